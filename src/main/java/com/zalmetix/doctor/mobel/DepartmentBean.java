package com.zalmetix.doctor.mobel;

/**
 * Holder of the selectable tag type.
 */
public class DepartmentBean {

    /**
     * A tag with a name and a selected flag.
     */
    public static class Department {
        private boolean selected;
        private String name;

        public Department(boolean selected, String name) {
            this.selected = selected;
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getName() {
            return name;
        }
    }
}

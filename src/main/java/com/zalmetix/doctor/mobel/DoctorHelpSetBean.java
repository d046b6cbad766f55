package com.zalmetix.doctor.mobel;

import java.io.Serializable;
import java.util.List;

/**
 * The doctor's help services, one per consultation type (orderType 0-3), each switched on
 * (type 1) or off (type 0), with its price and weekly time table.
 */
public class DoctorHelpSetBean extends BaseModel {
    private List<DoctorHelpSet> data;

    public List<DoctorHelpSet> getData() {
        return data;
    }

    public static class DoctorHelpSet implements Serializable {
        private int orderType;
        private int type;
        /** "极速", "图文", "电话" or "视频". */
        private String name;
        private double price;
        /** Seven days, Monday first. */
        private List<DhDoctorHelpDate> dhDoctorHelpDateList;

        public int getOrderType() {
            return orderType;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public List<DhDoctorHelpDate> getDhDoctorHelpDateList() {
            return dhDoctorHelpDateList;
        }

        /**
         * One day's morning, afternoon and night periods as "8:00-10:00", or "0" when empty.
         */
        public static class DhDoctorHelpDate implements Serializable {
            private String time1;
            private String time2;
            private String time3;

            public String getTime1() {
                return time1;
            }

            public String getTime2() {
                return time2;
            }

            public String getTime3() {
                return time3;
            }
        }
    }
}

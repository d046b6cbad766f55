package com.zalmetix.doctor.mobel;

import java.util.List;

/**
 * The doctor's bookable days for one consultation type, each with its hourly slots.
 */
public class DoctorHelpTimeBean extends BaseModel {
    private List<DoctorHelpTime> data;

    public List<DoctorHelpTime> getData() {
        return data;
    }

    public static class DoctorHelpTime {
        /** The day, epoch milliseconds at its midnight. */
        private long date;
        /** The weekday, e.g. "星期一". */
        private String title;
        private List<HelpDateTimeListBean> helpDateTimeList;

        public long getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }

        public List<HelpDateTimeListBean> getHelpDateTimeList() {
            return helpDateTimeList;
        }

        /**
         * One slot: "09:00-10:00", its start in epoch milliseconds and the places left (0 = full).
         */
        public static class HelpDateTimeListBean {
            private String title;
            private long beginTime;
            private int num;

            public String getTitle() {
                return title;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public int getNum() {
                return num;
            }
        }
    }
}

package com.zalmetix.doctor.mobel;

import java.io.Serializable;
import java.util.List;

/**
 * Consultation orders. type: 0 unpaid, 1 paid (to confirm), 3 in service, 4 refunded, 5 finished,
 * 6 refunding; orderType: 0 fast, 1 picture-and-text, 2 phone, 3 video.
 */
public class ConsultingOrderBean extends BaseModel {
    private List<ConsultingOrder> data;

    public List<ConsultingOrder> getData() {
        return data;
    }

    public static class ConsultingOrder {
        private String orderId;
        private String userId;
        private String name;
        private int orderType;
        private int type;
        private int isChangeTime;
        private int isSettlement;
        /** Appointment time, epoch milliseconds as digits, or empty. */
        private String helpTime;
        /** Comma-joined server paths of the patient's pictures. */
        private String picPath;
        private String consultationOfficeName;
        private String content;
        /** Order time, epoch milliseconds. */
        private long dotime;
        private double doctorPrice;
        private List<ConsultationList> consultationList;
        private List<UserBean.User> userList;

        public String getOrderId() {
            return orderId;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getType() {
            return type;
        }

        public int getIsChangeTime() {
            return isChangeTime;
        }

        public int getIsSettlement() {
            return isSettlement;
        }

        public String getHelpTime() {
            return helpTime;
        }

        public String getPicPath() {
            return picPath;
        }

        public String getConsultationOfficeName() {
            return consultationOfficeName;
        }

        public String getContent() {
            return content;
        }

        public long getDotime() {
            return dotime;
        }

        public double getDoctorPrice() {
            return doctorPrice;
        }

        public List<ConsultationList> getConsultationList() {
            return consultationList;
        }

        public List<UserBean.User> getUserList() {
            return userList;
        }

        /**
         * One line of the consultation record: who said it (a user id or the doctor number) and
         * what.
         */
        public static class ConsultationList implements Serializable {
            private String userId;
            private String content;

            public String getUserId() {
                return userId;
            }

            public String getContent() {
                return content;
            }
        }
    }
}

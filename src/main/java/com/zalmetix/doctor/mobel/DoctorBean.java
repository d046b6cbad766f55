/*
 * The doctor record that sign-in (doctorLoginPhone) and both doctor-info queries answer with,
 * inside BaseModel's success and message envelope. Doctor holds the sign-in identity, the review
 * outcome and the profile fields that the second verification step posts. DoctorSlave holds the
 * papers that the first and third steps post. Every field is read-only here: the record is rebuilt
 * from each answer, never edited in place.
 */
package com.zalmetix.doctor.mobel;

import java.util.List;

/**
 * The doctor's record. regType is the verification step reached (0-2, 3 = done); state is the
 * review result (0 under review, 1 passed, 2 refused with remarks).
 */
public class DoctorBean extends BaseModel {
    /**
     * Records arrive as a list even though sign-in concerns one doctor, so readers pick an element
     * from it.
     */
    private List<Doctor> data;

    public List<Doctor> getData() {
        return data;
    }

    /**
     * One doctor as the server holds it after registration and the verification steps.
     */
    public static class Doctor {
        /**
         * doctorNo is the key that almost every MineModelService call sends first; UserData stores
         * it after sign-in.
         */
        private String doctorNo;
        private String name;
        private String phone;
        private String photo;
        /**
         * The IM token, copied into the preferences by UserData.saveUserData.
         */
        private String ryToken;
        private int regType;
        private int state;
        /**
         * sex is a number here, while VerifiedData carries it as text for the forms.
         */
        private int sex;
        private String remarks;
        /**
         * empClass through indications are the fields regInfo2Doctor posts under the same names,
         * so each one's meaning follows that form.
         */
        private String empClass;
        /**
         * Hospital and office each come as an id with its name, matching the pairs posted in step
         * two.
         */
        private String hospitalId;
        private String hospitalName;
        private String officeId;
        private String officeName;
        /**
         * The consultation office, chosen from ConsultationOfficeBean, is kept apart from the
         * hospital's own office.
         */
        private String consultationOfficeId;
        private String consultationOfficeName;
        private String indications;
        private String content;
        private String provinceName;
        private String cityName;
        private String areaName;
        private int orderNum;
        /**
         * The verification papers, filled from what regInfo1Doctor and regInfo3Doctor posted.
         */
        private List<DoctorSlave> doctorSlaveList;

        public String getDoctorNo() {
            return doctorNo;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoto() {
            return photo;
        }

        public String getRyToken() {
            return ryToken;
        }

        public int getRegType() {
            return regType;
        }

        public int getState() {
            return state;
        }

        public int getSex() {
            return sex;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getEmpClass() {
            return empClass;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getOfficeId() {
            return officeId;
        }

        public String getOfficeName() {
            return officeName;
        }

        public String getConsultationOfficeId() {
            return consultationOfficeId;
        }

        public String getConsultationOfficeName() {
            return consultationOfficeName;
        }

        public String getIndications() {
            return indications;
        }

        public String getContent() {
            return content;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public List<DoctorSlave> getDoctorSlaveList() {
            return doctorSlaveList;
        }

        /**
         * The verification papers: ID card, certificate, bank account and contact mailbox.
         */
        public static class DoctorSlave {
            /**
             * The ID number and its two pictures, posted by regInfo1Doctor under these same names.
             */
            private String idCard;
            private String idCardZheng;
            private String idCardFan;
            /**
             * Certificate number and pictures, also from regInfo1Doctor.
             */
            private String certificateNo;
            /** Front and back certificate pictures, comma-joined. */
            private String certificatePic;
            /**
             * Account holder, bank, card number and bank picture, all from regInfo1Doctor.
             */
            private String accountName;
            private String bankName;
            private String bankCard;
            private String bankPic;
            /**
             * The contact mailbox is the only field here that regInfo3Doctor posts.
             */
            private String mailbox;

            public String getIdCard() {
                return idCard;
            }

            public String getIdCardZheng() {
                return idCardZheng;
            }

            public String getIdCardFan() {
                return idCardFan;
            }

            public String getCertificateNo() {
                return certificateNo;
            }

            public String getCertificatePic() {
                return certificatePic;
            }

            public String getAccountName() {
                return accountName;
            }

            public String getBankName() {
                return bankName;
            }

            public String getBankCard() {
                return bankCard;
            }

            public String getBankPic() {
                return bankPic;
            }

            public String getMailbox() {
                return mailbox;
            }
        }
    }
}

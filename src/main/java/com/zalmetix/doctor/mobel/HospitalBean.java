/*
 * Hospitals that selectHospital finds by a name search, each with location text and its own
 * offices. A doctor picks a hospital and then one office from its list, keeping both id and name.
 */
package com.zalmetix.doctor.mobel;

import java.util.List;

/**
 * Hospitals matching a search, each with its offices.
 */
public class HospitalBean extends BaseModel {
    private List<Hospital> data;

    public List<Hospital> getData() {
        return data;
    }

    public static class Hospital {
        private String id;
        private String name;
        private String provinceName;
        private String cityName;
        private String areaName;
        private String address;
        /**
         * This hospital's offices; Office is declared beside Hospital rather than inside it.
         */
        private List<Office> hospitalOfficeList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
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

        public String getAddress() {
            return address;
        }

        public List<Office> getHospitalOfficeList() {
            return hospitalOfficeList;
        }
    }

    /**
     * One hospital office: the id to post back and the name to show.
     */
    public static class Office {
        private String id;
        private String officeName;

        public String getId() {
            return id;
        }

        public String getOfficeName() {
            return officeName;
        }
    }
}

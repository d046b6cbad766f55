/*
 * The platform's consultation offices, parsed from selectConsultationOffice along with BaseModel's
 * success flag and message.
 */
package com.zalmetix.doctor.mobel;

import java.util.List;

/**
 * The platform's consultation offices, which a doctor picks one of.
 */
public class ConsultationOfficeBean extends BaseModel {
    private List<ConsultationOffice> data;

    public List<ConsultationOffice> getData() {
        return data;
    }

    /**
     * Each office is an id plus the name shown for it.
     */
    public static class ConsultationOffice {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

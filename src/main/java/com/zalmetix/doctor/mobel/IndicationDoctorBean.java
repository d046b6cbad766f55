package com.zalmetix.doctor.mobel;

import java.util.List;

/**
 * Suggested texts for a doctor's specialty and introduction: content is the label shown in the
 * list, answerContent the text filled in.
 */
public class IndicationDoctorBean extends BaseModel {
    private List<IndeicationDoctor> data;

    public List<IndeicationDoctor> getData() {
        return data;
    }

    public static class IndeicationDoctor {
        private String content;
        private String answerContent;

        public String getContent() {
            return content;
        }

        public String getAnswerContent() {
            return answerContent;
        }
    }
}

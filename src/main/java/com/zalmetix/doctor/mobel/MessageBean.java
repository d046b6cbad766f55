/*
 * System messages from selectSystemMessageDoctor: the list for one message type, or a single
 * message when an id is given.
 */
package com.zalmetix.doctor.mobel;

import java.util.List;

/**
 * System messages. status "0" unread, "1" read; content is HTML.
 */
public class MessageBean extends BaseModel {
    private List<Message> data;

    public List<Message> getData() {
        return data;
    }

    public static class Message {
        private String id;
        private String title;
        private String content;
        private String status;
        private long createDate;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Status is the one field that can change after parsing, so a held message can be shown as
         * read ("1").
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public long getCreateDate() {
            return createDate;
        }
    }
}

/*
 * Patient records from selectUserInfo. User is Serializable and also appears in each order's
 * userList, carrying only a name and a picture.
 */
package com.zalmetix.doctor.mobel;

import java.io.Serializable;
import java.util.List;

/**
 * Patients (users) as the server lists them.
 */
public class UserBean extends BaseModel {
    private List<User> data;

    public List<User> getData() {
        return data;
    }

    public static class User implements Serializable {
        private String name;
        private String photo;

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }
    }
}

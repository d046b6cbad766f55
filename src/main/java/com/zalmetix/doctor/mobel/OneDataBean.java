package com.zalmetix.doctor.mobel;

/**
 * An answer whose data is a single string: an SMS code, a new doctor number or a price.
 */
public class OneDataBean extends BaseModel {
    private String data;

    public String getData() {
        return data;
    }
}

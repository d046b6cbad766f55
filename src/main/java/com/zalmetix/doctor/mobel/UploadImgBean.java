package com.zalmetix.doctor.mobel;

/**
 * Upload answer: data is the stored file's server path, starting with "/".
 */
public class UploadImgBean extends BaseModel {
    private String data;

    public String getData() {
        return data;
    }
}

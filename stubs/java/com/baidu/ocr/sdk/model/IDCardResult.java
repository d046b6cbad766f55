// Stand-in for the Baidu OCR SDK (not served here): no recognition can run, so every call answers
// onError with an OCRError.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private Word idNumber;
    private Word name;
    private Word gender;

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }

    public Word getGender() {
        return gender;
    }
}

// Stand-in for the Baidu OCR SDK (not served here): no recognition can run, so every call answers
// onError with an OCRError.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}

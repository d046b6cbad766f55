// Stand-in for the Baidu OCR SDK (not served here): no recognition can run, so every call answers
// onError with an OCRError.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }
}

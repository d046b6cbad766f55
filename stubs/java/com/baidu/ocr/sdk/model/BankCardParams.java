// Stand-in for the Baidu OCR SDK (not served here): no recognition can run, so every call answers
// onError with an OCRError.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class BankCardParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}

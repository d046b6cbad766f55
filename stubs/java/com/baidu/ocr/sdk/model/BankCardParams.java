// Stand-in for the Baidu OCR SDK (not served here): no recognition can run, so every call answers
// onError with an OCRError.
package com.baidu.ocr.sdk.model;

import java.io.File;

/** No recognition runs, so the picture is not kept. */
public class BankCardParams {
    public void setImageFile(File imageFile) {
    }
}

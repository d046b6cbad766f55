// Stand-in for the Baidu OCR SDK (not served here): no recognition can run, so every call answers
// onError with an OCRError.
package com.baidu.ocr.sdk.model;

import java.io.File;

/** No recognition runs, so the parameters are not kept. */
public class IDCardParams {
    public static final String ID_CARD_SIDE_FRONT = "front";

    public void setImageFile(File imageFile) {
    }

    public void setIdCardSide(String idCardSide) {
    }

    public void setDetectDirection(boolean detectDirection) {
    }

    public void setImageQuality(int imageQuality) {
    }
}

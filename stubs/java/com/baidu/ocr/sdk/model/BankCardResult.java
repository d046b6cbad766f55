// Stand-in for the Baidu OCR SDK (not served here): no recognition can run, so every call answers
// onError with an OCRError.
package com.baidu.ocr.sdk.model;

public class BankCardResult {
    private String bankCardNumber;
    private String bankName;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }
}

/*
 * Callbacks a capture component reports into: an error, captured data as hex text with optional
 * encoding (with EAN13, 128 and PDF variants), and dialog closing.
 */
package com.quaranix.activesafety.manateeworks;

public interface MessageCaptureTask {
    void setError(String error);

    void setTextCapture(String hexData, String encoding);

    void setTextCaptureEAN13(String hexData);

    void setTextCapture128(String hexData);

    void setTextCapturePDF(String hexData, String encoding, String guid);

    void dialogOff();

    void onDialogManualClose();
}

package com.mirevex.responses;

import com.mirevex.core.IResponseHandler;

/**
 * Asynchronous packet (header 255) the reader sends when its action button is pressed; it answers
 * no command.
 */
public class ButtonPressResponse extends MireVexResponse {

    public ButtonPressResponse() {
        super();
    }

    @Override
    public boolean notifyResponse(IResponseHandler responseManager) {
        if (responseManager == null) return false;
        responseManager.buttonPressResponse(this);
        return true;
    }
}

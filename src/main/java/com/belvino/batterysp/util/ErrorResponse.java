/*
 * Serializable API response that adds a message field; the three-argument constructor passes code,
 * checkStatus and message on to ApiResponse.
 */
package com.belvino.batterysp.util;

import java.io.Serializable;

public class ErrorResponse extends ApiResponse implements Serializable {

    public String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isMessageBlank() {
        // Returns whatever FileUtils.deleteFile gives for message.
        return FileUtils.deleteFile(message);
    }

    public ErrorResponse() {
    }

    public ErrorResponse(int code, int checkStatus, String message) {
        super(code, checkStatus, message);
    }
}

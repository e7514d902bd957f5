/*
 * Carries a service error code and its message.
 */
package com.bravilor.itransferEG.model;

import java.io.Serializable;

/**
 * Error reply of the service (element error).
 */
public class ErrorModel implements Serializable {
    private static final long serialVersionUID = 2950736364014880374L;

    private String errorCode;
    private String message;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Joins code and message with a colon: code 42 and message Denied give "42:Denied".
     */
    @Override
    public String toString() {
        return errorCode + ":" + message;
    }
}

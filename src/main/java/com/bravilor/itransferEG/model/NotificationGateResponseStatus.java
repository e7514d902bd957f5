package com.bravilor.itransferEG.model;

import java.io.Serializable;

/**
 * Reply of the push registration gate (element ResponseStatus); code 1001 means registered.
 */
public class NotificationGateResponseStatus implements Serializable {
    private static final long serialVersionUID = -6469420917400745530L;

    private int code;

    public int getCode() {
        return code;
    }
}

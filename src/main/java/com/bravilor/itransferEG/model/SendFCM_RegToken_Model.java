package com.bravilor.itransferEG.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of addTransferRegistration; status code 1001 means the token was registered.
 */
public class SendFCM_RegToken_Model implements Serializable {
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("statusMsg")
    private String statusMsg;

    /**
     * @return The statusCode
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @return The statusMsg
     */
    public String getStatusMsg() {
        return statusMsg;
    }
}

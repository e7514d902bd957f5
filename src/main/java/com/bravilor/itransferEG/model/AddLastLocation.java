package com.bravilor.itransferEG.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of addLastLocation; result "1" means the position was stored.
 */
public class AddLastLocation implements Serializable {
    @SerializedName("result")
    private String result;

    /**
     * @return The result
     */
    public String getResult() {
        return result;
    }
}

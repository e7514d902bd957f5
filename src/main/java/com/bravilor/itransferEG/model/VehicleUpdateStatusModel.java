/*
 * Wraps a single status string in a serializable bean with one getter and setter.
 */
package com.bravilor.itransferEG.model;

import java.io.Serializable;

public class VehicleUpdateStatusModel implements Serializable {
    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

}

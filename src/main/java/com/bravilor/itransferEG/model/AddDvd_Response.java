/*
 * Holds the success flag and order id that Simple XML reads from a response element, both kept as
 * raw strings.
 */
package com.bravilor.itransferEG.model;

import org.simpleframework.xml.Element;

@Element(name = "response")
public class AddDvd_Response  {

    @Element(name = "success")
    private String success;

    @Element(name = "orderId")
    private String orderId;

    public String getSuccess() {
        return success;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}

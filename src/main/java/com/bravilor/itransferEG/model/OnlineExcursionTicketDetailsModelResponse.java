/*
 * Maps the XML root element response, which wraps one optional excurison element; when that
 * element is absent, getExcurison returns null.
 */
package com.bravilor.itransferEG.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class OnlineExcursionTicketDetailsModelResponse {
    public OnlineExcursionTicketDetailsModel getExcurison() {
        return excurison;
    }

    public void setExcurison(OnlineExcursionTicketDetailsModel excurison) {
        this.excurison = excurison;
    }

    @Element(name = "excurison", required = false)
    OnlineExcursionTicketDetailsModel excurison;
}

package com.bravilor.itransferEG.model;

import org.simpleframework.xml.Element;

/**
 * Holds the message element of a mail reply. The message is set only through the constructor,
 * whose parameter Simple XML fills from the element.
 */
@Element(name = "response")
public class AddMail_Response {
    @Element(name = "message")
    private String message;



    public AddMail_Response(@Element(name = "message") String message) {
        this.message = message;
    }

}

/*
 * Holds one provider mail request for a ride: the provider's address and name, the subject, the
 * people and the content, all final and set once by the constructor.
 */
package com.bravilor.itransferEG.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Simple XML writes the annotated fields, the ride id as a whole number. Java serialization of
 * this class also needs MailPeople to be Serializable.
 */
public class AddEmailRequestModel implements Serializable {
    @Element(name = "rideId")
    private final long rideId;
    @Element(name = "providerEmail")
    private final String providerEmail;
    @Element(name = "providerName")
    private final String providerName;
    @Element(name = "subject")
    private final String subject;
    @Element(name = "people")
    private final MailPeople people;
    @Element(name = "content")
    private final String content;

    /**
     * The double ride id is narrowed by a Java cast, which drops the fraction toward zero (1234.9
     * becomes 1234), turns NaN into 0 and clamps values outside the long range.
     */
    public AddEmailRequestModel(double rideId, String providerEmail, String providerName, String subject, MailPeople people, String content) {
        this.rideId = (long) rideId;
        this.providerEmail = providerEmail;
        this.providerName = providerName;
        this.subject = subject;
        this.people = people;
        this.content=content;
    }




    /**
     * Widens the stored long back to double, so an id passed in as 1234.9 reads back as 1234.0.
     */
    public double getRideId() {
        return rideId;
    }

    public String getProviderEmail() {
        return providerEmail;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent (){return content;}
}

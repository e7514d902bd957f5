/*
 * Immutable triple of id, assignment flag and name, fixed in the constructor and written as the
 * XML elements id, isAssigned and name; the id is held as a double.
 */
package com.bravilor.itransferEG.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class MailPeopleDetails implements Serializable {
    @Element(name = "id")
    private final double id;
    @Element(name = "isAssigned")
    private final int isAssigned;
    @Element(name = "name")
    private final String name;

    public MailPeopleDetails(double id, int isAssigned, String name) {
        this.id = id;
        this.isAssigned = isAssigned;
        this.name = name;
    }

    public double getId() {
        return id;
    }

    public int getIsAssigned() {
        return isAssigned;
    }

    public String getName() {
        return name;
    }
}

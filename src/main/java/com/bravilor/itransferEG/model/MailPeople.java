package com.bravilor.itransferEG.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class MailPeople {
    /**
     * Written as the XML element "people", one "person" element each. The default empty list is
     * replaced by whatever the constructor or setData receives, so a null passed in stays null.
     */
    @ElementList(name = "people", entry = "person", inline = true)
    private List<MailPeopleDetails> data = new ArrayList<>();

    public MailPeople(List<MailPeopleDetails> data) {
        this.data = data;
    }

    public List<MailPeopleDetails> getData() {
        return data;
    }

    public void setData(List<MailPeopleDetails> data) {
        this.data = data;
    }
}

package com.bravilor.itransferEG.model;

import java.io.Serializable;

/**
 * Airport terminal of a ride, read by XStream from the guide report (element terminalInfo).
 */
public class terminalInfo implements Serializable {
    private static final long serialVersionUID = -4005530211446925563L;

    private String terminal;
    private String departureDatetime;

    public String getTerminal() {
        return terminal;
    }

    public String getDepartureDatetime() {
        return departureDatetime;
    }
}

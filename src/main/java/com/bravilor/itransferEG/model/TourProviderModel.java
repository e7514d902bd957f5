package com.bravilor.itransferEG.model;

import java.io.Serializable;

/**
 * Supplier of a tour and the address its attendance mail goes to, read by XStream from the
 * providers list of a tour report.
 */
public class TourProviderModel implements Serializable {
    private static final long serialVersionUID = 1957409874390616452L;

    private String provider;
    private String mail;

    public String getProvider() {
        return provider;
    }

    public String getMail() {
        return mail;
    }
}

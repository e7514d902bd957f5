/*
 * Holds one announcement parsed from the service reply; it has no setters, so its values are fixed
 * once read.
 */
package com.bravilor.itransferEG.model;

import java.io.Serializable;

/**
 * One announcement, read by XStream (element announcement). fileName and subPath are "" when the
 * announcement has no attachment.
 */
public class AnnouncementModel implements Serializable {
    private static final long serialVersionUID = 5846318705232917440L;

    private int id;
    private String subject;
    private String content;
    private String fileName;
    private String subPath;
    private String fileDescription;
    private boolean popup;

    public int getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    /**
     * A missing element leaves the field null; returning "" lets callers test for an attachment
     * with isEmpty() alone, and getSubPath does the same.
     */
    public String getFileName() {
        return fileName == null ? "" : fileName;
    }

    public String getSubPath() {
        return subPath == null ? "" : subPath;
    }

    public String getFileDescription() {
        return fileDescription;
    }

    public boolean isPopup() {
        return popup;
    }
}

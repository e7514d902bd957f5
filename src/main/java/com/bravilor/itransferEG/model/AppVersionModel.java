package com.bravilor.itransferEG.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson matches JSON keys by the SerializedName values, spaces included, not by field names. Every
 * value, the version code too, is kept as a string, so comparing versions compares text.
 */
public class AppVersionModel implements Serializable {
    @SerializedName("App Name")
    private String App_Name;
    @SerializedName("Version Name")
    private String VersionName;
    @SerializedName("Version Code")
    private String VersionCode;
    @SerializedName("Created Date")
    private String Created_Date;

    /**
     * @return The App_Name
     */
    public String getApp_Name() {
        return App_Name;
    }

    /**
     * @param App_Name The App_Name
     */
    public void setApp_Name(String App_Name) {
        this.App_Name = App_Name;
    }

    /**
     * @return The VersionName
     */
    public String getVersionName() {
        return VersionName;
    }

    /**
     * @param VersionName The Version Name
     */
    public void setVersionName(String VersionName) {
        this.VersionName = VersionName;
    }

    /**
     * @return The VersionCode
     */
    public String getVersionCode() {
        return VersionCode;
    }

    /**
     * @param VersionCode The Version Code
     */
    public void setVersionCode(String VersionCode) {
        this.VersionCode = VersionCode;
    }

    /**
     * @return The Created_Date
     */
    public String getCreated_Date() {
        return Created_Date;
    }

    /**
     * @param Created_Date The Created Date
     */
    public void setCreated_Date(String Created_Date) {
        this.Created_Date = Created_Date;
    }
}

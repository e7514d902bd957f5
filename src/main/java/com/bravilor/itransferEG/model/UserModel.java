/*
 * Carries the identity and region of the logged-in user, filled by XStream from the login reply or
 * field by field from stored data. userId is set only at construction, because it has no setter.
 */
package com.bravilor.itransferEG.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.Serializable;

/**
 * The logged-in user: read by XStream from the login reply (element user), and from the TUSERS
 * table for offline logins. password, lastlogin and auth are set on the client.
 */
@XStreamAlias("user")
public class UserModel implements Serializable {
    private static final long serialVersionUID = -2311708146405390465L;

    private long userId;
    private String loginname;
    private String fullName;
    private String countryId;
    private String regionId;
    /**
     * XStream never fills or writes omitted fields, so password, lastlogin and auth keep their
     * defaults after parsing until client code sets them.
     */
    @XStreamOmitField
    private String password;
    @XStreamOmitField
    private String lastlogin;
    @XStreamOmitField
    private boolean auth;

    public UserModel() {
    }

    /**
     * Rebuilds a user from storage, as PreferencesHandler.loadUserInfo does, where a missing
     * stored id gives 0.
     */
    public UserModel(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }

    public boolean isAuth() {
        return auth;
    }

    /**
     * Accepts a boxed Boolean and maps null to false, so unboxing can't throw.
     */
    public void setAuth(Boolean auth) {
        this.auth = auth != null && auth;
    }
}

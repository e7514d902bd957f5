/*
 * Describes one tour as a flat Serializable bean: its name, region and country with their numeric
 * ids, price and currency, transport company and tour type with their ids, integer flags, and
 * several note texts. Every field is read and written only through a plain getter and setter, with
 * no validation and no derived values. The ints and the double start at 0, and the strings start
 * at null.
 */
package com.bravilor.itransferEG.model;

import java.io.Serializable;

public class TourModel implements Serializable {

    /**
     * Numeric ids sit beside their display names: tourId and tour, regionId and region, countryId
     * and country, tourTransportCompanyId and tourTransportCompany, tourTypeId and tourType.
     * Setting one member of a pair never updates the other.
     */
    private int tourId;
    private String tour;
    private String region;
    private String country;
    /**
     * A double, so decimal amounts such as 0.1 are not held exactly; currency is a separate string
     * and no conversion is done here.
     */
    private double price;
    private String currency;
    /**
     * Flags are ints rather than booleans, so any int value is accepted; isNeedGuideForSale, by
     * contrast, is a String.
     */
    private int isInfo;
    private String title;
    /**
     * Free text paired with title; nothing here limits its length or content.
     */
    private String contentt;
    private int regionId;
    private int countryId;
    private int tourTransportCompanyId;
    private String tourTransportCompany;
    private int tourTypeId;
    private String tourType;
    private int isActive;
    private int isActivePrint;
    private int isTicketing;
    private String note;
    private String nameInEnglish;
    /**
     * Stored as text unlike the int flags, so callers must compare it as a string; it stays null
     * until set.
     */
    private String isNeedGuideForSale;
    /**
     * Note text lives in three independent fields, tourNoteEN, tourNote and note, and none of them
     * falls back to another when empty or null.
     */
    private String tourNoteEN;
    private String tourNote;

    public String getTourNoteEN() {
        return tourNoteEN;
    }

    public void setTourNoteEN(String tourNoteEN) {
        this.tourNoteEN = tourNoteEN;
    }

    public String getTourNote() {
        return tourNote;
    }

    public void setTourNote(String tourNote) {
        this.tourNote = tourNote;
    }

    /**
     * Java serialization compares this id when reading a stored TourModel back, so it must stay
     * unchanged for already stored instances to load. With the id kept, fields added later are
     * given default values instead of failing with InvalidClassException.
     */
    private static final long serialVersionUID = 5343138190641367456L;

    /**
     * Returns the raw double exactly as set, with no rounding or formatting applied.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getIsInfo() {
        return isInfo;
    }

    public void setIsInfo(int isInfo) {
        this.isInfo = isInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentt() {
        return contentt;
    }

    public void setContentt(String contentt) {
        this.contentt = contentt;
    }

    public int getTourId() {
        return tourId;
    }

    public String getTour() {
        return tour;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public int getRegionId() {
        return regionId;
    }

    public int getCountryId() {
        return countryId;
    }

    public int getTourTransportCompanyId() {
        return tourTransportCompanyId;
    }

    public String getTourTransportCompany() {
        return tourTransportCompany;
    }

    public void setTourId(int tourId) {
        this.tourId = tourId;
    }

    public void setTour(String tour) {
        this.tour = tour;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setTourTransportCompanyId(int tourTransportCompanyId) {
        this.tourTransportCompanyId = tourTransportCompanyId;
    }

    public void setTourTransportCompany(String tourTransportCompany) {
        this.tourTransportCompany = tourTransportCompany;
    }

    public int getTourTypeId() {
        return tourTypeId;
    }

    public String getTourType() {
        return tourType;
    }

    public int getIsActive() {
        return isActive;
    }

    public int getIsActivePrint() {
        return isActivePrint;
    }

    public int getIsTicketing() {
        return isTicketing;
    }


    public String getNote() {
        return note;
    }

    public void setTourTypeId(int tourTypeId) {
        this.tourTypeId = tourTypeId;
    }

    public void setTourType(String tourType) {
        this.tourType = tourType;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setIsActivePrint(int isActivePrint) {
        this.isActivePrint = isActivePrint;
    }

    public void setIsTicketing(int isTicketing) {
        this.isTicketing = isTicketing;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNameInEnglish() {
        return nameInEnglish;
    }

    public void setNameInEnglish(String nameInEnglish) {
        this.nameInEnglish = nameInEnglish;
    }

    public String getIsNeedGuideForSale() {
        return isNeedGuideForSale;
    }

    public void setIsNeedGuideForSale(String isNeedGuideForSale) {
        this.isNeedGuideForSale = isNeedGuideForSale;
    }
}

/*
 * Holds one excursion tour record as plain fields: names, region, country, type, transport
 * company, notes, price and several int flags, each with its own setter and getter. No constructor
 * is declared and no setter validates or converts, so a new object reads null for every reference
 * field and 0 for every number until set. Fields typed Object accept any value and hand it back
 * unchanged, leaving the caller to check its runtime type.
 */
package com.bravilor.itransferEG.model;

public class ExcursionProgramTour {
	private String tour;                            //возможно заголовок
	private String nameInEnglish;

	private String region;                          //категория
	private String country;                         //остальное ...
	private String note;
	private String tourType;
	/**
	 * Declared as Object rather than String, so tourNote, tourNoteEN, title, currency and contentt
	 * can hold whatever value the setter is given, including non-text types; the getters return it
	 * without a cast.
	 */
	private Object tourNote;
	private String tourTransportCompany;
	private Object tourNoteEN;
	private Object title;
	private Object currency;
	private Object contentt;

	/**
	 * Ids are stored apart from the matching name strings (regionId and region, countryId and
	 * country), and nothing here keeps each pair in step.
	 */
	private int regionId;
	private int tourId;
	/**
	 * Held as a double with no currency of its own; the currency is the separate Object field.
	 */
	private double price;
	private int tourTypeId;
	private int countryId;
	/**
	 * Flags are plain ints rather than booleans, so any value can be stored; the getters return it
	 * as set.
	 */
	private int isInfo;
	private int isNeedGuideForSale;
	private int isActivePrint;
	private int isActive;
	private int isTicketing;
	private int tourTransportCompanyId;

	/**
	 * Setters assign directly with no checks, so null and negative values pass through.
	 */
	public void setTourTransportCompanyId(int tourTransportCompanyId) {
		this.tourTransportCompanyId = tourTransportCompanyId;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setTourType(String tourType) {
		this.tourType = tourType;
	}

	public void setTourNote(Object tourNote) {
		this.tourNote = tourNote;
	}

	public void setTourTransportCompany(String tourTransportCompany) {
		this.tourTransportCompany = tourTransportCompany;
	}

	public void setIsNeedGuideForSale(int isNeedGuideForSale) {
		this.isNeedGuideForSale = isNeedGuideForSale;
	}

	public void setIsActivePrint(int isActivePrint) {
		this.isActivePrint = isActivePrint;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public void setIsTicketing(int isTicketing) {
		this.isTicketing = isTicketing;
	}

	public void setTitle(Object title) {
		this.title = title;
	}

	public void setTour(String tour) {
		this.tour = tour;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	public void setContentt(Object contentt) {
		this.contentt = contentt;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public void setTourId(int tourId) {
		this.tourId = tourId;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setTourTypeId(int tourTypeId) {
		this.tourTypeId = tourTypeId;
	}

	public void setCurrency(Object currency) {
		this.currency = currency;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setTourNoteEN(Object tourNoteEN) {
		this.tourNoteEN = tourNoteEN;
	}

	public void setNameInEnglish(String nameInEnglish) {
		this.nameInEnglish = nameInEnglish;
	}

	public void setIsInfo(int isInfo) {
		this.isInfo = isInfo;
	}

	/**
	 * Getters return the stored reference or number unchanged.
	 */
	public int getTourTransportCompanyId() {
		return tourTransportCompanyId;
	}

	public String getCountry() {
		return country;
	}

	public String getNote() {
		return note;
	}

	public String getTourType() {
		return tourType;
	}

	public Object getTourNote() {
		return tourNote;
	}

	public String getTourTransportCompany() {
		return tourTransportCompany;
	}

	public int getIsNeedGuideForSale() {
		return isNeedGuideForSale;
	}

	public int getIsActivePrint() {
		return isActivePrint;
	}

	public int getIsActive() {
		return isActive;
	}

	public int getIsTicketing() {
		return isTicketing;
	}

	public Object getTitle() {
		return title;
	}

	public String getTour() {
		return tour;
	}

	public int getCountryId() {
		return countryId;
	}

	public Object getContentt() {
		return contentt;
	}

	public int getRegionId() {
		return regionId;
	}

	public int getTourId() {
		return tourId;
	}

	public double getPrice() {
		return price;
	}

	public int getTourTypeId() {
		return tourTypeId;
	}

	public Object getCurrency() {
		return currency;
	}

	public String getRegion() {
		return region;
	}

	public Object getTourNoteEN() {
		return tourNoteEN;
	}

	public String getNameInEnglish() {
		return nameInEnglish;
	}

	public int getIsInfo() {
		return isInfo;
	}
}

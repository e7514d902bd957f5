/*
 * Carries one online excursion ticket as read from or written to XML by Simple XML, one element
 * per field. Every element is marked required=false, so a missing element leaves its field at the
 * Java default: 0 for counts, ids and price, null for text. Dates, ticket and room number are kept
 * as strings with no parsing, and each field has a plain getter and setter.
 */
package com.bravilor.itransferEG.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class OnlineExcursionTicketDetailsModel implements Serializable{

    /**
     * An absent tourId reads as 0, which cannot be told apart from a sent value of 0.
     */
    @Element(name = "tourId", required = false)
    private int tourId;

    @Element(name = "tourName", required = false)
    private String tourName;

    /**
     * Dates arrive as raw strings; no format is enforced here.
     */
    @Element(name = "creationDate", required = false)
    private String creationDate;

    @Element(name = "hotelName", required = false)
    private String hotelName;

    /**
     * Infants, children and adults are counted in separate ints; no total is kept, so a caller
     * adds them itself.
     */
    @Element(name = "infantNumber", required = false)
    private int infantNumber;

    @Element(name = "childNumber", required = false)
    private int childNumber;

    @Element(name = "adultNumber", required = false)
    private int adultNumber;

    /**
     * Mapped to the element "Voucher" with a capital V; element names are matched exactly, so a
     * lowercase voucher element would not fill this field.
     */
    @Element(name = "Voucher", required = false)
    private int voucher;

    /**
     * The amount has no unit of its own; it pairs with the currency string element.
     */
    @Element(name = "price", required = false)
    private double price;

    @Element(name = "tourServiceStatusId", required = false)
    private int tourServiceStatusId;

    /**
     * Kept as text, so a ticket number with leading zeros or letters survives unchanged.
     */
    @Element(name = "ticket", required = false)
    private String ticket;

    @Element(name = "roomNumber", required = false)
    private String roomNumber;

    @Element(name = "startDate", required = false)
    private String startDate;

    @Element(name = "touristName", required = false)
    private String touristName;

    @Element(name = "currency", required = false)
    private String currency;

    @Element(name = "touristNote", required = false)
    private String touristNote;

    /**
     * Accessors store and return values without checks; setters accept negatives and null.
     */
    public int getChildNumber() {
        return childNumber;
    }

    public void setChildNumber(int childNumber) {
        this.childNumber = childNumber;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getTouristName() {
        return touristName;
    }

    public void setTouristName(String touristName) {
        this.touristName = touristName;
    }

    public int getInfantNumber() {
        return infantNumber;
    }

    public void setInfantNumber(int infantNumber) {
        this.infantNumber = infantNumber;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getTourName() {
        return tourName;
    }

    public void setTourName(String tourName) {
        this.tourName = tourName;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public int getAdultNumber() {
        return adultNumber;
    }

    public void setAdultNumber(int adultNumber) {
        this.adultNumber = adultNumber;
    }

    public int getVoucher() {
        return voucher;
    }

    public void setVoucher(int voucher) {
        this.voucher = voucher;
    }

    public int getTourId() {
        return tourId;
    }

    public void setTourId(int tourId) {
        this.tourId = tourId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getTourServiceStatusId() {
        return tourServiceStatusId;
    }

    public void setTourServiceStatusId(int tourServiceStatusId) {
        this.tourServiceStatusId = tourServiceStatusId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTouristNote() {
        return touristNote;
    }

    public void setTouristNote(String touristNote) {
        this.touristNote = touristNote;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Sets the value written out as the startDate element.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}

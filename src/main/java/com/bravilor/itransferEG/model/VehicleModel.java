/*
 * Describes one vehicle as a serializable bean: identity numbers, technical data, ownership,
 * driver and region assignment, box codes and a set of due dates. Every accessor reads or writes
 * its field directly, with no checks or conversion, so dates stay as the strings they were set
 * with and flags stay plain ints. Names and ids of linked entities are stored side by side, for
 * instance driverId with driver and regionId with region, and nothing here keeps each pair
 * consistent. The owner company and category pairs are separate from vehicleCompany and
 * vehicleCategory.
 */
package com.bravilor.itransferEG.model;

import java.io.Serializable;

public class VehicleModel implements Serializable {
    /**
     * Java serialization checks this value, so changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 3310333465481265172L;

    private int vehicleId;

    /**
     * Stored as text; this class never parses it or compares it with startUsingDate.
     */
    private String stopDate;
    /**
     * Held as a long, so it is not bounded by the int range used for the other numbers.
     */
    private long startKm;
    private String startUsingDate;
    private String manufactureName;
    private String model;
    private int vehicleCompanyId;
    private int vehicleManufactureId;
    private String motorNumber;
    private String chasisNumber;
    private int maxWeight;
    private int motorVolume;

    /**
     * An int rather than a boolean; this class gives its values no meaning and returns whatever
     * was set.
     */
    private int closed;

    private String locationNote;
    private int vehicleCategoryId;
    private String vehicleCategory;

    private String region;
    private int regionId;
    private String color;
    private int driverId;
    /**
     * Held as text, while internalNumber is an int, so only this one keeps leading zeros or
     * letters.
     */
    private String govermentNumber;
    private int internalNumber;
    private String driver;
    private int motorPower;
    private int maxPersons;
    private String country;
    private int countryId;

    /**
     * Pairs with vehicleCompanyId; setting one leaves the other unchanged.
     */
    private String vehicleCompany;


    public int getTurkeyClosed() {
        return turkeyClosed;
    }

    public void setTurkeyClosed(int turkeyClosed) {
        this.turkeyClosed = turkeyClosed;
    }

    /**
     * Plain int flag, independent of closed; neither setter touches the other field.
     */
    private int turkeyClosed;

    public String getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(String vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    /**
     * Free text set on its own; it is not assembled from model, manufactureName or the numbers.
     */
    private String vehicleInfo;


    public String getStopDate() {
        return stopDate;
    }

    public void setStopDate(String stopDate) {
        this.stopDate = stopDate;
    }

    public String getRegion() {
        return region;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getGovermentNumber() {
        return govermentNumber;
    }

    public int getInternalNumber() {
        return internalNumber;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public int getClosed() {
        return closed;
    }

    public int getVehicleCompanyId() {
        return vehicleCompanyId;
    }

    public String getVehicleCompany() {
        return vehicleCompany;
    }

    public int getVehicleManufactureId() {
        return vehicleManufactureId;
    }

    public String getManufactureName() {
        return manufactureName;
    }

    public String getModel() {
        return model;
    }

    public String getColor() {
        return color;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getDriver() {
        return driver;
    }

    public long getStartKm() {
        return startKm;
    }

    public String getStartUsingDate() {
        return startUsingDate;
    }

    public String getMotorNumber() {
        return motorNumber;
    }

    public String getChasisNumber() {
        return chasisNumber;
    }

    public int getMaxWeight() {
        return maxWeight;
    }

    public int getMotorPower() {
        return motorPower;
    }

    public int getMotorVolume() {
        return motorVolume;
    }

    public int getMaxPersons() {
        return maxPersons;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountry() {
        return country;
    }

    public String getLocationNote() {
        return locationNote;
    }

    public int getVehicleCategoryId() {
        return vehicleCategoryId;
    }

    public String getVehicleCategory() {
        return vehicleCategory;
    }


    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setGovermentNumber(String govermentNumber) {
        this.govermentNumber = govermentNumber;
    }

    public void setInternalNumber(int internalNumber) {
        this.internalNumber = internalNumber;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setClosed(int closed) {
        this.closed = closed;
    }

    public void setVehicleCompanyId(int vehicleCompanyId) {
        this.vehicleCompanyId = vehicleCompanyId;
    }

    public void setVehicleCompany(String vehicleCompany) {
        this.vehicleCompany = vehicleCompany;
    }

    public void setVehicleManufactureId(int vehicleManufactureId) {
        this.vehicleManufactureId = vehicleManufactureId;
    }

    public void setManufactureName(String manufactureName) {
        this.manufactureName = manufactureName;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public void setStartKm(long startKm) {
        this.startKm = startKm;
    }

    public void setStartUsingDate(String startUsingDate) {
        this.startUsingDate = startUsingDate;
    }

    public void setMotorNumber(String motorNumber) {
        this.motorNumber = motorNumber;
    }

    public void setChasisNumber(String chasisNumber) {
        this.chasisNumber = chasisNumber;
    }

    public void setMaxWeight(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    public void setMotorPower(int motorPower) {
        this.motorPower = motorPower;
    }

    public void setMotorVolume(int motorVolume) {
        this.motorVolume = motorVolume;
    }

    public void setMaxPersons(int maxPersons) {
        this.maxPersons = maxPersons;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLocationNote(String locationNote) {
        this.locationNote = locationNote;
    }

    public void setVehicleCategoryId(int vehicleCategoryId) {
        this.vehicleCategoryId = vehicleCategoryId;
    }

    public void setVehicleCategory(String vehicleCategory) {
        this.vehicleCategory = vehicleCategory;
    }

    /**
     * Owner company and owner category form their own id and name pairs, separate from
     * vehicleCompanyId and vehicleCategoryId, so callers set each pair explicitly.
     */
    private int ownerCompanyId;

    public int getOwnerCompanyId() {
        return ownerCompanyId;
    }

    public String getOwnerCompany() {
        return ownerCompany;
    }

    public int getOwnerCategoryId() {
        return ownerCategoryId;
    }

    public String getOwnerCategory() {
        return ownerCategory;
    }

    public void setOwnerCompanyId(int ownerCompanyId) {
        this.ownerCompanyId = ownerCompanyId;
    }

    public void setOwnerCompany(String ownerCompany) {
        this.ownerCompany = ownerCompany;
    }

    public void setOwnerCategoryId(int ownerCategoryId) {
        this.ownerCategoryId = ownerCategoryId;
    }

    public void setOwnerCategory(String ownerCategory) {
        this.ownerCategory = ownerCategory;
    }

    private String ownerCompany;
    private int ownerCategoryId;
    private String ownerCategory;

    public String getGpsBoxCode() {
        return gpsBoxCode;
    }

    public String getTtsBoxCode() {
        return ttsBoxCode;
    }


    public void setGpsBoxCode(String gpsBoxCode) {
        this.gpsBoxCode = gpsBoxCode;
    }

    public void setTtsBoxCode(String ttsBoxCode) {
        this.ttsBoxCode = ttsBoxCode;
    }

    /**
     * Both codes are kept as given text, with no format check.
     */
    private String gpsBoxCode;
    private String ttsBoxCode;


    public int getTezFlag() {
        return tezFlag;
    }

    public void setTezFlag(int tezFlag) {
        this.tezFlag = tezFlag;
    }

    /**
     * Plain int with no meaning assigned here, returned as set.
     */
    private int tezFlag;


    public String getTrafficInsuranceDueDate() {
        return trafficInsuranceDueDate;
    }

    public void setTrafficInsuranceDueDate(String trafficInsuranceDueDate) {
        this.trafficInsuranceDueDate = trafficInsuranceDueDate;
    }

    public String getVehicleInspectionDueDate() {
        return vehicleInspectionDueDate;
    }

    public void setVehicleInspectionDueDate(String vehicleInspectionDueDate) {
        this.vehicleInspectionDueDate = vehicleInspectionDueDate;
    }

    public String getSeatInsuranceDueDate() {
        return seatInsuranceDueDate;
    }

    public void setSeatInsuranceDueDate(String seatInsuranceDueDate) {
        this.seatInsuranceDueDate = seatInsuranceDueDate;
    }

    public String getTransportationInsuranceDueDate() {
        return transportationInsuranceDueDate;
    }

    public void setTransportationInsuranceDueDate(String transportationInsuranceDueDate) {
        this.transportationInsuranceDueDate = transportationInsuranceDueDate;
    }

    public String getAutomobileInsuranceDueDate() {
        return automobileInsuranceDueDate;
    }

    public void setAutomobileInsuranceDueDate(String automobileInsuranceDueDate) {
        this.automobileInsuranceDueDate = automobileInsuranceDueDate;
    }

    /**
     * Each due date is held as given text; nothing here parses, orders or validates these dates,
     * so their format depends on whoever sets them.
     */
    private String trafficInsuranceDueDate;
    private String vehicleInspectionDueDate;
    private String seatInsuranceDueDate;
    private String transportationInsuranceDueDate;
    private String automobileInsuranceDueDate;

    public int getCamFlag() {
        return CamFlag;
    }

    public void setCamFlag(int camFlag) {
        // The field name starts with a capital letter, so no this qualifier is needed: Java is
        // case sensitive, and CamFlag is a different name from the parameter camFlag.
        CamFlag = camFlag;
    }

    public String getCamInsDate() {
        return CamInsDate;
    }

    public void setCamInsDate(String camInsDate) {
        // Works as in setCamFlag, because CamInsDate and camInsDate are different names.
        CamInsDate = camInsDate;
    }

    private int CamFlag;
    private String CamInsDate;

}

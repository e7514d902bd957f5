/*
 * Models a shopping order as a tree that the Simple XML framework maps to XML elements: a root
 * holding a request, which holds one set of order details, which in turn hold a category id and a
 * list of people. Every node implements Serializable, so the whole tree can also pass through Java
 * serialization. Callers fill in the details and their people first, then hand the details to the
 * request. All values, including counts, amounts and dates, are kept as strings, and nothing here
 * checks or converts them.
 */
package com.bravilor.itransferEG.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Root object whose only state is the request, written by Simple XML as the <request> element.
 */
public class ShoppingDVD_Request implements Serializable {
    @Element(name = "request")
    Request RequestObject ;

    /**
     * The only declared constructor takes the request, so the class has no no-argument
     * constructor; a null argument is stored as is.
     */
    public ShoppingDVD_Request(Request request) {
        this.RequestObject = request;
    }

    public Request getRequest() {
        return RequestObject;
    }

    public void setRequest(Request request) {
        this.RequestObject = request;
    }

    /**
     * Middle layer holding one ShoppingOrderDetails under the <shoppingOrderDetails> element; it
     * has only the default constructor.
     */
    public static class Request implements Serializable {
        @Element(name = "shoppingOrderDetails")
        ShoppingOrderDetails ShoppingOrderDetailsObject;


        public ShoppingOrderDetails getShoppingOrderDetails() {
            return ShoppingOrderDetailsObject;
        }

        /**
         * Logs the number of people, the argument's hash code, then each person's id, and only
         * then stores it. A null argument or a null people list throws before the field is
         * replaced, so the old value stays.
         */
        public void setShoppingOrderDetails(ShoppingOrderDetails ShoppingOrderDetailsObject) {
            Log.d("ShoppingDVD_Request", "setShoppingOrderDetails: "+ ShoppingOrderDetailsObject.people.size() + " people");
            Log.d("ShoppingDVD_Request", "setShoppingOrderDetails: "+ ShoppingOrderDetailsObject.hashCode());
            // Only the people ids are logged: names, birthdays and passports stay out of the log.
            for (int i = 0; i < ShoppingOrderDetailsObject.people.size(); i++) {
                Log.d("ShoppingDVD_Request", "people: "+i+ " " + ShoppingOrderDetailsObject.people.get(i).getPeopleId());
            }
            this.ShoppingOrderDetailsObject = ShoppingOrderDetailsObject;
        }

    }

    /**
     * Carries the order's scalar fields. Each field maps to the element named in its annotation,
     * so renaming a Java field leaves the XML unchanged while changing a name attribute changes
     * it. Every field except people starts as null. The people field starts as an empty ArrayList,
     * so the request setter's size call works on a freshly built object.
     */
    public static class ShoppingOrderDetails implements Serializable {

        @Element(name = "shoppingDate")
        private String shoppingDate;
        @Element(name = "hotelId")
        private String hotelId;
        /**
         * Head counts are strings, so nothing here checks that adult and child are numeric or that
         * they add up to the size of people.
         */
        @Element(name = "adult")
        private String adult;
        @Element(name = "child")
        private String child;
        @Element(name = "note")
        private String note;
        @Element(name = "nationId")
        private String nationId;
        @Element(name = "tourShoppingFlag")
        private String tourShoppingFlag;
        @Element(name = "tourName")
        private String tourName;
        @Element(name = "meetingPoint")
        private String meetingPoint;
        /**
         * An amount stored as text beside currency; no arithmetic, rounding or conversion happens
         * in this class.
         */
        @Element(name = "totalPayment")
        private String totalPayment;
        @Element(name = "receiptNumber")
        private String receiptNumber;
        @Element(name = "currency")
        private String currency;
        @Element(name = "productCategory")
        private String productCategory;
        @Element(name = "shopId")
        private String shopId;
        @Element(name = "meetingTime")
        private String meetingTime;
        /**
         * Written as its own <shoppingCategoryId> element containing <categoryId>. This one field
         * is shared by two getter/setter pairs.
         */
        @Element(name = "shoppingCategoryId")
        ShoppingCategoryId ShoppingCategoryIdObject;
        @Element(name = "roomnumber")
        private String roomnumber;
        /**
         * Written under a <peoples> element. The list is held by reference: getPeople returns it,
         * and setPeople stores the caller's list without copying, so later changes the caller
         * makes show up here.
         */
        @ElementList(name = "peoples")
        ArrayList<ShoppingDVD_Request.People> people = new ArrayList<>();


        /**
         * Builds a one-line dump of every field, with strings in single quotes and nulls printed
         * as null. The people list is rendered through ArrayList's toString, which calls
         * People.toString on each entry and so includes every person field.
         */
        @Override
        public String toString() {
            return "ShoppingOrderDetails{" +
                    "shoppingDate='" + shoppingDate + '\'' +
                    ", hotelId='" + hotelId + '\'' +
                    ", adult='" + adult + '\'' +
                    ", child='" + child + '\'' +
                    ", note='" + note + '\'' +
                    ", nationId='" + nationId + '\'' +
                    ", tourShoppingFlag='" + tourShoppingFlag + '\'' +
                    ", tourName='" + tourName + '\'' +
                    ", meetingPoint='" + meetingPoint + '\'' +
                    ", totalPayment='" + totalPayment + '\'' +
                    ", receiptNumber='" + receiptNumber + '\'' +
                    ", currency='" + currency + '\'' +
                    ", productCategory='" + productCategory + '\'' +
                    ", shopId='" + shopId + '\'' +
                    ", meetingTime='" + meetingTime + '\'' +
                    ", ShoppingCategoryIdObject=" + ShoppingCategoryIdObject +
                    ", roomnumber='" + roomnumber + '\'' +
                    ", people=" + people +
                    '}';
        }

        public String getShoppingDate() {
            return shoppingDate;
        }

        public String getHotelId() {
            return hotelId;
        }

        public String getAdult() {
            return adult;
        }

        public String getChild() {
            return child;
        }

        public String getNote() {
            return note;
        }

        public String getNationId() {
            return nationId;
        }

        public String getTourShoppingFlag() {
            return tourShoppingFlag;
        }

        public String getTourName() {
            return tourName;
        }

        public String getMeetingPoint() {
            return meetingPoint;
        }

        public String getTotalPayment() {
            return totalPayment;
        }

        public String getProductCategory() {
            return productCategory;
        }

        public String getShopId() {
            return shopId;
        }

        public String getMeetingTime() {
            return meetingTime;
        }



        /**
         * Reads the same field as getShoppingCategoryIdObject; either getter/setter pair can be
         * used interchangeably.
         */
        public ShoppingDVD_Request.ShoppingCategoryId getShoppingCategoryId() {
            return ShoppingCategoryIdObject;
        }

        public String getRoomnumber() {
            return roomnumber;
        }

        public String getReceiptNumber() {
            return receiptNumber;
        }

        public String getCurrency() {
            return currency;
        }

        public void setShoppingDate(String shoppingDate) {
            this.shoppingDate = shoppingDate;
        }

        public void setHotelId(String hotelId) {
            this.hotelId = hotelId;
        }

        public void setAdult(String adult) {
            this.adult = adult;
        }

        public void setChild(String child) {
            this.child = child;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setNationId(String nationId) {
            this.nationId = nationId;
        }

        public void setTourShoppingFlag(String tourShoppingFlag) {
            this.tourShoppingFlag = tourShoppingFlag;
        }

        public void setTourName(String tourName) {
            this.tourName = tourName;
        }

        public void setMeetingPoint(String meetingPoint) {
            this.meetingPoint = meetingPoint;
        }

        public void setTotalPayment(String totalPayment) {
            this.totalPayment = totalPayment;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setReceiptNumber(String receiptNumber) {
            this.receiptNumber = receiptNumber;
        }

        public void setProductCategory(String productCategory) {
            this.productCategory = productCategory;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setMeetingTime(String meetingTime) {
            this.meetingTime = meetingTime;
        }

        public void setShoppingCategoryId(ShoppingDVD_Request.ShoppingCategoryId id) {
            ShoppingCategoryIdObject = id;
        }

        public void setRoomnumber(String roomnumber) {
            this.roomnumber = roomnumber;
        }

        public ShoppingDVD_Request.ShoppingCategoryId getShoppingCategoryIdObject() {
            return ShoppingCategoryIdObject;
        }

        public void setShoppingCategoryIdObject(ShoppingDVD_Request.ShoppingCategoryId shoppingCategoryIdObject) {
            ShoppingCategoryIdObject = shoppingCategoryIdObject;
        }

        public ArrayList<ShoppingDVD_Request.People> getPeople() {
            return people;
        }

        /**
         * Passing null here makes a later Request.setShoppingOrderDetails call throw when it reads
         * the list size.
         */
        public void setPeople(ArrayList<ShoppingDVD_Request.People> people) {
            this.people = people;
        }
    }


    /**
     * Wrapper whose single field becomes the <categoryId> child element; categoryId stays null
     * until it is set.
     */
    public static class ShoppingCategoryId implements Serializable {
        @Element(name = "categoryId")
        private String categoryId;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }



    }


    /**
     * One traveller entry in the people list, with each field mapped to an element of the same
     * name. Ids and their display texts are stored side by side: hotelId and hotel, genderId and
     * gender, executerId and executer, hotelRegionId and hotelRegion. Nothing here keeps each pair
     * in agreement.
     */
    public static class People implements Serializable {
        @Element(name = "peopleId")
        private String peopleId;
        @Element(name = "gender")
        private String gender;
        @Element(name = "surname")
        private String surname;
        @Element(name = "name")
        private String name;
        @Element(name = "checkIn")
        private String checkIn;
        @Element(name = "checkOut")
        private String checkOut;
        /**
         * A per-person hotel id, separate from the order-level hotelId in ShoppingOrderDetails;
         * the two are never compared here.
         */
        @Element(name = "hotelId")
        private String hotelId;
        @Element(name = "hotel")
        private String hotel;
        @Element(name = "hotelStayId")
        private String hotelStayId;
        /**
         * Dates such as birthday, checkIn and checkOut are plain strings with no enforced format.
         */
        @Element(name = "birthday")
        private String birthday;
        @Element(name = "passportSeria")
        private String passportSeria;
        @Element(name = "passport")
        private String passport;
        @Element(name = "hotelCountryId")
        private String hotelCountryId;
        @Element(name = "hotelRegionId")
        private String hotelRegionId;
        @Element(name = "executerId")
        private String executerId;
        @Element(name = "executer")
        private String executer;
        @Element(name = "genderId")
        private String genderId;
        @Element(name = "hotelRegion")
        private String hotelRegion;

        /**
         * Renders all eighteen fields, passport and birthday included, with each string in single
         * quotes and nulls shown as null.
         */
        @Override
        public String toString() {
            return "People{" +
                    "peopleId='" + peopleId + '\'' +
                    ", gender='" + gender + '\'' +
                    ", surname='" + surname + '\'' +
                    ", name='" + name + '\'' +
                    ", checkIn='" + checkIn + '\'' +
                    ", checkOut='" + checkOut + '\'' +
                    ", hotelId='" + hotelId + '\'' +
                    ", hotel='" + hotel + '\'' +
                    ", hotelStayId='" + hotelStayId + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", passportSeria='" + passportSeria + '\'' +
                    ", passport='" + passport + '\'' +
                    ", hotelCountryId='" + hotelCountryId + '\'' +
                    ", hotelRegionId='" + hotelRegionId + '\'' +
                    ", executerId='" + executerId + '\'' +
                    ", executer='" + executer + '\'' +
                    ", genderId='" + genderId + '\'' +
                    ", hotelRegion='" + hotelRegion + '\'' +
                    '}';
        }

        /**
         * Read by Request.setShoppingOrderDetails for its per-person log line.
         */
        public String getPeopleId() {
            return peopleId;
        }

        public String getGender() {
            return gender;
        }

        public String getSurname() {
            return surname;
        }

        public String getName() {
            return name;
        }

        public String getCheckIn() {
            return checkIn;
        }

        public String getCheckOut() {
            return checkOut;
        }

        public String getHotelId() {
            return hotelId;
        }

        public String getHotel() {
            return hotel;
        }

        public String getHotelStayId() {
            return hotelStayId;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getPassportSeria() {
            return passportSeria;
        }

        public String getPassport() {
            return passport;
        }

        public String getHotelCountryId() {
            return hotelCountryId;
        }

        public String getHotelRegionId() {
            return hotelRegionId;
        }

        public String getExecuterId() {
            return executerId;
        }

        public String getExecuter() {
            return executer;
        }

        public String getGenderId() {
            return genderId;
        }

        public String getHotelRegion() {
            return hotelRegion;
        }

        public void setPeopleId(String peopleId) {
            this.peopleId = peopleId;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setSurname(String surname) {
            this.surname = surname;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCheckIn(String checkIn) {
            this.checkIn = checkIn;
        }

        public void setCheckOut(String checkOut) {
            this.checkOut = checkOut;
        }

        public void setHotelId(String hotelId) {
            this.hotelId = hotelId;
        }

        public void setHotel(String hotel) {
            this.hotel = hotel;
        }

        public void setHotelStayId(String hotelStayId) {
            this.hotelStayId = hotelStayId;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setPassportSeria(String passportSeria) {
            this.passportSeria = passportSeria;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public void setHotelCountryId(String hotelCountryId) {
            this.hotelCountryId = hotelCountryId;
        }

        public void setHotelRegionId(String hotelRegionId) {
            this.hotelRegionId = hotelRegionId;
        }

        public void setExecuterId(String executerId) {
            this.executerId = executerId;
        }

        public void setExecuter(String executer) {
            this.executer = executer;
        }

        public void setGenderId(String genderId) {
            this.genderId = genderId;
        }

        public void setHotelRegion(String hotelRegion) {
            this.hotelRegion = hotelRegion;
        }


    }
}

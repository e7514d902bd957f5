/*
 * Holds a titled message with body, date and sender, and exposes the date to IMessage users
 * through getMessageDate.
 */
package com.bravilor.itransferEG.model;

import com.bravilor.itransferEG.utilities.DateUtilities;

import java.io.Serializable;

public class NotificationModel implements Serializable, IMessage {

	/** Serializable Identifier */
	private static final long serialVersionUID = 3317293658995836441L;

	private String tittle, body, notificationDate;

    private String sender;

	/**
	 * Leaves every field null; values come only through the setters.
	 */
	public NotificationModel() {
	}

	/**
	 * Goes through the setters and stamps the date with DateUtilities.getTodayDateTime, so the
	 * date is the moment of construction.
	 */
	public NotificationModel(String tittle, String body) {
		setTittle(tittle);
		setBody(body);
		setNotificationDate(DateUtilities.getTodayDateTime());
	}

	@Override
	public String getTittle() {
		return tittle;
	}

	public void setTittle(String tittle) {
		this.tittle = tittle;
	}

	@Override
	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getNotificationDate() {
		return notificationDate;
	}

	public void setNotificationDate(String notificationDate) {
		this.notificationDate = notificationDate;
	}

	@Override
	public String getMessageDate() {
		return getNotificationDate();
	}

    /**
     * Sender is not part of IMessage and neither constructor sets it.
     */
    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}

package com.bravilor.itransferEG.adapters;

import android.content.Context;
import android.text.Html;

import com.bravilor.itransferEG.model.NotificationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a stored notification: its title, sender and date.
 */
public class NotificationAdapter extends TwoLineAdapter<NotificationModel> {

    public NotificationAdapter(Context context, List<NotificationModel> notifications) {
        super(context, notifications == null ? new ArrayList<NotificationModel>() : notifications);
    }

    @Override
    protected String firstLine(NotificationModel notification) {
        return notification.getTittle() == null ? "" : Html.fromHtml(notification.getTittle()).toString();
    }

    @Override
    protected String secondLine(NotificationModel notification) {
        return notification.getSender() + "  " + notification.getNotificationDate();
    }
}

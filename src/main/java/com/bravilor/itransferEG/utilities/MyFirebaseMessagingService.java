/*
 * Turns each incoming push message into a NotificationModel with sender and receive time. It is
 * stored through the data provider, then passed to BookOfEli, then shown to the user, in that
 * order.
 */
package com.bravilor.itransferEG.utilities;

import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.CustomLoggers;
import com.bravilor.itransferEG.model.NotificationModel;
import com.bravilor.itransferEG.offlinemode.DataProvider;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Receives the push messages: each one is stored for "My Announcements", handed to MainActivity
 * through BookOfEli and notified to the user.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String title = data.get("title");
        String body = data.get("body");
        // Title and body start from the data payload; a notification payload, when present,
        // overrides both.
        if (message.getNotification() != null) {
            title = message.getNotification().getTitle();
            body = message.getNotification().getBody();
        }
        NotificationModel notification = new NotificationModel(title, body);
        // A sender key in the data wins; otherwise the sender is whatever getFrom() reports.
        notification.setSender(data.containsKey("sender") ? data.get("sender") : message.getFrom());
        // The timestamp is the receive time on the device, formatted with Locale.US so the digits
        // stay ASCII whatever the device language.
        notification.setNotificationDate(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date()));

        DataProvider.getCurrentDataProvider().onNotificationsRetrieve(notification);
        BookOfEli.newNotification(notification);
        CustomLoggers.notifyUser(body);
    }
}

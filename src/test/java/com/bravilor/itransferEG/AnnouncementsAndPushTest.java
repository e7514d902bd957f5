/*
 * Robolectric tests for the announcements list and its details, a popup announcement posted as a
 * notification, a Firebase push message kept in my announcements, and the Firebase token reaching
 * the server's registration record. The tests drive real activities and fragments, reach screens
 * through the static helpers tasks and shown from TaskDetailsTest, and check results both in the
 * views and in what the server inherited from StandIn recorded. Notifications are found by their
 * text through notifications(), and asynchronous work is awaited with idleUntil or by idling the
 * main looper.
 */
package com.bravilor.itransferEG;

import static com.bravilor.itransferEG.fragments.TaskDetailsTest.shown;
import static com.bravilor.itransferEG.fragments.TaskDetailsTest.tasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.bravilor.itransferEG.fragments.AnnouncmentDetailsFragment;
import com.bravilor.itransferEG.fragments.AnnouncmentsFragment;
import com.bravilor.itransferEG.fragments.MyAnnouncementsFragment;
import com.bravilor.itransferEG.fragments.NotificationDetailsFragment;
import com.bravilor.itransferEG.utilities.MyFirebaseMessagingService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementsAndPushTest extends StandIn {

    /**
     * Reads every notification posted through the shadowed NotificationManager; tests pick theirs
     * by EXTRA_TEXT, so ids and posting order do not matter.
     */
    static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void announcementsListAndADetailWithItsAttachmentFromTheMenu() throws Exception {
        MainActivity main = tasks(0);
        shadowOf(main).clickMenuItem(R.id.menu_announcements);
        ListView list = shown(main, AnnouncmentsFragment.class).getView().findViewById(R.id.FA_AnnouncmentsListView);
        // The server's data holds three announcements; position 1 is the second of them, whose
        // subject is checked next.
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        AnnouncmentDetailsFragment details = shown(main, AnnouncmentDetailsFragment.class);
        assertEquals("New airport meeting point", ((TextView) details.getView().findViewById(R.id.FAD_SubjectTextView)).getText().toString());

        TextView link = details.getView().findViewById(R.id.FAD_AttatchmentsLinkTextView);
        // The attachment link is spanned text; its first URLSpan carries the address the link
        // opens.
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.getText().length(), URLSpan.class);
        assertEquals("http://localhost:18080/attachments/docs/meeting-point.html", spans[0].getURL());
        // Clicking the span must start an activity whose data is that same address.
        spans[0].onClick(link);
        assertEquals(spans[0].getURL(), shadowOf(main).getNextStartedActivity().getDataString());
        // The address is then fetched for real, so the test checks that the server serves the
        // attachment body and not only the link.
        try (InputStream attachment = new URL(spans[0].getURL()).openStream()) {
            assertTrue(new String(attachment.readAllBytes(), StandardCharsets.UTF_8).contains("Arrivals hall, gate 2"));
        }
    }

    @Test
    public void popupAnnouncementPostsANotificationOpeningItsFile() throws Exception {
        // the device's notification sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        // Opening the tasks list alone must post the popup; the notification sound is given the
        // media info above, a 500 ms clip with no preparation delay for the default notification
        // URI.
        tasks(0);
        // The popup is found by its text; orElseThrow fails the test when no such notification was
        // posted.
        Notification popup = notifications().stream()
                .filter(n -> "Sandstorm warning for tomorrow".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))
                .findFirst().orElseThrow();
        Intent open = shadowOf(popup.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString(), open.getDataString().startsWith("content://") && open.getDataString().endsWith("13.html"));
    }

    @Test
    public void pushIsStoredNotifiedShownAndClearedFromMyAnnouncements() throws Exception {
        MainActivity main = tasks(0);
        // A data-only message carrying title, body and sender, the three fields the stored push is
        // later checked by.
        RemoteMessage push = new RemoteMessage.Builder("itransfer@fcm.googleapis.com")
                .addData("title", "Pickup moved").addData("body", "Ride 900101 now starts at 14:30").addData("sender", "Operations").build();
        // The service is created and given the message directly, as Firebase does on delivery.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(push);

        Notification notified = notifications().stream()
                .filter(n -> "Ride 900101 now starts at 14:30".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))
                .findFirst().orElseThrow();
        assertEquals(MainActivity.class.getName(), shadowOf(notified.contentIntent).getSavedIntent().getComponent().getClassName());
        // Tapping the notification is reproduced by starting MainActivity with the saved intent;
        // it must open the push details.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, shadowOf(notified.contentIntent).getSavedIntent()).setup().get();
        NotificationDetailsFragment shownPush = shown(opened, NotificationDetailsFragment.class);
        assertEquals("Pickup moved", ((TextView) shownPush.getView().findViewById(R.id.tittleTextView)).getText().toString());

        shadowOf(main).clickMenuItem(R.id.menu_my_announcements);
        MyAnnouncementsFragment mine = shown(main, MyAnnouncementsFragment.class);
        ListView list = mine.getView().findViewById(R.id.FA_MyAnnouncmentsListView);
        // Exactly one entry: the push received above and nothing else.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        NotificationDetailsFragment details = shown(main, NotificationDetailsFragment.class);
        assertEquals("Operations", ((TextView) details.getView().findViewById(R.id.senderTextView)).getText().toString());

        // Leaves the details screen so the list with its clear button is shown again.
        main.getSupportFragmentManager().popBackStackImmediate();
        mine.getView().findViewById(R.id.FA_clearListButton).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to clear your notifications?", shadowOf(ask).getMessage().toString());
        // Clearing happens only after the confirmation's positive button; idling the main looper
        // lets the posted work finish before the count is read.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void tokenHandedToTheRegistrationReachesTheStandIn() throws Exception {
        // The registration listener belongs to the date screen, so the test logs in until that
        // screen is up.
        SelectDateActivity dates = SelectDateActivityTest.logInToDateScreen();
        // A fixed token result, so the server record can be compared exactly.
        InstanceIdResult token = new InstanceIdResult() {
            @Override
            public String getId() {
                return "instance-1";
            }

            @Override
            public String getToken() {
                return "fcm-token-0042";
            }
        };
        // the listener SelectDateActivity gives Firebase's token request
        for (int i = 1; i < 40; i++) {
            try {
                // Each anonymous class of SelectDateActivity is tried by its binary name $1 to
                // $39; numbers with no class throw ClassNotFoundException and are skipped.
                Class<?> type = Class.forName(SelectDateActivity.class.getName() + "$" + i);
                // Only classes implementing OnCompleteListener are used; every such class receives
                // the completed token task, not just the registration one.
                if (!OnCompleteListener.class.isAssignableFrom(type)) continue;
                // The first declared constructor is called with the date screen as its only
                // argument.
                Constructor<?> make = type.getDeclaredConstructors()[0];
                make.setAccessible(true);
                ((OnCompleteListener<InstanceIdResult>) make.newInstance(dates)).onComplete(Tasks.forResult(token));
            } catch (ClassNotFoundException none) {
                // no anonymous class of that number
            }
        }
        // The registration call is asynchronous, so the test waits until the server has recorded
        // one.
        assertTrue(idleUntil(() -> !server.registrations.isEmpty()));
        // 1515 and 5732 match the user id and CountryId the login stores in AuthActivityTest; the
        // token arrives wrapped in double quotes.
        assertEquals(List.of("1515", "\"fcm-token-0042\"", "5732", "41320"), List.of(server.registrations.get(0)));
    }
}

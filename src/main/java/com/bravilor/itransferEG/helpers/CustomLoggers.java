/*
 * Shows short messages and system notifications using the shared context in
 * BookOfEli.CurrentContext. The string toasts all go through the three-argument showToast, which
 * does nothing without a context, and the Exception overloads show nothing at all. notifyUser
 * posts one plain-text notification that opens MainActivity. notifyUserWithNewAnnouncment walks
 * BookOfEli.AnnouncementArray and passes each popup entry to notifyNewAnnouncment. That method
 * saves the entry's HTML through FileManagment and posts a notification that opens the file
 * through a FileProvider URI. Both notification paths get their channel id from channel().
 */
package com.bravilor.itransferEG.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.bravilor.itransferEG.MainActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.model.AnnouncementModel;
import com.bravilor.itransferEG.model.ErrorModel;

import java.io.File;

public class CustomLoggers {
	/***
	 * 
	 * 
	 * Used for toasting different data types
	 * 
	 */

	/***
	 * showToast(Exception)
	 * @param ex
	 */
	public static void showToast(Exception ex) {
		showToast(ex, false);
	}

	/***
	 * shoToast
	 * @param errorModel
	 */
	public static void showToast(ErrorModel errorModel) {
		if (errorModel != null) {
			// The text is the code, a colon, then the message, so code 404 with "Not found" shows
			// "404:Not found". A null model shows nothing.
			showToast(errorModel.getErrorCode() + ":" + errorModel.getMessage());
		}
	}

	/***
	 * show String message
	 * @param msg
	 */
	public static void showToast(String msg) {
		showToast(msg, false);
	}

	/***
	 * exceptions are not shown to the user
	 * @param ex
	 * @param longMsg
	 */
	public static void showToast(Exception ex, boolean longMsg) {
	}

	public static void showToast(String msg, boolean longMsg,Context c) {
		// A null context is skipped quietly, so a toast asked for before CurrentContext is set is
		// dropped rather than thrown.
		if(c!=null) {
			Toast.makeText(c, msg, longMsg ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
		}
	}
	public static void showToast(String msg, boolean longMsg) {
		// Always uses BookOfEli.CurrentContext, the shared context kept outside this class.
		showToast(msg, longMsg,BookOfEli.CurrentContext);
	}

	/**
	 * The channel the notifications are posted on, which Android 8 and later need.
	 */
	private static String channel(NotificationManager manager) {
		// Registering a channel id that already exists does not add a second channel, so this can
		// run before every post. Older versions need no channel, and the returned id is just
		// passed to the builder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("announcements", "Announcements",
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		return "announcements";
	}

	/***
	 * Notify user
	 * @param msg
	 */
	@SuppressWarnings("deprecation")
	public static void notifyUser(String msg) {
		// Without a context there is no NotificationManager to post through, so the call does
		// nothing.
		if(BookOfEli.CurrentContext ==null){return;}
		NotificationManager manager = (NotificationManager) BookOfEli.CurrentContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		CharSequence title = "iTransfer Announcment";
		CharSequence description = msg;

		long now = System.currentTimeMillis();

		// create Intent
		Intent i = new Intent(BookOfEli.CurrentContext, MainActivity.class);
		// PendingIntent
		PendingIntent intent = PendingIntent.getActivity(
				BookOfEli.CurrentContext, 0, i,
				PendingIntent.FLAG_IMMUTABLE);

		Notification note = new NotificationCompat.Builder(
				BookOfEli.CurrentContext, channel(manager)).setContentIntent(intent)
				.setSmallIcon(R.drawable.horn2)
				// TickerText
				.setTicker(title)
				// when
				.setWhen(now)
				// Title
				.setContentTitle(title)
				// Description
				.setContentText(description)
				// set default flags
				.setDefaults(0).build();
		
		// auto cancel
		note.flags |= Notification.FLAG_AUTO_CANCEL;
		// Because the id is fixed, each call replaces the message notification posted before it
		// instead of stacking a new one.
		int id = 1;
		manager.notify(id, note);
	}

	/**
	 * Holds code for new announcments
	 */

	public static void notifyUserWithNewAnnouncment() {
		// A null or empty list means there is nothing to announce.
		if (BookOfEli.AnnouncementArray == null
				|| BookOfEli.AnnouncementArray.size() < 1) {
			return;
		}
		for (int i = 0; i < BookOfEli.AnnouncementArray.size(); i++) {
			if (BookOfEli.AnnouncementArray.get(i).isPopup()) {
				// The list index is used as the notification id, so each popup announcement gets
				// its own slot. Running this again replaces the notification at the same index,
				// and index 1 is the same slot notifyUser posts under.
				notifyNewAnnouncment(BookOfEli.AnnouncementArray.get(i), i);
			}
		}
	}

	public static void notifyNewAnnouncment(AnnouncementModel anouce, int id) {
		// Any exception ends the method without a notification. This includes the
		// IllegalStateException FileManagment throws when it cannot create its directory.
		try {
			// The content is saved as "<id>.html" for the viewer to open. A null file means the
			// write failed, and then the whole notification is skipped, sound included.
			File file = FileManagment.saveContentToFile(anouce.getId() + ".html", anouce.getContent());
			if (file == null) {
				return;
			}

			Uri notificationSound = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(
					BookOfEli.CurrentContext, notificationSound);
			r.play();

			Intent openFile = new Intent();
			openFile.setAction(android.content.Intent.ACTION_VIEW);
			// set the intent to the file
			openFile.setDataAndType(FileProvider.getUriForFile(BookOfEli.CurrentContext,
					BookOfEli.CurrentContext.getPackageName() + ".fileprovider", file), "text/html");
			// Gives the app that handles the view intent read access to the content URI. Without
			// it, that app cannot open a FileProvider file.
			openFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			PendingIntent intent = PendingIntent.getActivity(
					BookOfEli.CurrentContext, 0, openFile,
					PendingIntent.FLAG_IMMUTABLE);

			NotificationManager nm = (NotificationManager) BookOfEli.CurrentContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification multiNote = new NotificationCompat.Builder(
					BookOfEli.CurrentContext, channel(nm))
					.setContentTitle("iTransfer Announcment")
					.setContentText(anouce.getSubject())
					.setSmallIcon(R.drawable.horn2).setContentIntent(intent)
					.build();
			multiNote.flags |= Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, multiNote);
		} catch (Exception ex) {

		}
	}

}

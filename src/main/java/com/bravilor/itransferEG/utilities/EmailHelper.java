/*
 * Sends a ride's attendance by mail. init builds the subject, a body with one line per person, and
 * the spreadsheet attachment. send then wraps these in a MIME message and hands it to SMTP on a
 * new thread, so init must run first: send reads what init fills.
 */
package com.bravilor.itransferEG.utilities;

import android.content.Context;
import android.util.Log;

import com.bravilor.itransferEG.App;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.model.IPerson;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.utilities.excel_sheet.RideTasksExcelSheet;

import java.io.File;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Mails the attendance of a ride to its tour provider, with the attendance sheet attached,
 * through the SMTP server of the settings.
 */
public class EmailHelper {

    private static final String TAG = "EmailHelper";

    private final RideTask mTask;
    private final List<IPerson> mPeople;
    private String mSubject;
    private String mBody;
    /**
     * Starts empty; the sheet's callback replaces it with the file path, and send attaches a file
     * only when the path is non-empty.
     */
    private String mAttachmentPath = "";

    public EmailHelper(RideTask task, List<IPerson> people) {
        mTask = task;
        mPeople = people;
    }

    /**
     * Builds the subject, the body and the attendance sheet.
     */
    public void init() {
        mSubject = "Attendance of ride " + mTask.getRideIdStr() + " on " + mTask.getWorkDateOnly();
        StringBuilder body = new StringBuilder("Attendance of ride " + mTask.getRideIdStr() + "\n\n");
        // Each person adds one line: isAssigned 1 prints "name: attended", any other value prints
        // "name: not attended".
        for (IPerson person : mPeople) {
            body.append(person.getName()).append(": ")
                    .append(person.getIsAssigned() == 1 ? "attended" : "not attended").append('\n');
        }
        body.append("\nGuide: ").append(BookOfEli.FullSendingName);
        mBody = body.toString();
        // The path arrives through the callback; if the callback has not run by the time send
        // runs, the mail goes out without the sheet.
        new RideTasksExcelSheet(mTask, mPeople, BookOfEli.FullSendingName, filePath -> mAttachmentPath = filePath, App.getContext());
    }

    /**
     * Builds the mail here and sends it on a background thread; onSend is called once it is sent.
     */
    public void send(String toMail, final String providerName, String cc, Context ctx, final OnEmailSend onEmailSend) throws MessagingException {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", ctx.getString(R.string.SMTP_HOST));
        properties.put("mail.smtp.port", ctx.getString(R.string.SMTP_PORT));
        // The message is built on the caller's thread, so bad addresses throw MessagingException
        // to the caller before any thread starts.
        final MimeMessage message = new MimeMessage(Session.getInstance(properties));
        // The cc address serves as both sender and copy recipient; InternetAddress.parse accepts a
        // comma-separated list.
        message.setFrom(new InternetAddress(cc));
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toMail));
        message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc));
        message.setSubject(mSubject);
        MimeMultipart content = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setText(mBody);
        content.addBodyPart(text);
        if (!mAttachmentPath.isEmpty()) {
            MimeBodyPart sheet = new MimeBodyPart();
            File file = new File(mAttachmentPath);
            sheet.setDataHandler(new DataHandler(new FileDataSource(file)));
            sheet.setFileName(file.getName());
            content.addBodyPart(sheet);
        }
        message.setContent(content);
        // Only the network send runs in the background. On success onSend runs on that thread; on
        // failure the error is only logged and onSend is not called.
        new Thread(() -> {
            try {
                Transport.send(message);
                onEmailSend.onSend(providerName, mSubject, mBody);
            } catch (MessagingException ex) {
                Log.d(TAG, "send: " + ex.getMessage());
            }
        }).start();
    }
}

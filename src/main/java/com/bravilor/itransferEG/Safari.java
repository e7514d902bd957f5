/*
 * Runs a yes/no inspection survey for one selected ride and posts the answers to a SOAP web
 * service. onCreate takes the selected task from BookOfEli, fills the header views, and wires the
 * submit button. The click handler checks that every question has an answer and turns each one
 * into "good" or "bad" in a String field. It then starts AsynkSendData, which reads those fields
 * and the header views, posts the envelope off the UI thread, and hands the outcome back to
 * onPostExecute. The answer fields are shared state: they are written on the UI thread before
 * execute and read in doInBackground.
 */
package com.bravilor.itransferEG;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.model.TourModel;
import com.bravilor.itransferEG.utilities.UiUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Each answer lives in an instance field instead of a local variable, because the inner
 * AsynkSendData task builds its envelope from these fields after the click handler has returned.
 */
public class Safari extends Activity {


    /**
     * Free text typed by the user; it is sent as ANYCOMMENTS after HTML-encoding.
     */
    EditText comments_et;

    /**
     * The header views are filled in onCreate, and their text is read back as the source of
     * RIDEID, EXCURSIONNAME, TRANSFERMAN and EXCURSIONDATE, so what is shown is exactly what is
     * sent.
     */
    TextView rideId_txt;
    TextView excName_txt;
    TextView guideName_txt;
    TextView excDate_txt;
    private RideTask mselectedTask;
    /**
     * Raw list returned by BookOfEli.guideReportByKey; onCreate expects a TourModel at index 3.
     */
    private ArrayList mReportGuideResponse;

    /**
     * Rebuilt from scratch on every send in doInBackground.
     */
    String envelope;
    /**
     * Result of the last send; each send starts it at null, and only HTTP 200 sets it.
     */
    String res;


    /**
     * Each answer field holds only "good" or "bad". It is set only once validation passes, so it
     * stays null until the first complete submit.
     */
    String cleanliness;
    String driverAppearance;
    String punctuality;
    String helmetSafetyGear;
    String googlesGloves;
    String firstAidKit;
    String fireExtinguisher;
    String equipmentCondition;
    String signs;
    String quality;
    String quantity;
    String drinks;
    String uniformAppearance;

    String guestNeedsUnderstanding;
    String roadTripKnowledge;

    String soap;
    String shower;
    String sewege;


    /**
     * The buttons come in yes/no pairs, one pair per question. Validation needs one button of each
     * pair to be checked, and only the "no" button of a pair decides the value that is sent.
     */
    RadioButton clyes, clno, dayes, dano, pyes, pno, lbyes, lbno, ljyes, ljno, fakyes, fakno, feyes, feno, ecyes,ecno, syes, sno;



    RadioButton qualityyes, qualityno, quantityyes, quantityno, dyes, dno, apyes, apno;


    // Customer Relation
    RadioButton ugnyes,ugnno,knowyes,knowno;


    // toilets
    RadioButton soapyes, soapno,showeryes,showerno,sewegeyes,sewegeno;


    Button submit;





@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safari);
    // Forces English as the default locale and as the base context's resource configuration, so
    // resources resolve in English whatever language the device uses.
    Locale myLocale = new Locale("en");
    Locale.setDefault(myLocale);
    Configuration config = new Configuration();
    config.locale = myLocale;
    getBaseContext().getResources().updateConfiguration(config,
            getBaseContext().getResources().getDisplayMetrics());
        // Read from a static holder, so the caller must set surveySelectedTask before starting
        // this activity; if it is null, the next call throws.
        mselectedTask = BookOfEli.surveySelectedTask;
        mReportGuideResponse = BookOfEli
                .guideReportByKey(mselectedTask.getRideIdStr());
        // A list with fewer than four entries throws IndexOutOfBoundsException here. An entry at
        // index 3 that is not a TourModel throws ClassCastException.
        TourModel t = (TourModel) mReportGuideResponse.get(3);
        submit = (Button) findViewById(R.id.submit);


        // Must run before the setText calls below and before any click, because every view field
        // stays null until init assigns it.
        init(); // view lookups

        // String.valueOf turns the ride id into its text form for the TextView, and that text
        // later becomes RIDEID.
        rideId_txt.setText(String.valueOf(mselectedTask.getRideId()));
        excName_txt.setText(t.getTour());
        excDate_txt.setText(mselectedTask.getWorkDate());
        guideName_txt.setText(mselectedTask.getGuide());


        submit.setOnClickListener(new View.OnClickListener() {

            // The else-if chain checks the questions in layout order and stops at the first one
            // with neither button checked, so the user sees one error per tap. Only when all 18
            // pairs are answered does the final branch run.
            @Override
            public void onClick(View view) {

                // cleanliness
                if (clno.isChecked() == false && clyes.isChecked() == false) {

                    // Every unanswered question shows the same message, so the dialog does not say
                    // which question is missing.
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");
                } else if (dayes.isChecked() == false && dano.isChecked() == false) {
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");
                } else if (pyes.isChecked() == false && pno.isChecked() == false) {
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");
                } else if (lbyes.isChecked() == false && lbno.isChecked() == false) {
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");
                } else if (ljyes.isChecked() == false && ljno.isChecked() == false) {
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");

                } else if (fakyes.isChecked() == false && fakno.isChecked() == false) {
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");

                } else if (feyes.isChecked() == false && feno.isChecked() == false) {
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");

                } else if (ecyes.isChecked() == false && ecno.isChecked() == false) {
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");
                } else if (syes.isChecked() == false && sno.isChecked() == false) {
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");
                } else if (qualityyes.isChecked() == false && qualityno.isChecked() == false) {
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");
                }

                else if (quantityyes.isChecked() == false && quantityno.isChecked() == false) {
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");
                } else if (dyes.isChecked() == false && dno.isChecked() == false) {
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");
                } else if (apyes.isChecked() == false && apno.isChecked() == false) {
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");
                }

                // customer relation
                else if (ugnyes.isChecked() == false && ugnno.isChecked() == false) {
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");
                } else if (knowyes.isChecked() == false && knowno.isChecked() == false) {
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");
                }

                // toilets
                else if (soapyes.isChecked() == false && soapno.isChecked() == false) {
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");
                } else if (showeryes.isChecked() == false && showerno.isChecked() == false) {
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");
                } else if (sewegeyes.isChecked() == false && sewegeno.isChecked() == false) {
                    UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Please Complete the survey !!");
                }

                // all elements are given
                else {

                    // The else branch can mean only "yes" here, because validation has already
                    // made sure one button of the pair is checked. For example, clno checked gives
                    // cleanliness "bad", and clyes checked gives "good".
                    if (clno.isChecked()) {
                        cleanliness = "bad";
                    } else {
                        cleanliness = "good";
                    }
                    if (dano.isChecked()) {
                        driverAppearance = "bad";
                    } else {
                        driverAppearance = "good";
                    }
                    if (pno.isChecked()) {
                        punctuality = "bad";
                    } else {
                        punctuality = "good";
                    }
                    if (lbno.isChecked()) {
                        helmetSafetyGear = "bad";
                    } else {
                        helmetSafetyGear = "good";
                    }
                    if (ljno.isChecked()) {
                        googlesGloves = "bad";
                    } else {
                        googlesGloves = "good";
                    }
                    if (fakno.isChecked()) {
                        firstAidKit = "bad";
                    } else {
                        firstAidKit = "good";
                    }
                    if (feno.isChecked()) {
                        fireExtinguisher = "bad";
                    } else {
                        fireExtinguisher = "good";
                    }
                    if (ecno.isChecked()) {
                        equipmentCondition = "bad";
                    } else {
                        equipmentCondition = "good";
                    }
                    if (sno.isChecked()) {
                        signs = "bad";
                    } else {
                        signs = "good";
                    }

                    // Food and drinks section: quality, quantity and drinks. apyes/apno below feed
                    // uniformAppearance, which is sent as CR_APPERANCEUNIFORM.
                    if (qualityno.isChecked()) {
                        quality = "bad";
                    } else {
                        quality = "good";
                    }
                    if (quantityno.isChecked()) {
                        quantity = "bad";
                    } else {
                        quantity = "good";
                    }
                    if (dno.isChecked()) {
                        drinks = "bad";
                    } else {
                        drinks = "good";
                    }
                    if (apno.isChecked()) {
                        uniformAppearance = "bad";
                    } else {
                        uniformAppearance = "good";
                    }

                    // Customer relation
                    if (ugnno.isChecked()) {
                        guestNeedsUnderstanding = "bad";
                    } else {
                        guestNeedsUnderstanding = "good";
                    }
                    if (knowno.isChecked()) {
                        roadTripKnowledge = "bad";
                    } else {
                        roadTripKnowledge = "good";
                    }

                    // toilets
                    if (soapno.isChecked()) {
                        soap = "bad";
                    } else {
                        soap = "good";
                    }

                    if (showerno.isChecked()) {
                        shower = "bad";
                    } else {
                        shower = "good";
                    }
                    if (sewegeno.isChecked()) {
                        sewege = "bad";
                    } else {
                        sewege = "good";
                    }
                    // A new task is created on each valid submit because an AsyncTask instance can
                    // run only once. The answer fields are assigned before execute, and AsyncTask
                    // makes writes done before execute visible in doInBackground.
                    new AsynkSendData().execute();

                }
            }
        });

    }

    /**
     * Binds every field to its layout id. Each cast assumes the layout declares that id with the
     * matching view type, and an id missing from the layout leaves its field null.
     */
    private void init() {
        clyes = (RadioButton) findViewById(R.id.yes_clean);
        clno = (RadioButton) findViewById(R.id.no_clean);
        dayes = (RadioButton) findViewById(R.id.yes_appear);
        dano = (RadioButton) findViewById(R.id.no_appear);
        pyes = (RadioButton) findViewById(R.id.yes_punc);
        pno = (RadioButton) findViewById(R.id.no_punc);
        lbyes = (RadioButton) findViewById(R.id.yes_chck2);
        lbno = (RadioButton) findViewById(R.id.no_chck2);
        ljyes = (RadioButton) findViewById(R.id.yes2);
        ljno = (RadioButton) findViewById(R.id.no2);
        fakyes = (RadioButton) findViewById(R.id.good_chck2);
        fakno = (RadioButton) findViewById(R.id.bad_chck2);
        feyes = (RadioButton) findViewById(R.id.yes_fire);
        feno = (RadioButton) findViewById(R.id.no_fire);
        ecyes = (RadioButton) findViewById(R.id.yes_equ);
        ecno = (RadioButton) findViewById(R.id.no_equ);
        syes = (RadioButton) findViewById(R.id.yes_sings);
        sno = (RadioButton) findViewById(R.id.no_sings);

        // Binds the food, drinks and uniform pairs.
        qualityyes = (RadioButton) findViewById(R.id.yes_quality);
        qualityno = (RadioButton) findViewById(R.id.no_quality);
        quantityyes = (RadioButton) findViewById(R.id.yes_quantity);
        quantityno = (RadioButton) findViewById(R.id.no_quantity);
        dyes = (RadioButton) findViewById(R.id.yes_drinks);
        dno = (RadioButton) findViewById(R.id.no_drinks);
        apyes = (RadioButton) findViewById(R.id.yes_apearance);
        apno = (RadioButton) findViewById(R.id.no_appearance);

        // Binds the customer relation pairs.
        ugnyes = (RadioButton) findViewById(R.id.yes_ugn);
        ugnno = (RadioButton) findViewById(R.id.no_ugn);
        knowyes = (RadioButton) findViewById(R.id.yes_knowledge);
        knowno = (RadioButton) findViewById(R.id.no_knowledge);

        // Binds the toilet pairs.
        soapyes = (RadioButton) findViewById(R.id.yes_soap);
        soapno = (RadioButton) findViewById(R.id.no_soap);
        showeryes = (RadioButton) findViewById(R.id.yes_shower);
        showerno = (RadioButton) findViewById(R.id.no_shower);
        sewegeyes = (RadioButton) findViewById(R.id.yes_sewege);
        sewegeno = (RadioButton) findViewById(R.id.no_sewege);




        // Header views that onCreate fills and doInBackground reads back. comments_et supplies the
        // free-text comment.
        rideId_txt = (TextView) findViewById(R.id.rideid);
        excDate_txt = (TextView) findViewById(R.id.exc_date);
        excName_txt = (TextView) findViewById(R.id.exc_name);
        guideName_txt = (TextView) findViewById(R.id.guide_name);
        comments_et = (EditText) findViewById(R.id.comments);


    }

    /**
     * Only calls the default behaviour, which finishes the activity; onPostExecute uses it to
     * close the screen once the survey is sent.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }



    /**
     * The task's String parameters are not used. Its result is the res field: onPostExecute closes
     * the screen once the survey is sent, and keeps it open when it was not.
     */
    public class AsynkSendData extends AsyncTask<String, String, String> {
        /**
         * Runs off the UI thread. Its return value is passed to onPostExecute, where null means
         * failure.
         */
        @Override
        protected String doInBackground(String... args) {

            res = null;
            // In the envelope, the answer fields are inserted without encoding because they hold
            // only "good" or "bad". SITESPROGRAM and VIDEOOPERATOR are always sent as the fixed
            // value "x".
            try {


                // free-text values are escaped so they cannot break the SOAP envelope
                envelope="<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                        "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"" +
                        " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" +
                        "<insertInToSAFARI xmlns=\"http://tempuri.org/\">" +
                        "<RIDEID>"+TextUtils.htmlEncode(rideId_txt.getText().toString())+"</RIDEID>" +
                        "<EXCURSIONNAME>"+TextUtils.htmlEncode(excName_txt.getText().toString())+"</EXCURSIONNAME>" +
                        "<TRANSFERMAN>"+TextUtils.htmlEncode(guideName_txt.getText().toString())+"</TRANSFERMAN>" +
                        "<EXCURSIONDATE>"+TextUtils.htmlEncode(excDate_txt.getText().toString())+"</EXCURSIONDATE>" +
                        "<T_CLEANLINESS>"+cleanliness+"</T_CLEANLINESS>" +
                        "<T_DRIVERAPPERANCE>"+driverAppearance+"</T_DRIVERAPPERANCE> " +
                        "<T_PUNCTUALITY>"+punctuality+"</T_PUNCTUALITY>" +
                        "<HS_HELMETSAFETYGEAR>"+helmetSafetyGear+"</HS_HELMETSAFETYGEAR> " +
                        "<HS_GOOGLESGLOVES>"+googlesGloves+"</HS_GOOGLESGLOVES>" +
                        "<HS_FIRSTAIDKIT>"+firstAidKit+"</HS_FIRSTAIDKIT>" +
                        "<HS_FIREEXTINGUISHER>"+fireExtinguisher+"</HS_FIREEXTINGUISHER>" +
                        "<HS_EQUIPMENTCONDITION>"+equipmentCondition+"</HS_EQUIPMENTCONDITION>" +
                        "<HS_SINGS>"+signs+"</HS_SINGS>" +
                        "<FB_QUALITYOFFOOD>"+quality+"</FB_QUALITYOFFOOD>" +
                        "<FB_QUANTITYOFFOOD>"+quantity+"</FB_QUANTITYOFFOOD>" +
                        "<FB_DRINKS>"+drinks+"</FB_DRINKS>" +
                        "<CR_APPERANCEUNIFORM>"+uniformAppearance+"</CR_APPERANCEUNIFORM> " +
                        "<CR_UNDERSTANDINGOFGUESTNEEDS>"+guestNeedsUnderstanding+"</CR_UNDERSTANDINGOFGUESTNEEDS>" +
                        "<CR_KNOWLEDGEOFROADTRIP>"+roadTripKnowledge+"</CR_KNOWLEDGEOFROADTRIP>" +
                        "<TO_LIQUIDSOADTOILETPAPER>"+soap+"</TO_LIQUIDSOADTOILETPAPER>" +
                        "<TO_SHOWER>"+shower+"</TO_SHOWER>" +
                        "<TO_SEWAGESYSTEM>"+sewege+"</TO_SEWAGESYSTEM>" +
                        "<SITESPROGRAM>x</SITESPROGRAM>" +
                        "<VIDEOOPERATOR>x</VIDEOOPERATOR>" +
                        "<ANYCOMMENTS>"+TextUtils.htmlEncode(comments_et.getText().toString())+"</ANYCOMMENTS>" +
                        "</insertInToSAFARI>" +
                        "</soap:Body>" +
                        "</soap:Envelope>";

                // Encodes the envelope as UTF-8, and the content type is set as text/xml on both
                // the entity and the request header.
                StringEntity stringEntity = new StringEntity(envelope,"UTF-8");
                DefaultHttpClient client = new DefaultHttpClient();
                // The endpoint is the SURVEY_URL string resource with op=insertInToSAFARI appended
                // as the query. It is read through App.getContext() because this code runs off the
                // UI thread.
                HttpPost post = new HttpPost(App.getContext().getString(R.string.SURVEY_URL) + "?op=insertInToSAFARI");
                stringEntity.setContentType("text/xml");
                post.addHeader("Content-Type","text/xml");
                post.setEntity(stringEntity);
                // Blocks this background thread until the server answers or an IOException is
                // thrown.
                HttpResponse httpResponse = client.execute(post);

                // Only status 200 counts as sent. Any other status leaves res null, so
                // onPostExecute reports a failure even though the server replied.
                if(httpResponse.getStatusLine().getStatusCode()==200)
                {

                    // The string only marks success by being non-null; onPostExecute never reads
                    // its content.
                    res = httpResponse.toString();

                }
                // Releases the client's connections; it is reached only when execute returned
                // without throwing.
                client.getConnectionManager().shutdown();

            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            }

            // If the status is not 200 or the request throws, res stays null.
            return res;

        }

        /**
         * Runs on the UI thread with the value doInBackground returned, so it can show messages
         * and finish the activity.
         */
        @Override
        protected void onPostExecute(String page) {
            super.onPostExecute(page);
            if (page == null) {
                // Nothing reached the survey service: the answers stay on the screen to send again.
                UiUtil.showErrorMessage(getApplicationContext(), "Survey Error", "Survey not sent, please try again");
                return;
            }
            UiUtil.showInfoMessage(getApplicationContext(), "Survey Info Message", "Survey Successfully Inserted");
            // onBackPressed finishes the activity, so the screen closes once the survey is sent.
            onBackPressed();
        }
    }

}

/*
 * Shows a yes/no survey for one sea trip ride, checks that every question has an answer, and posts
 * the answers to a SOAP web service. onCreate reads the selected ride from static state in
 * BookOfEli, fills the header views and wires the submit button, with init binding every view
 * first. The click handler turns each answered pair into "good" or "bad" in activity fields, then
 * starts AsynkSendData. That task reads those fields and the header views on a worker thread,
 * builds the envelope and posts it. The outcome comes back on the main thread, which either asks
 * the user to try again or closes the screen through onBackPressed.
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
import android.widget.Toast;

import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.model.TourModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class SeaTrip extends Activity {

    /**
     * Report for the selected ride, looked up by its ride ID string. It is a raw list, so elements
     * come out as Object and need casts, as the TourModel read in onCreate shows.
     */
    private ArrayList mReportGuideResponse;
    /**
     * Task chosen before this screen opened; onCreate copies it from BookOfEli and uses it for the
     * lookup key and the header text.
     */
    private RideTask mselectedTask;
    /**
     * Header views filled in onCreate. AsynkSendData later reads their displayed text into the
     * envelope, so the text shown here is the text that gets sent.
     */
    TextView rideId_txt;
    TextView excDate_txt;
    TextView excName_txt;
    TextView guideName_txt;
    /**
     * Free text comments, read only when the envelope is built and XML-escaped there.
     */
    EditText comments_et;

    /**
     * Eighteen yes/no pairs, one per survey question, bound in init. For each pair the click
     * handler needs at least one button checked; if both were ever checked, the no button decides
     * the answer.
     */
    RadioButton clyes,clno,dayes,dano,pyes,pno,lbyes,lbno,ljyes,ljno,feyes,feno,fakyes,fakno,
                ecyes,ecno,syes,sno,qualityyes,qualityno,quantityyes,quantityno,dyes,dno,apyes,apno,
                ugnyes,ugnno,knowyes,knowno,soapyes,soapno,showeryes,showerno,sewegeyes,sewegeno;

    /**
     * Answer values, each "good" or "bad", written by the click handler just before the send task
     * starts and read by that task. They stay null until the first complete submit.
     */
    String drinks,cleanliness,driverAppearance,punctuality,lifebuoy,lifejackets,firstAidKit,fireExtinguisher,
            equipmentCondition,signs,quality,quantity,appearance,guestNeedsUnderstanding,roadTripKnowledge,
            shower,sewege,soap;
    Button submit;
    /**
     * Request body of the latest send; rebuilt on every send from the current answers.
     */
    String envelope;
    /**
     * The result of the last send: each send starts it at null, and only status 200 sets it.
     */
    String res ;



    /**
     * Sets up the screen in a fixed order: layout, locale, ride lookup, view binding, header text,
     * then the submit listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sea_trip);

        // Switches the process-wide default locale and this activity's base resources to English.
        // Because it runs after setContentView, it affects only lookups made after this point.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        // BookOfEli.surveySelectedTask must be set before this activity starts; if it is null, the
        // getRideIdStr call below throws and the screen fails to open.
        mselectedTask = BookOfEli.surveySelectedTask;
        String rideId = mselectedTask.getRideIdStr();
        mReportGuideResponse = BookOfEli.guideReportByKey(rideId);
        // Index 3 is read as the tour record. The list needs at least four elements and that
        // element must be a TourModel, or onCreate throws.
        TourModel model = (TourModel)mReportGuideResponse.get(3);
        submit = (Button) findViewById(R.id.submit);
        // init must run before the setText calls below and before any click, since every view
        // field it assigns starts out null.
        init();
        // The lookup above used getRideIdStr, while the header shows getRideId through
        // String.valueOf; the envelope later takes RIDEID from this header text.
        rideId_txt.setText(String.valueOf(mselectedTask.getRideId()));
        excName_txt.setText(model.getTour());
        excDate_txt.setText(mselectedTask.getWorkDate());
        guideName_txt.setText(mselectedTask.getGuide());

        // The handler validates, maps answers, then starts the send, so nothing is sent while any
        // question is still open.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each nested level tests one question in this order: cleanliness, driver
                // appearance, punctuality, lifebuoy, lifejackets, first aid kit, fire
                // extinguisher, equipment, signs, food quality, food quantity, drinks, appearance,
                // guest needs, knowledge, soap, then shower and sewage together. The first
                // unanswered one stops the chain at its own else branch, and every else shows the
                // same toast. Example: with only lifejackets blank, the first four tests pass, the
                // fifth fails, and the lifejackets else runs.
                if(clno.isChecked() || clyes.isChecked()){
                    if(dayes.isChecked() || dano.isChecked()){
                        if(pyes.isChecked() || pno.isChecked()){
                            if(lbyes.isChecked() || lbno.isChecked()){
                                if(ljyes.isChecked() || ljno.isChecked()){
                                    if(fakyes.isChecked() || fakno.isChecked()){
                                        if(feyes.isChecked() || feno.isChecked()){
                                            if(ecyes.isChecked() || ecno.isChecked()){
                                                if(syes.isChecked() || sno.isChecked()){
                                                    if(qualityyes.isChecked() || qualityno.isChecked()) {
                                                        if (quantityyes.isChecked() || quantityno.isChecked()) {
                                                            if (dyes.isChecked() || dno.isChecked()) {
                                                                if (apyes.isChecked() || apno.isChecked()) {
                                                                    if (ugnyes.isChecked() || ugnno.isChecked()) {
                                                                        if (knowyes.isChecked() || knowno.isChecked()) {
                                                                            if (soapyes.isChecked() || soapno.isChecked()) {
                                                                                // Shower and sewage share one test, so a blank in
                                                                                // either one shows the toast below.
                                                                                if ((showeryes.isChecked() || showerno.isChecked()) && (sewegeyes.isChecked() || sewegeno.isChecked())) {

                                                                                    // Past validation, one button of each pair is
                                                                                    // checked, so each else branch here means yes.
                                                                                    // Example: clyes checked gives cleanliness "good"
                                                                                    // and clno checked gives "bad"; if both were
                                                                                    // checked, the no test runs first and gives "bad".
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
                                                                                        lifebuoy = "bad";
                                                                                    } else {
                                                                                        lifebuoy = "good";
                                                                                    }
                                                                                    if (ljno.isChecked()) {
                                                                                        lifejackets = "bad";
                                                                                    } else {
                                                                                        lifejackets = "good";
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
                                                                                        appearance = "bad";
                                                                                    } else {
                                                                                        appearance = "good";
                                                                                    }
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

                                                                                    // All answer fields are set by now, which the task
                                                                                    // needs because it reads them in doInBackground. A
                                                                                    // new task is built on each click because an
                                                                                    // AsyncTask instance can execute only once, and
                                                                                    // execute is called here on the main thread, as
                                                                                    // AsyncTask requires.
                                                                                    new AsynkSendData().execute();
                                                                                } else{
                                                                                    // Reached when shower or sewage has no answer.
                                                                                    Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
                                                                                }
                                                                            } else{
                                                                                Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
                                                                            }
                                                                        } else{
                                                                            Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
                                                                        }
                                                                    } else{
                                                                        Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
                                                                    }
                                                                } else{
                                                                    Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
                                                                }
                                                            } else{
                                                                Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
                                                            }
                                                        } else{
                                                            Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
                                                        }
                                                    } else{
                                                        Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
                                                    }
                                                } else{
                                                    Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
                                                }
                                            } else{
                                                Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
                                            }
                                        } else{
                                            Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
                                        }
                                    } else{
                                        Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
                                    }
                                } else{
                                    // Reached when lifejackets has no answer, as in the example
                                    // above.
                                    Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
                                }
                            } else{
                                Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
                            }
                        } else{
                            Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
                        }
                    } else{
                        Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
                    }
                } else{
                    // Reached when cleanliness, the first question, has no answer.
                    Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Binds every view this screen touches and must run after setContentView. findViewById returns
     * null for an ID missing from activity_sea_trip, and the click handler would then throw when
     * it calls isChecked.
     */
    private void init(){
        clyes = (RadioButton)findViewById(R.id.yes_clean);
        clno = (RadioButton)findViewById(R.id.no_clean);
        dayes = (RadioButton)findViewById(R.id.yes_appear);
        dano = (RadioButton)findViewById(R.id.no_appear);
        pyes = (RadioButton)findViewById(R.id.yes_punc);
        pno = (RadioButton)findViewById(R.id.no_punc);
        lbyes = (RadioButton)findViewById(R.id.yes_chck2);
        lbno = (RadioButton)findViewById(R.id.no_chck2);
        ljyes = (RadioButton)findViewById(R.id.yes2);
        ljno = (RadioButton)findViewById(R.id.no2);
        // The first aid kit pair is bound from good and bad IDs but is used exactly like the other
        // yes/no pairs: fakno checked maps to "bad".
        fakyes = (RadioButton)findViewById(R.id.good_chck2);
        fakno = (RadioButton)findViewById(R.id.bad_chck2);
        feyes = (RadioButton)findViewById(R.id.yes_fire);
        feno = (RadioButton)findViewById(R.id.no_fire);
        ecyes = (RadioButton)findViewById(R.id.yes_equ);
        ecno = (RadioButton)findViewById(R.id.no_equ);
        syes = (RadioButton)findViewById(R.id.yes_sings);
        sno = (RadioButton)findViewById(R.id.no_sings);
        qualityyes = (RadioButton)findViewById(R.id.yes_quality);
        qualityno = (RadioButton)findViewById(R.id.no_quality);
        quantityyes = (RadioButton)findViewById(R.id.yes_quantity);
        quantityno = (RadioButton)findViewById(R.id.no_quantity);
        dyes = (RadioButton)findViewById(R.id.yes_drinks);
        dno = (RadioButton)findViewById(R.id.no_drinks);
        apyes = (RadioButton)findViewById(R.id.yes_apearance);
        apno = (RadioButton)findViewById(R.id.no_appearance);
        ugnyes = (RadioButton)findViewById(R.id.yes_ugn);
        ugnno = (RadioButton)findViewById(R.id.no_ugn);
        knowyes = (RadioButton)findViewById(R.id.yes_knowledge);
        knowno = (RadioButton)findViewById(R.id.no_knowledge);
        soapyes = (RadioButton)findViewById(R.id.yes_soap);
        soapno = (RadioButton)findViewById(R.id.no_soap);
        showeryes = (RadioButton)findViewById(R.id.yes_shower);
        showerno = (RadioButton)findViewById(R.id.no_shower);
        sewegeyes = (RadioButton)findViewById(R.id.yes_sewege);
        sewegeno = (RadioButton)findViewById(R.id.no_sewege);

        // Header and comment views; onCreate fills the header ones right after this method
        // returns.
        rideId_txt = (TextView)findViewById(R.id.rideid);
        excDate_txt = (TextView)findViewById(R.id.exc_date);
        excName_txt = (TextView)findViewById(R.id.exc_name);
        guideName_txt = (TextView)findViewById(R.id.guide_name);
        comments_et = (EditText)findViewById(R.id.comments);
    }

    /**
     * AsynkSendData calls this when the survey is sent, so the screen closes the same way the
     * back key closes it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    // Posts the survey answers as a SOAP request, then closes the screen once they are sent.
    public class AsynkSendData extends AsyncTask<String,String,String>{
        /**
         * Runs on a worker thread: builds the envelope from the header views, the comment box and
         * the answer fields, posts it, and hands res to onPostExecute.
         */
        @Override
        protected String doInBackground(String... strings) {
            // res is an activity field, so without this reset a value left by an earlier task
            // would be returned even when this send fails.
            res = null;
            try {
                // Text from views goes through TextUtils.htmlEncode so that characters such as <,
                // > and & cannot break the XML; for example a comment "fish & chips" is sent as
                // "fish &amp; chips". Answer fields go in unescaped because they only hold "good"
                // or "bad" by the time this task runs. SITESPROGRAM and VIDEOOPERATOR are always
                // sent as the literal x.
                envelope="<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><insertInToSEATRIPS xmlns=\"http://tempuri.org/\"><RIDEID>"+TextUtils.htmlEncode(rideId_txt.getText().toString())+"</RIDEID><EXCURSIONNAME>"+TextUtils.htmlEncode(excName_txt.getText().toString())
                        +"</EXCURSIONNAME><TRANSFERMAN>"+TextUtils.htmlEncode(guideName_txt.getText().toString())
                        +"</TRANSFERMAN><EXCURSIONDATE>"+TextUtils.htmlEncode(excDate_txt.getText().toString())+"</EXCURSIONDATE><T_CLEANLINESS>"+cleanliness
                        +"</T_CLEANLINESS><T_DRIVERAPPERANCE>"+driverAppearance+"</T_DRIVERAPPERANCE> <T_PUNCTUALITY>"+punctuality+"</T_PUNCTUALITY><HS_LIFEBUOY>"+lifebuoy+"</HS_LIFEBUOY> <HS_LIFEJACKETS>"+lifejackets
                        +"</HS_LIFEJACKETS><HS_FIRSTAIDKIT>"+firstAidKit+"</HS_FIRSTAIDKIT>"
                        +"<HS_FIREEXTINGUISHER>"+fireExtinguisher+"</HS_FIREEXTINGUISHER><HS_EQUIPMENTCONDITION>"+equipmentCondition+"</HS_EQUIPMENTCONDITION><HS_SINGS>"+signs
                        +"</HS_SINGS><FB_QUALITYOFFOOD>"+quality+"</FB_QUALITYOFFOOD><FB_QUANTITYOFFOOD>"+quantity+"</FB_QUANTITYOFFOOD><FB_DRINKS>"+drinks
                        +"</FB_DRINKS><CR_APPERANCEUNIFORM>"+appearance+"</CR_APPERANCEUNIFORM> <CR_UNDERSTANDINGOFGUESTNEEDS>"+guestNeedsUnderstanding
                        +"</CR_UNDERSTANDINGOFGUESTNEEDS><CR_KNOWLEDGEOFROADTRIP>"+roadTripKnowledge+"</CR_KNOWLEDGEOFROADTRIP><TO_LIQUIDSOADTOILETPAPER>"+soap
                        +"</TO_LIQUIDSOADTOILETPAPER><TO_SHOWER>"+shower+"</TO_SHOWER><TO_SEWAGESYSTEM>"+sewege
                        +"</TO_SEWAGESYSTEM><SITESPROGRAM>x</SITESPROGRAM><VIDEOOPERATOR>x</VIDEOOPERATOR><ANYCOMMENTS>"+TextUtils.htmlEncode(comments_et.getText().toString())+"</ANYCOMMENTS></insertInToSEATRIPS></soap:Body></soap:Envelope>";
                // The body is encoded as UTF-8, so non-ASCII names or comments reach the service
                // as typed.
                StringEntity se = new StringEntity(envelope, "UTF-8");
                DefaultHttpClient httpClient = new DefaultHttpClient();
                // The endpoint comes from the SEATRIP_SURVEY_URL string resource, read through
                // App.getContext(), with the operation name added as a query parameter. Both the
                // entity and the request are marked text/xml.
                HttpPost httpPost = new HttpPost(App.getContext().getString(R.string.SEATRIP_SURVEY_URL) + "?op=insertInToSEATRIPS");
                se.setContentType("text/xml");
                httpPost.addHeader("Content-Type", "text/xml");
                httpPost.setEntity(se);
                // Blocks until the server answers or the connection fails; Android does not allow
                // such network calls on the main thread, which is why the send runs in
                // doInBackground.
                HttpResponse httpresponse = httpClient.execute(httpPost);
                // Only status 200 sets res. Any other status leaves it null. A
                // ClientProtocolException or IOException is caught below and also falls through to
                // return res.
                if (httpresponse.getStatusLine().getStatusCode() == 200) {
                    // The stored text is the response object's toString, not the response body;
                    // onPostExecute only tests it for null.
                    res = httpresponse.toString();
                }
                // Releases the client's connections once the status has been read.
                httpClient.getConnectionManager().shutdown();
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            }
            // Null means failure of any kind, and any other value means status 200; onPostExecute
            // receives it on the main thread.
            return res;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s == null) {
                // Nothing reached the survey service: the answers stay on the screen to send again.
                Toast.makeText(getApplicationContext(), "Survey not sent, please try again", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getApplicationContext(), "Survey Successfully Inserted", Toast.LENGTH_LONG).show();
            // onPostExecute runs on the main thread after doInBackground returns. The screen
            // closes once the survey is sent.
            onBackPressed();
        }
    }
}

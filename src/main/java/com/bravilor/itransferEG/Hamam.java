/*
 * Runs a yes/no inspection survey for the ride held in BookOfEli.surveySelectedTask and posts the
 * answers to a SOAP survey service. onCreate fills the header views from that task and from the
 * tour at index 3 of its guide report, then wires the submit button. On submit, the click handler
 * checks that each of the twenty radio pairs has an answer, turns each pair into "good" or "bad"
 * in its String field, and starts AsynkSendData. That task reads those fields, the header
 * TextViews and the comment box to build the envelope off the UI thread, and on a 200 reply closes
 * the screen. The fields must therefore be set before execute is called.
 */
package com.bravilor.itransferEG;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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

public class Hamam extends Activity
{
	/**
	 * Twenty yes/no pairs, one per survey question, bound to their layout views by init(). The
	 * click handler only reads which button of each pair is checked.
	 */
	RadioButton	clyes, clno, dayes, dano, pyes, pno, lbyes, lbno, fakyes, fakno, feyes, feno, ecyes, ecno, syes, sno, qualityyes, qualityno, quantityyes, quantityno, dyes, dno, apyes, apno, ugnyes, ugnno, knowyes, knowno, soapyes, soapno, showeryes,
			showerno,sewegeno,sewegeyes,progYes,progNo,towelYes,towelNo,roomwwYes,roomwwNo;
	
	/**
	 * One answer per question, each set to "good" or "bad" by the click handler just before
	 * sending. AsynkSendData copies them unescaped into the envelope, so they must stay plain
	 * words.
	 */
	String	s, quality, quantity, d, ap, ugn, know, soap, shower, cl, da, p, lb, fak, fe, ec, sewege, program, towel, roomww;
	
	EditText	comments_et;
	
	TextView	rideId_txt;
	TextView	excDate_txt;
	TextView	excName_txt;
	TextView	guideName_txt;
	
	Button		submit;
	
	/**
	 * Each send starts it again at null, so a post that fails returns null.
	 */
	String		res	= "";
	
	/**
	 * The ride being surveyed, copied from BookOfEli.surveySelectedTask when the screen is
	 * created.
	 */
	private RideTask mselectedTask;
	/**
	 * Raw list returned for the ride's id. Only element 3 is read, and it is cast to TourModel, so
	 * the list needs at least four entries.
	 */
	private ArrayList mReportGuideResponse;
	/**
	 * Rebuilt from scratch on every send inside doInBackground.
	 */
	String	envelope;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hamam);
		// Set locale to English
		Locale.setDefault(new Locale("en"));
		Configuration config = new Configuration();
		config.locale = Locale.getDefault();
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		
		// surveySelectedTask must be set before this screen opens. If it is null, the next line
		// throws a NullPointerException on getRideIdStr().
		mselectedTask = BookOfEli.surveySelectedTask;
		mReportGuideResponse = BookOfEli.guideReportByKey(mselectedTask.getRideIdStr());
		// A list with fewer than four elements throws IndexOutOfBoundsException here. An element
		// of another type throws ClassCastException.
		TourModel tourModel = (TourModel) mReportGuideResponse.get(3);
		submit = (Button) findViewById(R.id.submit);
		// init() must run before the setText calls below, because it is what assigns the four
		// header TextViews.
		init();
		// The text shown here is also what the envelope later sends as RIDEID.
		rideId_txt.setText(String.valueOf(mselectedTask.getRideId()));
		excName_txt.setText(tourModel.getTour());
		excDate_txt.setText(mselectedTask.getWorkDate());
		guideName_txt.setText(mselectedTask.getGuide());
		
		submit.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Validation stops at the first unanswered pair and shows a single toast.
				if ((clno.isChecked() == false) && (clyes.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else if ((dayes.isChecked() == false) && (dano.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else if ((pyes.isChecked() == false) && (pno.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else if ((lbyes.isChecked() == false) && (lbno.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else if ((fakyes.isChecked() == false) && (fakno.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else if ((feyes.isChecked() == false) && (feno.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else if ((ecyes.isChecked() == false) && (ecno.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else if ((syes.isChecked() == false) && (sno.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else if ((qualityyes.isChecked() == false) && (qualityno.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else if ((quantityyes.isChecked() == false) && (quantityno.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				
				else if ((dyes.isChecked() == false) && (dno.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				
				else if ((apyes.isChecked() == false) && (apno.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else if ((ugnyes.isChecked() == false) && (ugnno.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else if ((knowyes.isChecked() == false) && (knowno.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else if ((soapyes.isChecked() == false) && (soapno.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else if ((showeryes.isChecked() == false) && (showerno.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else if ((sewegeyes.isChecked() == false) && (sewegeno.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else if ((progYes.isChecked() == false) && (progNo.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else if ((towelYes.isChecked() == false) && (towelNo.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else if ((roomwwYes.isChecked() == false) && (roomwwNo.isChecked() == false))
				{
					Toast.makeText(getApplicationContext(), "Please Complete the survey !!", Toast.LENGTH_LONG).show();
				}
				else{
				// A value is "bad" only when the "no" button of its pair is checked, and "good"
				// when its "yes" button is.
				if (clno.isChecked())
				{
					cl = "bad";
				}
				else
					cl = "good";
				if (dano.isChecked())
				{
					da = "bad";
				}
				else
					da = "good";
				
				if (pno.isChecked())
				{
					p = "bad";
				}
				else
					p = "good";
				
				if (lbno.isChecked())
				{
					lb = "bad";
				}
				else
					lb = "good";
				if (fakno.isChecked())
				{
					fak = "bad";
				}
				else
					fak = "good";
				if (feno.isChecked())
				{
					fe = "bad";
				}
				else
					fe = "good";
				if (ecno.isChecked())
				{
					ec = "bad";
				}
				else
					ec = "good";
				if (sno.isChecked())
				{
					s = "bad";
				}
				else
					s = "good";
				if (qualityno.isChecked())
				{
					quality = "bad";
				}
				else
					quality = "good";
				if (quantityno.isChecked())
				{
					quantity = "bad";
				}
				else
					quantity = "good";
				if (dno.isChecked())
				{
					d = "bad";
				}
				else
					d = "good";
				if (apno.isChecked())
				{
					ap = "bad";
				}
				else
					ap = "good";
				if (ugnno.isChecked())
				{
					ugn = "bad";
				}
				else
					ugn = "good";
				if (knowno.isChecked())
				{
					know = "bad";
				}
				else
					know = "good";
				if (soapno.isChecked())
				{
					soap = "bad";
				}
				else
					soap = "good";
				if (showerno.isChecked())
				{
					shower = "bad";
				}
				else
					shower = "good";
				if (sewegeno.isChecked())
				{
					sewege = "bad";
				}
				else
					sewege = "good";
				if (progNo.isChecked())
				{
					program = "bad";
				}
				else
					program = "good";
				if (towelNo.isChecked())
				{
					towel = "bad";
				}
				else
					towel = "good";
				if (roomwwNo.isChecked())
				{
					roomww = "bad";
				}
				else
					roomww = "good";
					
					// An AsyncTask instance can execute only once, so each accepted submit creates
					// a new one. It runs after every answer field above has been assigned, which
					// doInBackground relies on.
					AsynkSendData sendData = new AsynkSendData();
					sendData.execute();
				
				}//end else
			
		}});
	}
	
	/**
	 * Looks up every view the survey reads, and must run after setContentView. A yes button and
	 * its matching no button form one pair even where their ids differ, as with good_chck2 and
	 * bad_chck2.
	 */
	private void init()
	{
		clyes = (RadioButton) findViewById(R.id.yes_clean);
		clno = (RadioButton) findViewById(R.id.no_clean);
		dayes = (RadioButton) findViewById(R.id.yes_appear);
		dano = (RadioButton) findViewById(R.id.no_appear);
		pyes = (RadioButton) findViewById(R.id.yes_punc);
		pno = (RadioButton) findViewById(R.id.no_punc);
		lbyes = (RadioButton) findViewById(R.id.yes_chck2);
		lbno = (RadioButton) findViewById(R.id.no_chck2);
		fakyes = (RadioButton) findViewById(R.id.good_chck2);
		fakno = (RadioButton) findViewById(R.id.bad_chck2);
		feyes = (RadioButton) findViewById(R.id.yes_fire);
		feno = (RadioButton) findViewById(R.id.no_fire);
		ecyes = (RadioButton) findViewById(R.id.yes_equ);
		ecno = (RadioButton) findViewById(R.id.no_equ);
		syes = (RadioButton) findViewById(R.id.yes_sings);
		sno = (RadioButton) findViewById(R.id.no_sings);
		qualityyes = (RadioButton) findViewById(R.id.yes_quality);
		qualityno = (RadioButton) findViewById(R.id.no_quality);
		quantityyes = (RadioButton) findViewById(R.id.yes_quantity);
		quantityno = (RadioButton) findViewById(R.id.no_quantity);
		dyes = (RadioButton) findViewById(R.id.yes_drinks);
		dno = (RadioButton) findViewById(R.id.no_drinks);
		apyes = (RadioButton) findViewById(R.id.yes_apearance);
		apno = (RadioButton) findViewById(R.id.no_appearance);
		ugnyes = (RadioButton) findViewById(R.id.yes_ugn);
		ugnno = (RadioButton) findViewById(R.id.no_ugn);
		knowyes = (RadioButton) findViewById(R.id.yes_knowledge);
		knowno = (RadioButton) findViewById(R.id.no_knowledge);
		soapyes = (RadioButton) findViewById(R.id.yes_soap);
		soapno = (RadioButton) findViewById(R.id.no_soap);
		showeryes = (RadioButton) findViewById(R.id.yes_shower);
		showerno = (RadioButton) findViewById(R.id.no_shower);
		sewegeyes= (RadioButton) findViewById(R.id.yes_sewege);
		sewegeno= (RadioButton) findViewById(R.id.no_sewege);
		progYes=(RadioButton) findViewById(R.id.yes_prog);
		progNo=(RadioButton) findViewById(R.id.no_prog);
		towelYes=(RadioButton)findViewById(R.id.yes_towel);
		towelNo=(RadioButton)findViewById(R.id.no_towel);
		roomwwYes=(RadioButton)findViewById(R.id.yes_roomww);
		roomwwNo=(RadioButton)findViewById(R.id.no_roomww);
		
		rideId_txt = (TextView) findViewById(R.id.rideid);
		excDate_txt = (TextView) findViewById(R.id.exc_date);
		excName_txt = (TextView) findViewById(R.id.exc_name);
		guideName_txt = (TextView) findViewById(R.id.guide_name);
		
		comments_et = (EditText) findViewById(R.id.comments);
	}
	
	/**
	 * Only defers to the default behaviour. onPostExecute calls it to leave the screen after a
	 * successful send.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	/**
	 * The String params are ignored, since execute() is called with none. doInBackground does the
	 * network post, and onPostExecute reports the outcome on the UI thread.
	 */
	public class AsynkSendData extends AsyncTask<String, String, String>
	{
		
		@Override
		protected String doInBackground(String... params)
		{
			res = null;
			try
			{
				// free text is escaped so it cannot break the SOAP envelope
				envelope = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
						+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" + "<soap:Body>"
						+ "<insertInToHAMAM_OTHERS xmlns=\"http://tempuri.org/\">" + "<RIDEID>" + TextUtils.htmlEncode(rideId_txt.getText().toString()) + "</RIDEID>" + "<EXCURSIONNAME>"
						+ TextUtils.htmlEncode(excName_txt.getText().toString()) + "</EXCURSIONNAME>" + "<TRANSFERMAN>" + TextUtils.htmlEncode(guideName_txt.getText().toString()) + "</TRANSFERMAN>"
						+ "<EXCURSIONDATE>" + TextUtils.htmlEncode(excDate_txt.getText().toString()) + "</EXCURSIONDATE>" 
						+ "<T_CLEANLINESS>" + cl + "</T_CLEANLINESS>"
						+ "<T_DRIVERAPPERANCE>" + da + "</T_DRIVERAPPERANCE> <T_PUNCTUALITY>" + p + "</T_PUNCTUALITY>"
						+ "<HS_EXITDOORS>" + lb + "</HS_EXITDOORS>" + "<HS_FIRSTAIDKIT>" + fak + "</HS_FIRSTAIDKIT>"
						+ "<HS_FIREEXTINGUISHER>" + fe + "</HS_FIREEXTINGUISHER>" + "<HS_EQUIPMENTCONDITION>" + ec + "</HS_EQUIPMENTCONDITION>"
						+ "<HS_SINGS>" + s + "</HS_SINGS>" + "<FB_QUALITYOFFOOD>" + quality + "</FB_QUALITYOFFOOD>"+ "<FB_QUANTITYOFFOOD>" + quantity + "</FB_QUANTITYOFFOOD>"
						+ "<FB_DRINKS>" + d + "</FB_DRINKS>"+ "<CR_APPERANCEUNIFORM>" + ap + "</CR_APPERANCEUNIFORM>"
						+ "<CR_UNDERSTANDINGOFGUESTNEEDS>" + ugn + "</CR_UNDERSTANDINGOFGUESTNEEDS>"
						+ "<CR_KNOWLEDGEOFROADTRIP>" + know + "</CR_KNOWLEDGEOFROADTRIP>"
						+ "<TO_LIQUIDSOADTOILETPAPER>" + soap + "</TO_LIQUIDSOADTOILETPAPER>"
						+ "<TO_SHOWER>" + shower + "</TO_SHOWER>"
						+ "<TO_SEWAGESYSTEM>" + sewege + "</TO_SEWAGESYSTEM>"
						+ "<PROGRAM>" + program + "</PROGRAM>"
						+ "<TOWELS>" + towel + "</TOWELS>"
						+ "<ROOMWASWARM>" + roomww + "</ROOMWASWARM>"
						+ "<VIDEOOPERATOR>x</VIDEOOPERATOR>"
						+ "<ANYCOMMENTS>" + TextUtils.htmlEncode(comments_et.getText().toString()) + "</ANYCOMMENTS>" 
						+ "</insertInToHAMAM_OTHERS>" + "</soap:Body>" + "</soap:Envelope>";
				
				// The envelope is encoded as UTF-8, so escaped comment text with non-ASCII
				// characters keeps its bytes.
				StringEntity entity = new StringEntity(envelope, "UTF-8");
				
				DefaultHttpClient client = new DefaultHttpClient();
				// The service address comes from the SURVEY_URL string resource. The op query
				// names the same operation as the body element insertInToHAMAM_OTHERS.
				HttpPost post = new HttpPost(App.getContext().getString(R.string.SURVEY_URL) + "?op=insertInToHAMAM_OTHERS");
				
				// The content type is set on both the entity and the request header, both as
				// text/xml.
				entity.setContentType("text/xml");
				post.addHeader("Content-Type", "text/xml");
				post.setEntity(entity);
				HttpResponse response = client.execute(post);
				
				// Only a 200 response sets res. Any other status, or a caught protocol or I/O
				// exception, leaves it null.
				if (response.getStatusLine().getStatusCode() == 200)
					res = response.toString();
				// Releases the client's connections once the response status has been read.
				client.getConnectionManager().shutdown();
			}
			catch (ClientProtocolException e)
			{
			}
			catch (IOException e)
			{
			}
			
			// Holds response.toString() after a 200 reply, otherwise null.
			return res;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			if (result == null)
			{
				// Nothing reached the survey service: the answers stay on the screen to send again.
				Toast.makeText(getApplicationContext(), "Survey not sent, please try again", Toast.LENGTH_LONG).show();
				return;
			}
			// Only reached with a non-null result, which means the service answered 200. The
			// screen then closes.
			Toast.makeText(getApplicationContext(), "Survey Successfully Inserted", Toast.LENGTH_LONG).show();
			onBackPressed();
		}
	}
}

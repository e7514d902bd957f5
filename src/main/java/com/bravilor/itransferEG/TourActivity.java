/*
 * Shows a tour's program text fetched by tour ID and lets the user share it as plain text.
 * onCreate reads TourID and TourName from the intent, registers the activity as
 * ApiMethods.sendProgramData and then calls getTourProgram, whose result arrives in sendResponse.
 * sendResponse renders HTML programs through fromHtml and plain ones as they are, then appends the
 * schedule days.
 */
package com.bravilor.itransferEG;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravilor.itransferEG.ServiceInterface.network.ApiMethods;
import com.bravilor.itransferEG.ServiceInterface.network.TourProgramResponse;
import com.bravilor.itransferEG.model.ExcursionProgramRespons;

public class TourActivity extends BaseActivity implements
		TourProgramResponse {

	TextView tourProgramDataEditText;
	TextView tourProgram_tittleTextView;
	Button share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.tour_program_fragment);
		 
		 tourProgramDataEditText = (TextView) findViewById(R.id.tourProgram_dataEditText);
		 tourProgram_tittleTextView = (TextView)
		 findViewById(R.id.tourProgram_tittleTextView);
		 share = (Button)findViewById(R.id.button);
		 // The extras bundle must be present; a missing TourID reads as 0.
		 Bundle extras = getIntent().getExtras();
		 int tourId = extras.getInt("TourID");
		 String tourName = extras.getString("TourName");
		 tourProgram_tittleTextView.setText(tourName);
		 // The listener is set before the request, so a reply is never delivered before it exists.
		 ApiMethods.sendProgramData = this;
		 ApiMethods.getTourProgram(String.valueOf(tourId));
		 share.setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View v) {
	        Intent sendIntent = new Intent();
	        sendIntent.setAction(Intent.ACTION_SEND);
	        sendIntent.putExtra(Intent.EXTRA_SUBJECT,"Tour Program");
	        // Shares whatever the view shows at click time, including the appended schedule days,
	        // or nothing useful before a reply arrives.
	        sendIntent.putExtra(Intent.EXTRA_TEXT,tourProgramDataEditText.getText().toString());
	        sendIntent.setType("text/plain");
	        startActivity(sendIntent);
	      }
	 });
	}

	/**
	 * From Android N on, passes the flag that separates paragraphs by a single line break; older
	 * versions use the one-argument form.
	 */
	public static Spanned fromHtml(String html) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return Html.fromHtml(html, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH);
		} else {
			return Html.fromHtml(html);
		}
	}

	@Override
	public void sendResponse(ExcursionProgramRespons responseData) {
		if (responseData != null && responseData.getTourProgram() != null) {
			// Only programs containing "<p>" are treated as HTML. The literal four-character text
			// backslash-r backslash-n becomes <br /> first; then spaces outside tags turn into
			// &nbsp;, e.g. "<p>a b</p>" becomes "<p>a&nbsp;b</p>" while "<a href=x>" keeps its
			// space.
			if (responseData.getTourProgram().contains("<p>")) {
				responseData.setTourProgram(responseData.getTourProgram()
						.replace("\\r\\n", "<br />"));
				// Spaces inside tags stay, so tags with attributes such as links keep working.
				responseData.setTourProgram(responseData.getTourProgram()
						.replaceAll(" (?![^<]*>)", "&nbsp;"));
				tourProgramDataEditText.setText(TourActivity.fromHtml(responseData
						.getTourProgram().toString() + "\n"));
				// LinkMovementMethod makes the links in the rendered HTML respond to taps.
				tourProgramDataEditText.setMovementMethod(LinkMovementMethod
						.getInstance());
			} else {
				tourProgramDataEditText.setText(responseData.getTourProgram()
						.toString());
			}

			// Appended in both branches, but skipped when no program came back.
			tourProgramDataEditText.append("Tour Schedule Days:\n");
			tourProgramDataEditText.append(""
					+ responseData.getWorkDaysNames());
		} else {
			tourProgramDataEditText.setText("No Tour Program");
		}
	}

}

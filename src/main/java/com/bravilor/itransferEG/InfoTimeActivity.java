/*
 * Shows one ride's hotel name and info time, both taken from intent extras, in a single TextView
 * with the action bar hidden. A hotel name of 50 or more characters is drawn smaller.
 */
package com.bravilor.itransferEG;

import android.os.Bundle;
import android.widget.TextView;

public class InfoTimeActivity extends BaseActivity {

    private TextView mHotelTv;
    private TextView mTimeTv;
    private TextView mDateTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_time);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        initComponents();
    }

    private void initComponents() {
        mHotelTv = (TextView) findViewById(R.id.info_time_ativity_hotel_name_tv);
        String extra = "";
        // A missing or empty infoTime extra leaves extra as "", which shows the "Info time not
        // found" text.
        if (getIntent().getStringExtra("infoTime") != null && !getIntent().getStringExtra("infoTime").isEmpty()) {
            extra = getIntent().getStringExtra("infoTime");
        } else {
            extra = "";
        }

        String hotelText = getIntent().getStringExtra("hotelName");
        // An empty extra gives [""], which takes the fallback below. Two space-separated tokens,
        // e.g. "09:30 Lobby", give "09:30" and "Lobby"; a single token is shown alone.
        String[] infoTime = extra.split(" ");
        // Cuts the name at the first "(" or "&". For example, "Sea View (Old) & Spa" keeps "Sea
        // View ".
        String[] hotelName = hotelText.split("\\(|\\&");
        // Names of 50 characters or more, measured after that cut, are drawn at text size 20.
        if (hotelName[0].length() >= 50) {
            mHotelTv.setTextSize(20f);
        }

        String info = infoTime[0].isEmpty() ? "Info time not found" : infoTime[0] + (infoTime.length > 1 ? "\n\n" + infoTime[1] : "");

        mHotelTv.setText("\n " + hotelName[0] + "\n\n" + info + " ");
    }
}

package com.bravilor.itransferEG;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the point of the extras lat and lng in the device's map app; without one, the coordinates
 * are shown as text.
 */
public class MapsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lng = getIntent().getDoubleExtra("lng", 0);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng)));
            finish();
        } catch (ActivityNotFoundException ex) {
            TextView location = new TextView(this);
            location.setPadding(24, 24, 24, 24);
            location.setText(lat + ", " + lng);
            setContentView(location);
        }
    }
}

/*
 * Displays one notification's title, body and sender, read as HTML from the NotificationModel
 * stored in the arguments under BookOfEli.SELECTED_NOTIFICATION_KEY. initControls fills the views
 * both when the view is created and on every resume. Any exception it throws is shown through
 * CustomLoggers.showToast.
 */
package com.bravilor.itransferEG.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.CustomLoggers;
import com.bravilor.itransferEG.model.NotificationModel;

public class NotificationDetailsFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When BookOfEli.backPressed is set, BookOfEli.closeApp is called before anything is
        // inflated.
        if(BookOfEli.backPressed){
            BookOfEli.closeApp();
        }

        rootView= inflater.inflate(R.layout.notification, container, false);
        try{
            initControls();
        }
        catch (Exception e)
        {
            CustomLoggers.showToast(e,true);
        }
        return rootView;
    }

    private void initControls(){
        NotificationModel data = (NotificationModel) getArguments().getSerializable(BookOfEli.SELECTED_NOTIFICATION_KEY);
        if(data!=null){
            TextView tittleTextView = (TextView)rootView.findViewById(R.id.tittleTextView);
            TextView dataEditText = (TextView)rootView.findViewById(R.id.dataEditText);
            TextView senderTextView = (TextView)rootView.findViewById(R.id.senderTextView);

            // Each string is parsed as HTML and then turned back into plain text, so "<b>Hi</b>
            // &amp; bye" shows as "Hi & bye".
            tittleTextView.setText(fromHtml(data.getTittle()).toString());
            dataEditText.setText(fromHtml(data.getBody()).toString());
             dataEditText.setMovementMethod(LinkMovementMethod.getInstance());
            senderTextView.setText(fromHtml(data.getSender()).toString());
        }
    }
    /**
     * Chooses the API by SDK level: from Android N it uses the overload with
     * FROM_HTML_MODE_LEGACY, and on older levels the single-argument form.
     */
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
    @Override
    public void onResume() {
        try{
            // Runs again on resume so the views are refilled from the arguments; with a null model
            // nothing changes.
            initControls();
        }
        catch (Exception e)
        {
            CustomLoggers.showToast(e,true);
        }
        super.onResume();


    }
}

/*
 * Displays one announcement taken from the shared BookOfEli.AnnouncementArray at the index passed
 * in the fragment arguments. Its subject goes into a text view and its HTML content into a
 * WebView. An attachment block with a clickable download link is shown unless the announcement has
 * neither a file name nor a sub-path.
 */
package com.bravilor.itransferEG.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravilor.itransferEG.MainActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.model.AnnouncementModel;

/**
 * Shows the subject, content and attachment link of a selected announcement.
 */
public class AnnouncmentDetailsFragment extends Fragment {

    private AnnouncementModel mSelectedAnnouncment;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Arguments must hold the index under BookOfEli.SelectedAnnouncmentIndex, as
        // AnnouncmentsFragment sets it; when the shared array is null, the inflated layout is
        // returned without any of its controls filled.
        MainActivity.BackToLogin = false;
        // get Current View
        rootView = inflater.inflate(R.layout.fragment_announcment_details,
                container, false);

        // Get selected Announcement Index
        int index = getArguments().getInt(BookOfEli.SelectedAnnouncmentIndex);

        // Get Selected Announcement By index
        if (BookOfEli.AnnouncementArray != null) {

            // Get Selected Item Object
            mSelectedAnnouncment = BookOfEli.AnnouncementArray
                    .get(index);

            // Creat Fragment Controls
            createFragmentsControls();
        }

        return rootView;
    }

    /**
     * Creates the fragments controls.
     */
    private void createFragmentsControls() {

        TextView subjectTextView = (TextView) rootView
                .findViewById(R.id.FAD_SubjectTextView);
        WebView contentWebView = (WebView) rootView
                .findViewById(R.id.FAD_AnnouncmentContentWebView);

        subjectTextView.setText(mSelectedAnnouncment.getSubject());
        // The content is loaded as HTML with the UTF-8 charset declared in the MIME type.
        contentWebView.loadData(mSelectedAnnouncment.getContent(),
                "text/html; charset=UTF-8", null);

        // Config Attachement Form
        boolean visible = true;
        // The form is hidden only when both the file name and the sub-path are empty; if either
        // one is set, it is shown.
        if (mSelectedAnnouncment.getFileName().isEmpty()
                && mSelectedAnnouncment.getSubPath().isEmpty())
            visible = false;

        configAttachmentForm(visible);
    }

    /**
     * Configure the attachment form.
     *
     * @param isVisible
     *            whether the attachment form is shown
     */
    private void configAttachmentForm(boolean isVisible) {

        // INVISIBLE keeps the form's space in the layout instead of collapsing it.
        rootView.findViewById(R.id.FAD_attach_form).setVisibility(
                isVisible ? View.VISIBLE : View.INVISIBLE);

        if (isVisible) {

            TextView attachmentsTxtDiscTextView = (TextView) rootView
                    .findViewById(R.id.FAD_AttatchmentsDiscTextView);
            TextView attachmentsLinkTextView = (TextView) rootView
                    .findViewById(R.id.FAD_AttatchmentsLinkTextView);

            attachmentsTxtDiscTextView.setText(mSelectedAnnouncment
                    .getFileDescription());

            attachmentsLinkTextView.setClickable(true);
            attachmentsLinkTextView.setMovementMethod(LinkMovementMethod
                    .getInstance());
            // The link is the AnnouncmentURL resource, then the sub-path, a slash and the file
            // name; for sub-path "docs" and file "a.pdf" it ends in "docs/a.pdf".
            String link = getString(R.string.AnnouncmentURL)
                    + mSelectedAnnouncment.getSubPath() + "/"
                    + mSelectedAnnouncment.getFileName();
            // The anchor text is the file name; LinkMovementMethod, set above, is what makes the
            // parsed anchor respond to taps.
            String Text = "<a href='" + link + "'> "
                    + mSelectedAnnouncment.getFileName() + " </a>";
            attachmentsLinkTextView.setText(Html.fromHtml(Text));
        }
    }

}

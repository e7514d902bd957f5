package com.bravilor.itransferEG.adapters;

import android.content.Context;

import com.bravilor.itransferEG.model.AnnouncementModel;

import java.util.ArrayList;

/**
 * One row an announcement, showing its subject, in the order of the list.
 */
public class AnnouncementAdapter extends TwoLineAdapter<AnnouncementModel> {

    public AnnouncementAdapter(Context context, ArrayList<AnnouncementModel> announcements) {
        super(context, announcements == null ? new ArrayList<AnnouncementModel>() : announcements);
    }

    @Override
    protected String firstLine(AnnouncementModel announcement) {
        return announcement.getSubject();
    }

    @Override
    protected String secondLine(AnnouncementModel announcement) {
        return announcement.getFileDescription();
    }
}

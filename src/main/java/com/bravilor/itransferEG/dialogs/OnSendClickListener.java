package com.bravilor.itransferEG.dialogs;

/**
 * The Interface OnSendClickListener.
 * interface to handle the send button clicked in PeopleConfirmationDialog
 */
public interface OnSendClickListener {

    /**
     * Called when Send is clicked in PeopleConfirmationDialog. The dialog stays open, so closing
     * it is up to the implementer.
     */
    void onSendClick();


}

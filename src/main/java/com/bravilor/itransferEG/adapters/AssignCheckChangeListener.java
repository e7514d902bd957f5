package com.bravilor.itransferEG.adapters;

/**
 * Told after a passenger is assigned, unassigned or marked as no-show.
 */
public interface AssignCheckChangeListener {
    void onCheckChange();
}

/*
 * Orders ExcursionProgramTour objects by comparing their getTour() values with compareTo, so a
 * sort follows that value's natural order.
 */
package com.bravilor.itransferEG.utilities;

import com.bravilor.itransferEG.model.ExcursionProgramTour;

import java.util.Comparator;

public class CustomComparator implements Comparator<ExcursionProgramTour> {
    @Override
    public int compare(ExcursionProgramTour lhs, ExcursionProgramTour rhs) {
        return lhs.getTour().compareTo(rhs.getTour());
    }
}

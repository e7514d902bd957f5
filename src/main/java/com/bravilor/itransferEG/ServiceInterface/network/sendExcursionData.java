package com.bravilor.itransferEG.ServiceInterface.network;

import com.bravilor.itransferEG.model.ExcursionProgramTour;

import java.util.List;

/**
 * Receives the excursions of a region.
 */
public interface sendExcursionData {
    void sendResponse(List<ExcursionProgramTour> tours);
}

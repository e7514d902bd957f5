package com.bravilor.itransferEG.ServiceInterface.network;

import com.bravilor.itransferEG.model.ExcursionProgramRespons;

/**
 * Receives the program of a tour.
 */
public interface TourProgramResponse {
    void sendResponse(ExcursionProgramRespons responseData);
}

/*
 * Holds one SurveyPhotoResponse by reference, read and replaced through its getter and setter.
 */
package com.bravilor.itransferEG.model;

public class SurveyPhotoResponseBody {
    private SurveyPhotoResponse response;

    public SurveyPhotoResponse getResponse() {
        return response;
    }

    public void setResponse(SurveyPhotoResponse response) {
        this.response = response;
    }

}

/*
 * Constants for the REST service: one base address plus endpoint paths written relative to it,
 * without a leading slash.
 */
package com.bravilor.itransferEG.ServiceInterface.network;

public class ApiUrls
{
    public static final String BASE_URL = "https://api.agency.example/";
    public static final String API_AddLastLocation_URL = "rest/addLastLocation/";
    public static final String API_getAppVersions_URL = "rest/getAppVersions/itransfer/";
    public static final String API_AddTransferRegistration_URL = "rest/addTransferRegistration/";

    /**
     * Paths under rest/trans/ belong to the calls made with the session cookie header.
     */
    public static final String API_OnlineExcursionTicketURL = "rest/trans/getOnlineExcursionTicketDetails/";

    public static final String API_shopProdCategories_URL = "rest/trans/shopProdCategories/";
    public static final String API_createshoppingorderWithDetails_URL = "rest/trans/createshoppingorderWithDetails";

    public static final String API_UploadSurveyPhoto_URL = "rest/trans/upload";

    public static final String API_addMail_URL = "rest/trans/addMail";

    public static final String API_ExcursionProgramRegionURL = "rest/trans/tours/";
    public static final String API_ExcursionProgramURL = "rest/trans/tour/program";

}

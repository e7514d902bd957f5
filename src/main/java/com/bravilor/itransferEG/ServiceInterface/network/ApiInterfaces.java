/*
 * Declares the app's HTTP endpoints for Retrofit. Each method pairs a relative URL from ApiUrls
 * with the request parts it sends and the model type its response is converted into. Calling a
 * method only builds a Call, and nothing is sent until the caller executes or enqueues it. Most
 * endpoints pass the session as a raw Cookie header string from the caller, while the token
 * registration and location endpoints send no cookie. Brace placeholders are filled from the @Path
 * argument with the same name, so the names must match exactly.
 */
package com.bravilor.itransferEG.ServiceInterface.network;

import com.bravilor.itransferEG.model.AddDvd_Response;
import com.bravilor.itransferEG.model.AddEmailRequestModel;
import com.bravilor.itransferEG.model.AddLastLocation;
import com.bravilor.itransferEG.model.AddMail_Response;
import com.bravilor.itransferEG.model.AppVersionModel;
import com.bravilor.itransferEG.model.ExcursionProgramRespons;
import com.bravilor.itransferEG.model.ExcursionProgramTour;
import com.bravilor.itransferEG.model.OnlineExcursionTicketDetailsModelResponse;
import com.bravilor.itransferEG.model.SendFCM_RegToken_Model;
import com.bravilor.itransferEG.model.ShopProdCategoriesModel;
import com.bravilor.itransferEG.model.ShoppingDVD_Request;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Has no members of its own and only groups the nested interface.
 */
public abstract class ApiInterfaces {

    /**
     * Holds every endpoint listed here, not only the one its name suggests.
     */
    public interface AddLastLocationApi {

        // application properties api

        @GET(ApiUrls.API_getAppVersions_URL)
        Call<AppVersionModel> getAppVersionData();

        /**
         * The request model becomes the POST body through whatever converter the Retrofit instance
         * was built with.
         */
        @POST(ApiUrls.API_addMail_URL)
        Call<AddMail_Response> addPeopleMail(
                @Header("Cookie") String JSESSIONID,
                @Body AddEmailRequestModel addEmailRequestModel
        );

        /**
         * Sends the file part plus a text part named key as one multipart form; the reply comes
         * back as a raw ResponseBody that the caller must read and close.
         */
        @Multipart // uploading multiple parts
        @POST(ApiUrls.API_UploadSurveyPhoto_URL)
        Call<ResponseBody> uploadSurvey(
                @Header("Cookie") String JSESSIONID,
                @Part MultipartBody.Part file,
                @Part("key") RequestBody name);

        /**
         * regionId is appended right after the base path as its last segment, and Retrofit
         * URL-encodes it.
         */
        @GET(ApiUrls.API_ExcursionProgramRegionURL + "{regionId}")
        Call<List<ExcursionProgramTour>> getExcursionProgramRegion(
                @Header("Cookie") String JSESSIONID,
                @Path("regionId") String regionId
        );

        /**
         * tourId goes into the query string, for example ?tourId=12, rather than the path.
         */
        @GET(ApiUrls.API_ExcursionProgramURL)
        Call<ExcursionProgramRespons> getExcursionProgram(
                @Header("Cookie") String JSESSIONID,
                @Query("tourId") String tourId
        );

        /**
         * This POST has no body, so the tour ID travels only in the path.
         */
        @POST(ApiUrls.API_shopProdCategories_URL + "{tourId}")
        Call<List<ShopProdCategoriesModel>> getShopCategories(
                @Header("Cookie") String JSESSIONID,
                @Path("tourId") String tourId
        );

        @GET(ApiUrls.API_OnlineExcursionTicketURL + "{ticketNo}")
        Call<OnlineExcursionTicketDetailsModelResponse> getOnlineExcursionTicket(@Header("Cookie") String JSESSIONID,
                                                                @Path("ticketNo") String ticketNo);

        @POST(ApiUrls.API_createshoppingorderWithDetails_URL)
        Call<AddDvd_Response> addShoppingDVD(
                @Header("Cookie") String JSESSIONID,
                @Body ShoppingDVD_Request.Request shoppingDVD_request
        );

        /**
         * All four values are Strings filled into the path in this order, so swapped arguments
         * still compile but send the wrong segments.
         */
        @POST(ApiUrls.API_AddTransferRegistration_URL + "{userId}/{registerId}/{countryId}/{appCode}")
        Call<SendFCM_RegToken_Model> sendFCM_token(@Path("userId") String UserId,
                                                   @Path("registerId") String RegisterId,
                                                   @Path("countryId") String CountryId,
                                                   @Path("appCode") String AppCode);

        /**
         * All five values become path segments in the declared order, so the caller's string
         * formatting of the coordinates is exactly the text the server receives.
         */
        @GET(ApiUrls.API_AddLastLocation_URL + "{DriverId}/{DeviceId}/{Latitude}/{longitude}/{AppCode}")
        Call<AddLastLocation> getApiData(@Path("DriverId") String DriverId,
                                         @Path("DeviceId") String DeviceId,
                                         @Path("Latitude") String Latitude,
                                         @Path("longitude") String longitude,
                                         @Path("AppCode") String AppCode
        );


    }
}

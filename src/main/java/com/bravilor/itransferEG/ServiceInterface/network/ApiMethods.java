/*
 * Static helpers that send asynchronous Retrofit requests and act on the replies by logging,
 * showing dialogs or toasts, filling static shop caches, or replacing a fragment. Each method
 * creates an ApiInterfaces.AddLastLocationApi service from a JSON or XML RetrofitSingleton
 * instance. It builds a cookie header string from TezOperationRestClient.getCookies() and enqueues
 * the call. Results flow back through LoginCallback, AddPeopleMailCallBack, the static
 * sendExcursionData and sendProgramData listeners, or the static shopModelSet and
 * shopCategoryModelMap. addShoppingDVD and addPeopleMail share one static ProgressDialog, shown
 * before the request and dismissed in its callback.
 */
package com.bravilor.itransferEG.ServiceInterface.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bravilor.itransferEG.AuthActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.ServiceInterface.TezOperationRestClient;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.fragments.CheckOnlineExcursionTicketFragment;
import com.bravilor.itransferEG.model.AddDvd_Response;
import com.bravilor.itransferEG.model.AddEmailRequestModel;
import com.bravilor.itransferEG.model.AddLastLocation;
import com.bravilor.itransferEG.model.AddMail_Response;
import com.bravilor.itransferEG.model.ExcursionProgramRespons;
import com.bravilor.itransferEG.model.ExcursionProgramTour;
import com.bravilor.itransferEG.model.OnlineExcursionTicketDetailsModel;
import com.bravilor.itransferEG.model.OnlineExcursionTicketDetailsModelResponse;
import com.bravilor.itransferEG.model.SendFCM_RegToken_Model;
import com.bravilor.itransferEG.model.ShopCategoryModel;
import com.bravilor.itransferEG.model.ShopModel;
import com.bravilor.itransferEG.model.ShopProdCategoriesModel;
import com.bravilor.itransferEG.model.ShoppingDVD_Request;
import com.bravilor.itransferEG.utilities.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every member is static, so the caches, listeners, dialog and intent are shared by all callers
 * for the life of the process.
 */
public class ApiMethods
{
    /**
     * Receives the region list from getExcursionProgramRegion. It must be assigned before that
     * call, because onResponse invokes it without a null check. It is handed null whenever
     * Retrofit has no body, as for a non-2xx status.
     */
    public static sendExcursionData sendExcursionData;
    /**
     * Receives the program from getTourProgram under the same rule: assign it first, and expect
     * null for a non-2xx reply.
     */
    public static TourProgramResponse sendProgramData;


    /**
     * Shared by addShoppingDVD and addPeopleMail: each call replaces it, so whichever call started
     * last owns it, and a callback from an earlier call dismisses that newer dialog.
     */
    private static ProgressDialog mDialog;
    public static String data;
    /**
     * Reused by every catch block that sends the user to AuthActivity; each use overwrites it.
     */
    private static Intent intent;
    public static final String TAG = "ApiMethods";
    /**
     * A ShopModel instance serves as the TreeSet comparator, so shops it ranks equal are kept once
     * even though a new ShopModel is added for every category row.
     */
    public static Set<ShopModel> shopModelSet = new TreeSet<>(new ShopModel());
    /**
     * Maps a shop id to that shop's categories; getShopProductCategories replaces it with a new
     * map on each call and fills it when the reply arrives.
     */
    public static  Map<Integer, List<ShopCategoryModel>> shopCategoryModelMap = new HashMap<>();
    public static List<ExcursionProgramTour> regionList = new ArrayList<>();

    /**
     * In the methods shown, loginData is only ever called with false, from an onFailure or from
     * addShoppingDVD's outer catch; success is never reported through it.
     */
    public interface LoginCallback
    {
        public void loginData(boolean isSuccess);
    }

    /**
     * isAdded(true) is reported only by addPeopleMail, on a 2xx reply with a non-null body.
     */
    public interface AddPeopleMailCallBack
    {
        public void isAdded(boolean isSuccess);
    }

    /**
     * Posts the device's last position. The reply is only logged, and the callback is reached only
     * on a transport failure.
     */
    public static void addLastLocatin(final Context context, final LoginCallback callback, String model, String username, String date, String latitude, String longitude)
    {
        final ApiInterfaces.AddLastLocationApi apiService = RetrofitSingleton.getInstanceJson().create(ApiInterfaces.AddLastLocationApi.class);
        try
        {
            Call<AddLastLocation> call = apiService.getApiData(model, username, date, latitude, longitude);
            call.enqueue(new Callback<AddLastLocation>()
            {
                @Override
                public void onResponse(Call<AddLastLocation> call, Response<AddLastLocation> response)
                {
                    try
                    {
                        AddLastLocation returnData = response.body();
                        // A missing body makes getResult() throw a NullPointerException, which
                        // lands in the catch and opens AuthActivity.
                        if (returnData.getResult().equals("1"))
                        {
                            Log.i(TAG, "addLastLocation: json= " + returnData.getResult());
                        } else
                        {
                            Log.i(TAG, "addLastLocation: json= " + returnData.getResult());
                        }
                    } catch (Exception e)
                    {
                        Log.d(TAG, "onResponse: " + response.body());

                        // Any exception while reading the reply, including a null body, is treated
                        // as a lost session, and the user is sent to the login screen.
                        intent = new Intent(context, AuthActivity.class);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Call<AddLastLocation> call, Throwable t)
                {
                    Log.d(TAG, "addLastLocation: onFailure " + t.toString());
                    parseNetworkError(t, context);
                    // Runs after parseNetworkError, so the caller learns of the failure last.
                    callback.loginData(false);
                }
            });
        } catch (Exception ex)
        {
            Log.d(TAG, "addLastLocation: " + ex.getMessage());
        }
    }

    /**
     * Registers the messaging token with the same service interface as addLastLocatin, and handles
     * errors the same way: it logs the reply, opens AuthActivity on a bad body, and calls back
     * false only on transport failure.
     */
    public static void sendFCM_registeration_token(final Context context, final LoginCallback callback, String language, String client_Id,
                                                   String instance_ID, String tokenID)
    {
        final ApiInterfaces.AddLastLocationApi apiService = RetrofitSingleton.getInstanceJson().create(ApiInterfaces.AddLastLocationApi.class);
        try
        {
            Call<SendFCM_RegToken_Model> call = apiService.sendFCM_token(language, client_Id, instance_ID, tokenID);
            call.enqueue(new Callback<SendFCM_RegToken_Model>()
            {
                @Override
                public void onResponse(Call<SendFCM_RegToken_Model> call, Response<SendFCM_RegToken_Model> response)
                {
                    try
                    {
                        SendFCM_RegToken_Model returnData = response.body();
                        // Both branches only log, so a status other than
                        // BookOfEli.SUCCEFULLY_REGISTERED_IN_GATE_CODE is not reported to the
                        // caller.
                        if (returnData.getStatusCode() == BookOfEli.SUCCEFULLY_REGISTERED_IN_GATE_CODE)
                        {
                            Log.i(TAG, "sendFCM_registeration_token: json= " + returnData.getStatusMsg());
                        } else
                        {
                            Log.i(TAG, "sendFCM_registeration_token: json= " + returnData.getStatusMsg());
                        }
                    } catch (Exception e)
                    {
                        Log.d(TAG, "onResponse: " + response.body());

                        intent = new Intent(context, AuthActivity.class);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Call<SendFCM_RegToken_Model> call, Throwable t)
                {
                    Log.d(TAG, "sendFCM_registeration_token: onFailure " + t.toString());
                    parseNetworkError(t, context);
                    callback.loginData(false);
                }
            });
        } catch (Exception ex)
        {
            Log.d(TAG, "sendFCM_registeration_token: " + ex.getMessage());
        }
    }

    /**
     * Loads the category list and rebuilds the static shop set and the map from shop id to
     * categories. Readers of those fields see empty collections until the reply arrives.
     */
    public static void getShopProductCategories(final Context context, final LoginCallback callback, String tokenID)
    {
        // The new instances are assigned before the request is sent. A reader holding the old
        // references keeps the old data, while the static fields start out empty.
        shopModelSet = new TreeSet<>(new ShopModel());
        shopCategoryModelMap = new HashMap<>();
        final ApiInterfaces.AddLastLocationApi apiService = RetrofitSingleton.getTransInstanceJson().create(ApiInterfaces.AddLastLocationApi.class);
        try
        {
            // The header is built from the first cookie as name=value;Path=/; HttpOnly. With an
            // empty cookie list, get(0) throws, the outer catch only logs, and the callback is
            // never invoked.
            Call<List<ShopProdCategoriesModel>> call = apiService.getShopCategories(TezOperationRestClient.getCookies().get(0).getName() + "=" + TezOperationRestClient.getCookies().get(0).getValue() + ";" + "Path=/; HttpOnly", tokenID);
            call.enqueue(new Callback<List<ShopProdCategoriesModel>>()
            {
                @Override
                public void onResponse(Call<List<ShopProdCategoriesModel>> call, Response<List<ShopProdCategoriesModel>> response)
                {
                    try
                    {
                        List<ShopProdCategoriesModel> returnData = response.body();
                        List<ShopCategoryModel> shopCategoryModels = new ArrayList<>();
                        // A null or empty reply leaves both static collections empty.
                        if (returnData!=null && !returnData.isEmpty())
                        {
                            // categories arrive grouped by shop; a new group starts whenever the shop id changes
                            int id=returnData.get(0).getShopId();
                            // Each row yields one category object for the current group and one
                            // shop object for the set.
                            for (int i = 0; i < returnData.size(); i++)
                            {
                                ShopCategoryModel shopCatObj = new ShopCategoryModel();
                                shopCatObj.setShopId(returnData.get(i).getShopId());
                                shopCatObj.setProductCategoryId(returnData.get(i).getProductCategoryId());
                                shopCatObj.setProductCategoryName(returnData.get(i).getProductCategoryName());
                                shopCatObj.setShopName(returnData.get(i).getShopName());

                                ShopModel shopObj = new ShopModel();
                                shopObj.setShopId(returnData.get(i).getShopId());
                                shopObj.setShopName(returnData.get(i).getShopName());
                                shopModelSet.add(shopObj);

                                // This relies on rows of a shop being contiguous. With shop ids
                                // 3,3,5,3, the map ends as 3→[fourth row] and 5→[third row],
                                // because the final put for 3 replaces its first list.
                                if (returnData.get(i).getShopId() != id)
                                {
                                    // The finished group is stored under the previous id before id
                                    // moves on, and the current row then starts the next group.
                                    shopCategoryModelMap.put(id, shopCategoryModels);
                                    id = returnData.get(i).getShopId();
                                    shopCategoryModels = new ArrayList<>();
                                }
                                shopCategoryModels.add(shopCatObj);
                            }
                            // Stores the last group, which the loop never reaches because no id
                            // change follows it.
                            shopCategoryModelMap.put(id, shopCategoryModels);
                        }

                    } catch (Exception e)
                    {
                        Log.d(TAG, "onResponse: " + response.body());
                        // A failure while mapping rows discards nothing already added, but it
                        // still sends the user to AuthActivity.
                        intent = new Intent(context, AuthActivity.class);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Call<List<ShopProdCategoriesModel>> call, Throwable t)
                {
                    Log.d(TAG, "getShopProductCategories: onFailure " + t.toString());
                    parseNetworkError(t, context);
                    callback.loginData(false);
                }
            });
        } catch (Exception ex)
        {
            Log.d(TAG, "getShopProductCategories: " + ex.getMessage());
        }
    }


    /**
     * Sends a DVD sale order as XML and shows the returned sale id. The shared dialog blocks the
     * screen until a reply, a failure or a synchronous exception dismisses it.
     */
    public static void addShoppingDVD(final Context context, final LoginCallback callback, ShoppingDVD_Request.Request outerrequest)
    {
        // The dialog is shown before the cookie lookup, so the outer catch must dismiss it as
        // well.
        mDialog = new ProgressDialog(context);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Please wait until adding sale...");
        mDialog.show();

        final ApiInterfaces.AddLastLocationApi apiService = RetrofitSingleton.getTransInstanceXml().create(ApiInterfaces.AddLastLocationApi.class);
        try
        {
            Call<AddDvd_Response> call = apiService.addShoppingDVD(TezOperationRestClient.getCookies().get(0).getName() + "=" + TezOperationRestClient.getCookies().get(0).getValue() + ";" + "Path=/; HttpOnly", outerrequest);
            call.enqueue(new Callback<AddDvd_Response>()
            {
                @Override
                public void onResponse(Call<AddDvd_Response> call, Response<AddDvd_Response> response)
                {
                    try
                    {
                        AddDvd_Response returnData = response.body();
                        Log.d(TAG, "AddDvd_Response onResponse: " + response.body());
                        if (returnData != null)
                        {
                            // With a body but no order id, the dialog closes silently and no
                            // message is shown.
                            if (returnData.getOrderId() != null)
                            {
                                UiUtil.showInfoMessage(context, "Information", "Dvd Sale added successfully\nSale ID="+ returnData.getOrderId());
                            }
                            if (mDialog != null && mDialog.isShowing())
                            {
                                mDialog.dismiss();
                            }

                    } else{
                            // Here the body is null, so the message text reads "null".
                            UiUtil.showErrorMessage(context, "Error", ""+response.body());
                            if (mDialog != null && mDialog.isShowing())
                            {
                                mDialog.dismiss();
                            }
                    }
                    }catch (Exception e)
                    {
                        UiUtil.showErrorMessage(context, "Error", ""+e.getMessage());
                        if (mDialog != null && mDialog.isShowing())
                        {
                            mDialog.dismiss();
                        }
                        // After an exception in reply handling, the error dialog is shown and
                        // AuthActivity is started on top of it.
                        intent = new Intent(context, AuthActivity.class);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Call<AddDvd_Response> call, Throwable t)
                {
                    Log.d(TAG, "addShoppingDVD: onFailure " + t.toString());
                    UiUtil.showErrorMessage(context, "Error501", ""+t.getMessage());
                    if (mDialog != null && mDialog.isShowing())
                    {
                        mDialog.dismiss();
                    }
                    parseNetworkError(t, context);
                    // The error message is shown before the callback runs, so the caller's
                    // reaction comes after the user has seen it.
                    callback.loginData(false);
                }
            });
        } catch (Exception ex)
        {
            Log.d(TAG, "addShoppingDVD: " + ex.getMessage());
            // no session cookie to send: the sale is not sent
            UiUtil.showErrorMessage(context, "Error", ""+ex.getMessage());
            mDialog.dismiss();
            callback.loginData(false);
        }
    }



    /**
     * Posts an email entry as XML and reports the outcome through AddPeopleMailCallBack. It is
     * true only for a 2xx reply with a body; every other path reports false.
     */
    public static void addPeopleMail(final Context context, final AddPeopleMailCallBack callback, final AddEmailRequestModel addEmailRequestModel)
    {
        mDialog = new ProgressDialog(context);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Please wait until adding mail...");
        mDialog.show();

        final ApiInterfaces.AddLastLocationApi apiService = RetrofitSingleton.getTransInstanceXml().create(ApiInterfaces.AddLastLocationApi.class);
        try
        {
            Call<AddMail_Response> call = apiService.addPeopleMail(TezOperationRestClient.getCookies().get(0).getName() + "=" + TezOperationRestClient.getCookies().get(0).getValue() + ";" + "Path=/; HttpOnly", addEmailRequestModel);
            call.enqueue(new Callback<AddMail_Response>()
            {
                @Override
                public void onResponse(Call<AddMail_Response> call, Response<AddMail_Response> response)
                {
                    try
                    {
                        Log.d(TAG, "onResponse: " +response.isSuccessful() );
                        // A non-2xx status goes to the else branch, which closes the dialog and
                        // reports false with no message.
                        if (response.isSuccessful())
                        {
                            AddMail_Response returnData = response.body();
                            Log.d(TAG, "AddDvd_Response onResponse: " + response.body());
                            if (returnData != null)
                            {
                                if (mDialog != null && mDialog.isShowing())
                                {
                                    mDialog.dismiss();
                                }
                                callback.isAdded(true);
                            }
                            else
                            {
                                UiUtil.showErrorMessage(context, "Error", ""+response.body());
                                if (mDialog != null && mDialog.isShowing())
                                {
                                    mDialog.dismiss();
                                    // This false is reported only while the dialog is still
                                    // showing. If it was already dismissed, the caller hears
                                    // nothing for a 2xx reply without a body.
                                    callback.isAdded(false);
                                }

                            }
                        }
                        else
                            {
                                mDialog.dismiss();
                                callback.isAdded(false);
                            }
                    }catch (Exception e)
                    {
                        UiUtil.showErrorMessage(context, "Error", ""+e.getMessage());
                        if (mDialog != null && mDialog.isShowing())
                        {
                            mDialog.dismiss();
                        }
                        // An exception in reply handling reports false without redirecting to
                        // AuthActivity, unlike addShoppingDVD.
                        callback.isAdded(false);
                    }
                }

                @Override
                public void onFailure(Call<AddMail_Response> call, Throwable t)
                {
                    Log.d(TAG, "addPeopleMail: onFailure " + t.toString());
                    UiUtil.showErrorMessage(context, "Error501", ""+t.getMessage());
                    if (mDialog != null && mDialog.isShowing())
                    {
                        mDialog.dismiss();
                    }
                    parseNetworkError(t, context);
                    callback.isAdded(false);
                }
            });
        } catch (Exception ex)
        {
            Log.d(TAG, "addPeopleMail: " + ex.getMessage());
            // no session cookie to send: the mail is not recorded
            UiUtil.showErrorMessage(context, "Error", ""+ex.getMessage());
            mDialog.dismiss();
            callback.isAdded(false);
        }
    }



    /**
     * Uploads a survey photo as a multipart request. Only a 2xx reply gives the user feedback, as
     * a toast.
     */
    public static void uploadSurveyPhoto(final Context context, final LoginCallback callback, RequestBody Filename, MultipartBody.Part surveyPhoto)
    {
        final ApiInterfaces.AddLastLocationApi apiService = RetrofitSingleton.getTransInstanceXml().create(ApiInterfaces.AddLastLocationApi.class);
        try
        {
            // The photo part is passed before the file name, which is the reverse of this method's
            // parameter order.
            Call<ResponseBody> call = apiService.uploadSurvey(TezOperationRestClient.getCookies().get(0).getName() + "=" + TezOperationRestClient.getCookies().get(0).getValue() + ";" + "Path=/; HttpOnly", surveyPhoto, Filename);
            call.enqueue(new Callback<ResponseBody>()
            {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                {
                    try
                    {
                        ResponseBody returnData = response.body();
                        // A non-2xx status shows nothing and calls no callback.
                        if (response.isSuccessful()) {
                            if (returnData != null) {
                                Toast.makeText(context, "Image Uploaded Successfully", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "Image Uploaded Failed", Toast.LENGTH_SHORT).show();
                                Log.d(TAG, "uploadSurveyPhoto: " + response.body());
                            }
                        }
                    } catch (Exception e)
                    {
                        UiUtil.showErrorMessage(context, "Error", ""+e.getMessage());
                        Log.d(TAG, "onResponse: Error UploadPhoto" + response.body());
                        intent = new Intent(context, AuthActivity.class);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t)
                {
                    Log.d(TAG, "uploadSurveyPhoto: onFailure " + t.toString());
                    UiUtil.showErrorMessage(context, "Error", ""+t.getMessage());
                    parseNetworkError(t, context);
                    callback.loginData(false);
                }
            });
        } catch (Exception ex)
        {
            Log.d(TAG, "uploadSurveyPhoto: " + ex.getMessage());
        }
    }



    /**
     * No try block surrounds this method. With fewer than two cookies, get(1) throws straight to
     * the caller, and nothing is enqueued.
     */
    public static void getExcursionProgramRegion(final String tourId)
    {
        ApiInterfaces.AddLastLocationApi apiService = RetrofitSingleton.getTransInstanceJson().create(ApiInterfaces.AddLastLocationApi.class);

        // Sends both cookies in one header, the second cookie first, each followed by its own Path
        // and Domain attributes.
        Call<List<ExcursionProgramTour>> call = apiService.getExcursionProgramRegion(TezOperationRestClient.getCookies().get(1).getName() + "=" +
                        TezOperationRestClient.getCookies().get(1).getValue() + ";Path=/; Domain=ops.agency.example;"
                        + TezOperationRestClient.getCookies().get(0).getName() + "="
                        + TezOperationRestClient.getCookies().get(0).getValue() + ";Path=/; Domain=ops.agency.example; HttpOnly;",
                tourId);
        call.enqueue(new Callback<List<ExcursionProgramTour>>()
        {
            @Override
            public void onResponse(Call<List<ExcursionProgramTour>> call, Response<List<ExcursionProgramTour>> response)
            {
                // The body is passed on as it is, so a listener must accept null.
                sendExcursionData.sendResponse(response.body());
            }

            @Override
            public void onFailure(Call<List<ExcursionProgramTour>> call, Throwable t)
            {
                // Failures are only logged; sendExcursionData is not notified, so a waiting
                // listener gets no reply.
                Log.d(TAG, "getExcursionProgramRegion: onFailure " + t.toString());
            }
        });
    }

    /**
     * Fetches a tour program with the same two-cookie header and uncaught cookie lookup as
     * getExcursionProgramRegion, and delivers it to sendProgramData.
     */
    public static void getTourProgram(final String tourId)
    {
        ApiInterfaces.AddLastLocationApi apiService = RetrofitSingleton.getTransInstanceJson().create(ApiInterfaces.AddLastLocationApi.class);

        Call<ExcursionProgramRespons> call = apiService.getExcursionProgram(TezOperationRestClient.getCookies().get(1).getName() + "=" +
                        TezOperationRestClient.getCookies().get(1).getValue() + ";Path=/; Domain=ops.agency.example;"
                        + TezOperationRestClient.getCookies().get(0).getName() + "="
                        + TezOperationRestClient.getCookies().get(0).getValue() + ";Path=/; Domain=ops.agency.example; HttpOnly;",
                tourId);
        call.enqueue(new Callback<ExcursionProgramRespons>()
        {
            @Override
            public void onResponse(Call<ExcursionProgramRespons> call, Response<ExcursionProgramRespons> response)
            {
                // Null is passed when the reply has no body.
                sendProgramData.sendResponse(response.body());
            }

            @Override
            public void onFailure(Call<ExcursionProgramRespons> call, Throwable t)
            {
                // sendProgramData is not told of the failure.
                Log.d(TAG, "getTourProgram: onFailure " + t.toString());
            }
        });
    }


    /**
     * Looks up an online excursion ticket. When found, it shows the details by replacing the
     * content frame with CheckOnlineExcursionTicketFragment; otherwise it shows a "no data"
     * message.
     */
    public static void GetOnlineExcursionTicketDetails(final Context context, final FragmentActivity fragmentManager,
                                                       final LoginCallback callback, String ticketId, ProgressDialog pDialog)
    {
        // A caller may pass its own dialog to reuse; with null, one is created here, and unlike
        // the shared dialog it can be cancelled by the back key.
        if (pDialog==null)
        {
            pDialog = new ProgressDialog(context);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setMessage("Loading ...");
            pDialog.show();

        }
        final ApiInterfaces.AddLastLocationApi apiService = RetrofitSingleton.getTransInstanceXml().create(ApiInterfaces.AddLastLocationApi.class);
        try
        {
            Call<OnlineExcursionTicketDetailsModelResponse> call = apiService.getOnlineExcursionTicket(TezOperationRestClient.getCookies().get(1).getName() + "=" +
                            TezOperationRestClient.getCookies().get(1).getValue() + ";Path=/; Domain=ops.agency.example;"
                            + TezOperationRestClient.getCookies().get(0).getName() + "="
                            + TezOperationRestClient.getCookies().get(0).getValue() + ";Path=/; Domain=ops.agency.example; HttpOnly;"
                    , ticketId);


            // Ensures a dialog supplied by the caller is visible while the request runs.
            if (!pDialog.isShowing())
            {
                pDialog.show();
            }
            // The anonymous callback can only capture a final local, and pDialog was reassigned
            // above.
            final ProgressDialog finalPDialog = pDialog;
            call.enqueue(new Callback<OnlineExcursionTicketDetailsModelResponse>()
            {
                @Override
                public void onResponse(Call<OnlineExcursionTicketDetailsModelResponse> call, Response<OnlineExcursionTicketDetailsModelResponse> response)
                {
                    try
                    {
                        if (response.isSuccessful()) {
                            // A 2xx reply without a body makes this call throw, and the catch
                            // shows the same "no data" message.
                            OnlineExcursionTicketDetailsModel onlineTicketResponseData = response.body().getExcurison();
                            if (onlineTicketResponseData!=null)
                            {
                                CheckOnlineExcursionTicketFragment fragment = new CheckOnlineExcursionTicketFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("TicketDetails", onlineTicketResponseData);
                                fragment.setArguments(bundle);
                                // The ticket travels to the fragment as a Serializable argument
                                // under the key TicketDetails.
                                fragmentManager.getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.content_frame, fragment)
                                        .commit();
                                finalPDialog.dismiss();
                            }else
                            {
                                finalPDialog.dismiss();
                                UiUtil.showInfoMessage(context, "Search Result", "There is no data");
                            }

                        } else {
                            // An error status is logged and shown to the user like an empty search
                            // result.
                            Log.e(TAG, "GetOnlineExcursionTicketDetails: " + response.toString());
                            finalPDialog.dismiss();
                            UiUtil.showInfoMessage(context, "Search Result", "There is no data");
                        }
                    } catch (Exception e)
                    {
                        Log.d(TAG, "onResponse:F " + response.body());
                        Log.e(TAG, "ExistsExcursion:Exception " + e.getMessage());
                        UiUtil.showInfoMessage(context, "Search Result", "There is no data");
                        finalPDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<OnlineExcursionTicketDetailsModelResponse> call, Throwable t)
                {
                    Log.d(TAG, "GetOnlineExcursionTicketDetails: onFailure " + t.toString());
                    UiUtil.showInfoMessage(context, "Search Result", "There is no data");
                    finalPDialog.dismiss();
                    parseNetworkError(t, context);
                    // Only a transport failure reaches the callback; the "no data" outcomes above
                    // do not notify it.
                    callback.loginData(false);
                }
            });
        } catch (Exception ex)
        {
            // This also covers a missing cookie, which stops the request before it is enqueued.
            Log.d(TAG, "GetOnlineExcursionTicketDetails: " + ex.getMessage());
            UiUtil.showInfoMessage(context, "Search Result", "There is no data");
            pDialog.dismiss();
        }
    }

    /**
     * Invoked from each onFailure that reports to a callback, just before that callback is
     * notified.
     */
    public static void parseNetworkError(Throwable t, Context context)
    {
    }
}

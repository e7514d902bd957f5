/*
 * Wraps one shared AsyncHttpClient whose PersistentCookieStore is attached in a static
 * initializer, so cookies set by responses are kept and sent on later requests. Every path gets
 * the R.string.BASE_URL resource in front of it. ServicesConsumer clears the store before login,
 * reads the cookies to find the session id, and re-adds that id with addCookie.
 * BookOfEli.CurrentContext must be set before the class first loads, because the store is created
 * from it during static initialization.
 */
package com.bravilor.itransferEG.ServiceInterface;

import android.util.Log;

import com.bravilor.itransferEG.App;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class TezOperationRestClient {
    private static AsyncHttpClient client = new AsyncHttpClient();
    private static PersistentCookieStore cookieStore = new PersistentCookieStore(BookOfEli.CurrentContext);
    /**
     * Used only by the HttpEntity overload of post; the RequestParams overloads leave the content
     * type to the library.
     */
    private static String contentType = "application/x-www-form-urlencoded";
    static {
        client.setCookieStore(cookieStore);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void initCookieStore(){
        // Drops every stored cookie, including any session cookie, so the next request is sent
        // without a session.
        cookieStore.clear();
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, HttpEntity params, AsyncHttpResponseHandler responseHandler) {
        // Sends a prebuilt body, such as the login form, under the form content type.
        client.post(BookOfEli.CurrentContext, getAbsoluteUrl(url), params, contentType, responseHandler);
    }

    public static List<Cookie> getCookies(){
        return cookieStore.getCookies();
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        // The resource is read on every call, so the base URL always comes from the current
        // resources.
        Log.d("authurl", "getAbsoluteUrl: "+App.getContext().getResources().getString(R.string.BASE_URL) + relativeUrl);
        return  App.getContext().getResources().getString(R.string.BASE_URL) + relativeUrl;
    }

    public static void addCookie(String key, String value) {
            // Cookie domain is set to the full BASE_URL resource string, with path "/" and version
            // 1.
            BasicClientCookie newCookie = new BasicClientCookie(key, value);
            newCookie.setDomain(App.getContext().getResources().getString(R.string.BASE_URL));
            newCookie.setVersion(1);
            newCookie.setPath("/");
            cookieStore.addCookie(newCookie);
    }

    public static void clearCookies(){
        cookieStore.clear();
    }
}

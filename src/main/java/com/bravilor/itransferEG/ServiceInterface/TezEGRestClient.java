/*
 * Posts XML bodies to the notification gate's fixed base URL with its own AsyncHttpClient, which
 * in the shown code has no cookie store, unlike TezOperationRestClient.
 */
package com.bravilor.itransferEG.ServiceInterface;

import com.bravilor.itransferEG.helpers.BookOfEli;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.entity.StringEntity;

public class TezEGRestClient {

    private static AsyncHttpClient client = new AsyncHttpClient();

    private static final String BASE_URL = "https://services.transfers.example/";

    public static void post(String url, StringEntity params, AsyncHttpResponseHandler responseHandler) {
        // Sets a text/xml header on the shared client and passes text/xml as the entity content
        // type.
        client.addHeader("Content-Type", "text/xml");
        client.post(BookOfEli.CurrentContext, getAbsoluteUrl(url), params,
                "text/xml", responseHandler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        // Plain concatenation: the base already ends in "/", so relative paths must not start with
        // one.
        return BASE_URL + relativeUrl;
    }
}

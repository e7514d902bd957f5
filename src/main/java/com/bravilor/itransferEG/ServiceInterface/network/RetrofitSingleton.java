package com.bravilor.itransferEG.ServiceInterface.network;

import com.bravilor.itransferEG.App;
import com.bravilor.itransferEG.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * The three Retrofit clients, built on first use on the BASE_URL setting.
 */
public class RetrofitSingleton {

    private static Retrofit mInstanceJson;
    private static Retrofit mTransInstanceJson;
    private static Retrofit mTransInstanceXml;

    private static String getBaseUrl() {
        return App.getContext().getString(R.string.BASE_URL);
    }

    public static synchronized Retrofit getInstanceJson() {
        if (mInstanceJson == null) {
            mInstanceJson = new Retrofit.Builder().baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return mInstanceJson;
    }

    public static synchronized Retrofit getTransInstanceJson() {
        if (mTransInstanceJson == null) {
            mTransInstanceJson = new Retrofit.Builder().baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return mTransInstanceJson;
    }

    public static synchronized Retrofit getTransInstanceXml() {
        if (mTransInstanceXml == null) {
            mTransInstanceXml = new Retrofit.Builder().baseUrl(getBaseUrl())
                    .addConverterFactory(SimpleXmlConverterFactory.createNonStrict()).build();
        }
        return mTransInstanceXml;
    }
}

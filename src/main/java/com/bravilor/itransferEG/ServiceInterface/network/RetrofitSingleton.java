package com.bravilor.itransferEG.ServiceInterface.network;

import android.os.Handler;
import android.os.Looper;

import com.bravilor.itransferEG.App;
import com.bravilor.itransferEG.R;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * The three Retrofit clients, each built on first use on the BASE_URL setting.
 */
public class RetrofitSingleton {

    private static Retrofit mInstanceJson;
    private static Retrofit mTransInstanceJson;
    private static Retrofit mTransInstanceXml;

    /** The answers come on the main thread, as Retrofit hands them on a device. */
    private static Retrofit build(Converter.Factory converter) {
        return new Retrofit.Builder().baseUrl(App.getContext().getString(R.string.BASE_URL))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(converter).build();
    }

    public static synchronized Retrofit getInstanceJson() {
        if (mInstanceJson == null) mInstanceJson = build(GsonConverterFactory.create());
        return mInstanceJson;
    }

    public static synchronized Retrofit getTransInstanceJson() {
        if (mTransInstanceJson == null) mTransInstanceJson = build(GsonConverterFactory.create());
        return mTransInstanceJson;
    }

    public static synchronized Retrofit getTransInstanceXml() {
        if (mTransInstanceXml == null) mTransInstanceXml = build(SimpleXmlConverterFactory.createNonStrict());
        return mTransInstanceXml;
    }
}

/*
 * Adapts a status code to OkHttp's ResponseBody contract: the body methods return the mediaType
 * and bufferedSource fields as stored, and contentLength always reports zero.
 */
package com.bravilor.itransferEG.model;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.BufferedSource;

public class SurveyPhotoResponse extends ResponseBody {
    private int Status;
    MediaType mediaType;
    BufferedSource bufferedSource;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }


    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() throws IOException {
        return 0;
    }

    @Override
    public BufferedSource source() throws IOException {
        return bufferedSource;
    }
}

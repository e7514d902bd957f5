package com.bravilor.itransferEG;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.bravilor.itransferEG.ServiceInterface.network.ApiMethods;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Picks a photo of the survey sheet and uploads it for the main ride of the extra strMainID.
 */
public class SurveyPhotoActivity extends Activity {

    private static final String TAG = "SurveyPhotoActivity";
    private static final int REQUEST_PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            upload(data.getData());
        }
        finish();
    }

    private void upload(Uri photo) {
        String mainId = getIntent().getStringExtra("strMainID");
        try (InputStream in = getContentResolver().openInputStream(photo)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            RequestBody file = RequestBody.create(MediaType.parse("image/jpeg"), bytes.toByteArray());
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", mainId + ".jpg", file);
            ApiMethods.uploadSurveyPhoto(getApplicationContext(), isSuccess -> Log.d(TAG, "upload: " + isSuccess),
                    RequestBody.create(MediaType.parse("text/plain"), mainId), part);
        } catch (Exception ex) {
            Log.d(TAG, "upload: " + ex.getMessage());
        }
    }
}

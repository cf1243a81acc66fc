package com.peltevia.dictionarydlc.view;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.peltevia.dictionarydlc.net.OkHttpClientManager;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Image downloader for Universal Image Loader that fetches network images through the app's
 * OkHttp client, so they follow the same server setting as every other request.
 */
public class AuthImageDownloader extends BaseImageDownloader {

    public AuthImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        Response response = OkHttpClientManager.getInstance(context).executeGet(imageUri);
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + imageUri);
        }
        return response.body().byteStream();
    }
}

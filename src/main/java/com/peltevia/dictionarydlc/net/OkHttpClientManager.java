package com.peltevia.dictionarydlc.net;

import android.content.Context;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One OkHttp client for the whole app. When the system property dictionarydlc.server is set
 * (such as http://127.0.0.1:8090), every request is sent to that scheme, host and port, keeping
 * its path and query; unset, URLs go out as the callers wrote them.
 */
public class OkHttpClientManager {
    public static final String SERVER_PROPERTY = "dictionarydlc.server";

    private static OkHttpClientManager instance;
    private final OkHttpClient okHttpClient;

    private OkHttpClientManager() {
        okHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String server = System.getProperty(SERVER_PROPERTY);
                if (server != null && !server.equals("")) {
                    HttpUrl target = HttpUrl.get(server);
                    HttpUrl url = request.url().newBuilder().scheme(target.scheme())
                            .host(target.host()).port(target.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        }).build();
    }

    public static synchronized OkHttpClientManager getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    /**
     * 同步GET请求，调用方负责关闭返回的 Response
     */
    public Response executeGet(String url) throws IOException {
        return okHttpClient.newCall(new Request.Builder().url(url).build()).execute();
    }

    /**
     * 异步GET请求，callback 在 OkHttp 的线程上回调
     */
    public void enqueueGet(String url, Callback callback) {
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}

/*
 * Builds and sends form-encoded or multipart POST requests through one shared OkHttp client,
 * either blocking or queued with a callback. Every request carries the same URL-encoded User-Agent
 * and is tagged with its URL. When the caller passes a parameter map, addCommonParams first writes
 * a fixed set of device, channel and location fields into that same map. The caller's map is
 * therefore changed, and any of its keys with those names are overwritten. When the map is null,
 * no form fields at all are sent, not even the common ones.
 */
package com.elrotro.mgarden.http;

import android.os.Build;
import android.text.TextUtils;

import com.elrotro.mgarden.MGardenApplication;
import com.elrotro.mgarden.utils.DeviceIdUtil;
import com.elrotro.mgarden.utils.DeviceUtil;
import com.elrotro.mgarden.utils.LocationUtil;
import com.elrotro.mgarden.utils.netutils.NetConfig;
import com.orhanobut.logger.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpUtil {
    /**
     * Shared by every request below: it retries on connection failure, follows redirects, routes
     * through NetConfig.proxySelector and allows 20 seconds each for connect, read and write.
     */
    static OkHttpClient client = new OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .proxySelector(NetConfig.proxySelector)
            .followRedirects(true)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();
    private static String channel;
    /**
     * Stays empty if the encoding in the static block throws, and requests then send an empty
     * User-Agent.
     */
    static String userAgent = "";


    static {


        try {
            // URL-encoding turns spaces in the model or product name into '+', so a model named 'A
            // B' is sent as 'A+B'.
            userAgent = URLEncoder.encode(Build.MODEL + "_" + Build.PRODUCT + "_" + Build.VERSION.SDK_INT + "_2.7.8_68", "utf-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Blocks the calling thread until the response arrives, so it cannot run on the Android main
     * thread; the caller owns the returned Response and must read or close its body.
     */
    public static Response postSync(String url, Map<String, String> params) throws IOException {
        Logger.i("请求地址：%s" ,url);

        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params != null) {
            addCommonParams(params);
            for (String key : params.keySet()) {
                formBuilder.add(key, params.get(key));
            }
        }

        Request request = new Request.Builder()
                .url(url)
                .post(formBuilder.build())
                .tag(url)
                .addHeader("User-Agent", userAgent)
                .build();

        // execute() throws IOException only on a network failure; a non-2xx status still returns
        // normally, so callers must check isSuccessful() themselves.
        return client.newCall(request).execute();
    }

    /**
     * Builds the same request as postSync but enqueues it on OkHttp's dispatcher; the callback
     * runs on a background thread, and the returned Call can be used to cancel it.
     */
    public static Call postAsync(String url, Map<String, String> params, HttpCallback callback) {
        Logger.i("请求地址：%s" , url);
          FormBody.Builder formBuilder = new FormBody.Builder();


        if (params != null) {
            addCommonParams(params);
            for (String key : params.keySet()) {
                formBuilder.add(key, params.get(key));
            }
        }


        Request request = new Request.Builder()
                .url(url)
                .post(formBuilder.build())
                .tag(url)
                .addHeader("User-Agent", userAgent)
                .build();

        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }

    public static Call postAsync(String url, Map<String, String> params, Callback callback) {
        Logger.i("请求地址：%s" ,url);
        FormBody.Builder formBuilder = new FormBody.Builder();

        if (params != null) {
            addCommonParams(params);
            for (String key : params.keySet()) {
                formBuilder.add(key, params.get(key));
            }
        }

        Request request = new Request.Builder()
                .url(url)
                .post(formBuilder.build())
                .tag(url)
                .addHeader("User-Agent", userAgent)
                .build();

        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Changes and returns the given map. The channel is looked up once and cached in the static
     * field, but an empty result is looked up again on the next call. Location is sent twice,
     * under 'Location' and 'location', and each device-dependent value goes through nullToEmpty so
     * that no form value is null.
     */
    static Map<String, String> addCommonParams(Map<String, String> params) {
        if (TextUtils.isEmpty(channel)) {
            channel = DeviceUtil.getChannel(MGardenApplication.instance);
        }
        params.put("app_pkg_name", nullToEmpty("com.elrotro.appstore.ls"));
        params.put("app_channel", nullToEmpty(channel));
        params.put("mac", nullToEmpty(DeviceUtil.getMacAddress()));
        params.put("deviceImei", nullToEmpty(DeviceUtil.getImei(MGardenApplication.instance)));
        params.put("Location", nullToEmpty(LocationUtil.getLocation()));
        params.put("location", nullToEmpty(LocationUtil.getLocation()));
        params.put("client_version", nullToEmpty("68"));
        params.put("accountType", nullToEmpty("50"));
        params.put("deviceVersion", nullToEmpty(Build.PRODUCT + ""));
        params.put("diviceId", nullToEmpty(DeviceIdUtil.deviceId));
        params.put("deviceType", "Android");
        params.put("client_type", "2");


        // keep the session token out of the log
        Map<String, String> loggable = new HashMap<>(params);
        if (loggable.containsKey("token")) {
            loggable.put("token", "***");
        }
        // Logs a copy so the real token stays in the map that is sent; for example {uid=7,
        // token=abc} is logged as {uid=7, token=***}.
        Logger.i(loggable.toString());
        return params;
    }

    /**
     * TextUtils.isEmpty is true for both null and the empty string, so null becomes an empty
     * string and any other value is returned unchanged.
     */
    static String nullToEmpty(String src) {
        return TextUtils.isEmpty(src) ? "" : src;
    }

    /**
     * The common fields and the caller's fields go in as text parts, and the file is always
     * attached as the 'headPortrait' part under its own name with a generic binary type, so file
     * must not be null.
     */
    public static Call uploadFile(String url, File file, Map<String, String> params, HttpCallback callback) {
        Logger.i("请求地址：%s" , url);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if (params != null) {
            addCommonParams(params);
            for (String key : params.keySet()) {
                multipartBuilder.addFormDataPart(key, params.get(key));
            }
        }



        multipartBuilder.addFormDataPart("headPortrait", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));

        Request request = new Request.Builder()
                .url(url)
                .post(multipartBuilder.build())
                .tag(url)
                .addHeader("User-Agent", userAgent)
                .build();

        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }

}

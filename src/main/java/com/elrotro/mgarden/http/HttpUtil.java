package com.elrotro.mgarden.http;

import android.os.Build;
import android.text.TextUtils;

import com.elrotro.mgarden.MGardenApplication;
import com.elrotro.mgarden.utils.DeviceIdUtil;
import com.elrotro.mgarden.utils.DeviceUtil;
import com.elrotro.mgarden.utils.LocationUtil;
import com.elrotro.mgarden.utils.netutils.NetConfig;
import com.orhanobut.logger.Logger;

import for_.catch_;
import for_.import_;
import for_.native_;
import for_.new__2;
import for_.public_;
import for_.short_;
import for_.super_;
import for_.throw_;
import for_.try_;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpUtil {
    static throw_ client = new throw_.do__2()
            .do__7(true)
            .do__6(NetConfig.clientOption)
            .if__5(true)
            .if__4(20, TimeUnit.SECONDS)
            .for__4(20, TimeUnit.SECONDS)
            .do__5(20, TimeUnit.SECONDS)
            .do__9();
    private static String channel;
    static String userAgent = "";


    static {


        try {
            userAgent = URLEncoder.encode(Build.MODEL + "_" + Build.PRODUCT + "_" + Build.VERSION.SDK_INT + "_2.7.8_68", "utf-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static public_ postSync(String url, Map<String, String> params) throws IOException {
        Logger.i("请求地址：%s" ,url);

        catch_.do__2 formBuilder = new catch_.do__2();
        if (params != null) {
            addCommonParams(params);
            for (String key : params.keySet()) {
                formBuilder.do__5(key, params.get(key));
            }
        }

        import_ request = new import_.do__2()
                .do__6(url)
                .do__10(formBuilder.do__6())
                .do__12(url)
                .if__4("User-Agent", userAgent)
                .do__13();

        new__2 call = client.do__22(request);
        return call.do__6();
    }

    public static new__2 postAsync(String url, Map<String, String> params, HttpCallback callback) {
        Logger.i("请求地址：%s" , url);
          catch_.do__2 formBuilder = new catch_.do__2();


        if (params != null) {
            addCommonParams(params);
            for (String key : params.keySet()) {
                formBuilder.do__5(key, params.get(key));
            }
        }


        import_ request = new import_.do__2()
                .do__6(url)
                .do__10(formBuilder.do__6())
                .do__12(url)
                .if__4("User-Agent", userAgent)
                .do__13();

        new__2 call = client.do__22(request);
        call.do__7(callback);
        return call;
    }

    public static new__2 postAsync(String url, Map<String, String> params, try_ callback) {
        Logger.i("请求地址：%s" ,url);
        catch_.do__2 formBuilder = new catch_.do__2();

        if (params != null) {
            addCommonParams(params);
            for (String key : params.keySet()) {
                formBuilder.do__5(key, params.get(key));
            }
        }

        import_ request = new import_.do__2()
                .do__6(url)
                .do__10(formBuilder.do__6())
                .do__12(url)
                .if__4("User-Agent", userAgent)
                .do__13();

        new__2 call = client.do__22(request);
        call.do__7(callback);
        return call;
    }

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
        Logger.i(loggable.toString());
        return params;
    }

    static String nullToEmpty(String src) {
        return TextUtils.isEmpty(src) ? "" : src;
    }

    public static new__2 uploadFile(String url, File file, Map<String, String> params, HttpCallback callback) {
        Logger.i("请求地址：%s" , url);
        super_.do__2 multipartBuilder = new super_.do__2().do__5(super_.new__4);

        if (params != null) {
            addCommonParams(params);
            for (String key : params.keySet()) {
                multipartBuilder.do__6(key, params.get(key));
            }
        }



        multipartBuilder.do__7("headPortrait", file.getName(), native_.do__9(short_.do__5("application/octet-stream"), file));

        import_ request = new import_.do__2()
                .do__6(url)
                .do__10(multipartBuilder.do__9())
                .do__12(url)
                .if__4("User-Agent", userAgent)
                .do__13();

        new__2 call = client.do__22(request);
        call.do__7(callback);
        return call;
    }

}

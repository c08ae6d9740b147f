/*
 * Serves the method channel "zyb_android_channel": it reports the OS version, opens a WeChat mini
 * program, and initializes RPSDK and LocationOpenApi. The activity comes from the activity-aware
 * callbacks, so these calls depend on onAttachedToActivity having run first. Each known method
 * answers the result once, and unknown methods get notImplemented.
 */
package com.example.rongcheng_flutter;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.security.rp.RPSDK;
import com.hdgq.locationlib.LocationOpenApi;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class MyFlutterPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    private String TAG = this.getClass().getName();
    /**
     * Set on attach and reattach and never cleared; used as the context for the WeChat and SDK
     * calls.
     */
    private Activity activity;


    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // The channel name must match the one the Dart side uses.
        new MethodChannel(binding.getBinaryMessenger(), "zyb_android_channel").setMethodCallHandler(this);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
        Log.e(TAG, "初始化成功。。。。");

        if (activity != null) {
            Log.e(TAG, "activity不为空。。。");
        } else {
            Log.e(TAG, "activity竟然为空。。。。");
        }
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals("getPlatformVersion")) {
            Log.e(TAG, "获取版本号....");
            result.success("Android0000 " + android.os.Build.VERSION.RELEASE);
        } else if (call.method.equals("launchWxMiniProgram")) {
            Log.e(TAG, "微信小程序....");
            try {
                String id = call.argument("id");
                String path = call.argument("path");
                String type = call.argument("type");

                // A missing or blank type becomes "0"; a non-numeric value makes parseInt throw,
                // and the catch returns it as an error.
                if (type == null || type.trim().isEmpty()) {
                    type = "0";
                }

                Log.e(TAG, "type:" + type + "  id:" + id + " pagePath: " + path);
                // Uses the app id from Constants.WXAPPID.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.WXAPPID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = id; // 填小程序原始id
                req.path = path; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = Integer.parseInt(type);// 可选打开 开发版，体验版和正式版
                // Replies to Dart with the boolean that sendReq returns.
                result.success(api.sendReq(req));
            } catch (Exception e) {
                Log.e(TAG, "打开微信抛出的异常 - " + e.toString());
                result.error("launchWxMiniProgram", e.toString(), null);
            }
        } else if (call.method.equals("RPSDK_init")) {
            Log.e(TAG, "RPSDK_init....");
            // Replies "success" once initialize returns; unlike launchWxMiniProgram, this branch
            // has no try/catch.
            RPSDK.initialize(activity);
            result.success("success");
        } else if (call.method.equals("mot_init")) {
            Log.e(TAG, "mot_init....");
            // Passes the Application taken from the activity rather than the activity itself.
            LocationOpenApi.init(activity.getApplication());
            result.success("success");
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // Refreshes the activity after it is recreated for a configuration change.
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {

    }
}

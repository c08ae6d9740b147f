/*
 * Bridges Flutter and native Android: the method channel "rongcheng_common" takes calls from Dart
 * to report the OS version, start RPSDK face verification, open a WeChat mini program or install
 * an APK, and an event channel streams push broadcasts back to Dart. onAttachedToActivity must
 * supply the activity before calls that use it. When Dart starts listening, addBroad registers one
 * static receiver on that activity for the push action. Each matching broadcast is turned into a
 * map and sent through the most recently stored sink. The receiver and the sink are static, so
 * every instance of this class shares them.
 */
package com.example.rongcheng_common;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.security.rp.RPSDK;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RongchengCommonPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Action string that addBroad filters on; the receiver checks it again before emitting
     * anything.
     */
    public static final String ACTION_VEHICLE_LOCATION_RECEIVED = "com.sinoiov.zy.truckbroker.push";
    /**
     * eventType whose broadcasts also carry the sound and message extras.
     */
    public static final String PUSH_TYPE_CONTENT = "pushContent";
    /**
     * eventType whose broadcasts also carry the deviceToken extra.
     */
    public static final String PUSH_TYPE_TOKEN = "pushToken";
    /**
     * eventType for pass-through messages, which carry only the message extra.
     */
    public static final String PUSH_TYPE_MYMESSAGE = "pushMymessage";

    //声明权限
    private static final String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    /**
     * Set on attach and reattach and never cleared by the detach callbacks; method calls and
     * receiver registration both read it.
     */
    private Activity activity;
    /**
     * Created once by getInstance and then reused, so onCancel unregisters the same object that
     * addBroad registered.
     */
    private static BroadcastReceiver broadcastReceiver;
    /**
     * Overwritten on every getInstance call, so broadcasts always go to the sink from the latest
     * listen.
     */
    private static EventChannel.EventSink eventSink;
    /**
     * Name of the event channel that Dart subscribes to for push events.
     */
    private static String CHANNEL = "PushEventChannelPlugin";
    private PermissionsChecker permissionsChecker;

    private String TAG = this.getClass().getName();
    private EventChannel eventChannel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // Calls from Dart on "rongcheng_common" arrive in onMethodCall, which dispatches on the
        // method name.
        final MethodChannel channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "rongcheng_common");
        channel.setMethodCallHandler(this);

        //注册一个事件总线通道
        eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL);
        //EventChannel.StreamHandler这个对象再次简单介绍下，它有两个方法，一个是onListen，一个是onCancel，分别对应当事件流监听开启时和关闭，传递的对象即是该EventChannel开始传递数据和关闭的时 EventSink类似于一个回调接口，你可以通过它传递数据
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                // Each new listen registers the shared receiver and points it at this call's sink.
                addBroad(events);
            }

            @Override
            public void onCancel(Object arguments) {
                // Unregisters the shared receiver; a later listen registers it again through
                // addBroad.
                activity.unregisterReceiver(broadcastReceiver);
            }
        });
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // Later method calls use this activity as their context, so it must be set before Dart
        // calls them.
        activity = binding.getActivity();
        CLog.e(TAG, "初始化成功。。。。");

        if (activity != null) {
            CLog.e(TAG, "activity不为空。。。");
        } else {
            CLog.e(TAG, "activity竟然为空。。。。");
        }
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Dispatches on the exact method name; any other name falls through to notImplemented.
        if (call.method.equals("getPlatformVersion")) {
            CLog.e(TAG, "获取版本号....");
            result.success("Android0000 " + android.os.Build.VERSION.RELEASE);
        } else if (call.method.equals("launchAliAuth")) {
            CLog.e(TAG, "打开人像识别。。。。");

            try {
                // Null if Dart omitted the argument; it is passed unchanged to personalAuth.
                String token = call.argument("token");

                if (activity != null) {
                    Toast.makeText(activity, "得到的token-" + token, Toast.LENGTH_LONG).show();
                } else {
                    CLog.e(TAG, "activity为空。。。。");
                }

                // The reply comes later from the RPSDK listener, not here; the catch only covers
                // exceptions that start throws right away.
                personalAuth(token, result);
            } catch (Exception e) {
                CLog.e(TAG, "打开人脸识别抛出的异常 - " + e.toString());
                result.error("launchAliAuth", e.toString(), null);
            }
        } else if (call.method.equals("launchWxMiniProgram")) {
            CLog.e(TAG, "微信小程序....");
            try {
                String id = call.argument("id");
                String path = call.argument("path");
                String type = call.argument("type");

                // A missing or blank type becomes "0"; a non-numeric value such as "abc" makes
                // parseInt throw, and the catch below returns it as a launchWxMiniProgram error.
                if (type == null || type.trim().isEmpty()) {
                    type = "0";
                }

                CLog.e(TAG, "type:" + type + "  id:" + id + " pagePath: " + path);
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = id; // 填小程序原始id
                req.path = path; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = Integer.parseInt(type);// 可选打开 开发版，体验版和正式版
                // Replies to Dart with the boolean that sendReq returns.
                result.success(api.sendReq(req));
            } catch (Exception e) {
                CLog.e(TAG, "打开微信抛出的异常 - " + e.toString());
                result.error("launchWxMiniProgram", e.toString(), null);
            }
        } else {
            if (call.method.equals("installApk")) {
                CLog.e(TAG, "安装 apk");
                String filePath = call.argument("filePath");
                // Reports success as soon as Utils.installApk returns.
                Utils.installApk(new File(filePath), activity);
                result.success(null);
            } else {//其他方法
                result.notImplemented();
            }
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // The activity is recreated after a configuration change, so the field is refreshed here.
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }


    /**
     * Only logs each broadcast it receives; it builds no event and touches no sink.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("syx", "接收到了广播，可在此做处理");
        }
    }

    //检查定位服务是否开启
    private boolean isLocationEnabled() {

        // From KITKAT on, location counts as enabled unless LOCATION_MODE is OFF, and a missing
        // setting returns false. Older versions check for a non-empty providers string instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int locationMode;
            try {
                locationMode = Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Starts RPSDK with the token and activity; the listener answers the pending result once with
     * a map of state and errorCode.
     */
    public void personalAuth(String token, MethodChannel.Result result) {
        RPSDK.start(token, activity, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit, String errorCode) {
                Log.d(TAG, "status:" + RPSDK.AUDIT.AUDIT_PASS);
                Map<String, String> map = new HashMap<String, String>();
                // state is the AUDIT enum's ordinal as a string, so an audit value at ordinal 1
                // arrives in Dart as "1"; reordering the enum would change these values.
                map.put("state", String.valueOf(audit.ordinal()));
                map.put("errorCode", errorCode);
                result.success(map);
            }
        });
    }

    /**
     * 添加广播
     */
    private void addBroad(EventChannel.EventSink events) {
        //动态注册广播
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // On TIRAMISU and later the receiver is registered as RECEIVER_NOT_EXPORTED, so it
            // gets only broadcasts from this app; older versions use the two-argument form.
            activity.registerReceiver(createPushReceiver(events), new IntentFilter(ACTION_VEHICLE_LOCATION_RECEIVED), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(createPushReceiver(events), new IntentFilter(ACTION_VEHICLE_LOCATION_RECEIVED));
        }
    }

    private BroadcastReceiver createPushReceiver(EventChannel.EventSink events) {
        // Returns the shared receiver after pointing the static sink at events.
        return getInstance(events);
    }

    /**
     * Assigns the sink before the null check, so every call retargets output even when the
     * receiver already exists; creation is double-checked under the BroadcastReceiver.class lock.
     */
    public static BroadcastReceiver getInstance(EventChannel.EventSink events) {
        eventSink = events;
        if (broadcastReceiver == null) {
            synchronized (BroadcastReceiver.class) {
                if (broadcastReceiver == null) {
                    broadcastReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            CLog.e("9999999999", "初始化成功。。。。BroadcastReceiver");
                            // Ignores any other action that reaches the receiver.
                            if (ACTION_VEHICLE_LOCATION_RECEIVED.equals(intent.getAction())) {
                                // eventType is always copied, even when null, and each known type
                                // adds its own extras. For example, "pushToken" yields {eventType,
                                // deviceToken}, while an unknown type yields only {eventType}.
                                String eventType = intent.getStringExtra("eventType");
                                Map<String, Object> data = new HashMap<>();
                                data.put("eventType", eventType);
                                if (PUSH_TYPE_CONTENT.equals(eventType)) {
                                    String sound = intent.getStringExtra("sound");
                                    String msg = intent.getStringExtra("message");
                                    data.put("sound", sound);
                                    data.put("message", msg);
                                }
                                if (PUSH_TYPE_TOKEN.equals(eventType)) {
                                    String deviceToken = intent.getStringExtra("deviceToken");
                                    data.put("deviceToken", deviceToken);
                                }
                                // 透传消息
                                if (PUSH_TYPE_MYMESSAGE.equals(eventType)) {
                                    String msg = intent.getStringExtra("message");
                                    data.put("message", msg);
                                }
                                // Reads the static sink when the broadcast arrives, so the event
                                // goes to the latest listener.
                                eventSink.success(data);
                            }
                        }
                    };
                }
            }
        }
        return broadcastReceiver;
    }
}

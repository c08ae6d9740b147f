/*
 * Connects Dart calls on one method channel to the location-upload SDK helper HyptsdkUtils. The
 * channel is set up in onAttachedToEngine or in registerWith, and the activity comes from the
 * ActivityAware callbacks. onMethodCall dispatches on the method name. For the five shipping-note
 * calls it reads the string arguments and turns the "shippingNoteInfos" list of maps into a
 * ShippingNoteInfo array with getShippingNote. It then replies from the SDK listener with a String
 * map holding "message" and "status", and for start, send and restart also "interval".
 */
package com.example.flutter_mot_upload_location;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.List;

/**
 * Bridges the "flutter_mot_upload_location" method channel to HyptsdkUtils. SDK failures are
 * reported through result.success as a map, so Dart callers must check "status" rather than catch
 * a platform error. A shipping note that does not parse comes back as a platform error.
 */
public class FlutterMotUploadLocationPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler,
    ActivityAware {

  /**
   * Created and given this handler in onAttachedToEngine, and cleared in onDetachedFromEngine.
   * registerWith builds a local channel instead, so on that path this field stays unset.
   */
  private MethodChannel channel;
  /**
   * Set on attaching or reattaching to an activity, and by registerWith. Every call except
   * getPlatformVersion and clearLocalStorage dereferences it, so those calls need an activity.
   */
  private Activity activity;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    // The channel name must match the one the Dart side uses, or no calls arrive here.
    channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(),
        "flutter_mot_upload_location");
    channel.setMethodCallHandler(this);
  }

  // Registration for projects using the pre-1.12 Android embedding.
  public static void registerWith(PluginRegistry.Registrar registrar) {
    // The older embedding gives no ActivityAware callbacks, so the activity is read from the
    // registrar here.
    final MethodChannel channel = new MethodChannel(registrar.messenger(), "flutter_mot_upload_location");
    final FlutterMotUploadLocationPlugin plugin = new FlutterMotUploadLocationPlugin();
    plugin.activity = registrar.activity();
    channel.setMethodCallHandler(plugin);
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
    // The activity is kept after detaches, because the detach callbacks below leave this field
    // untouched; reattaching after a config change replaces it with the new activity.
    this.activity = activityPluginBinding.getActivity();
  }

  /**
   * Left empty, so the previous activity stays in the field until
   * onReattachedToActivityForConfigChanges replaces it.
   */
  @Override
  public void onDetachedFromActivityForConfigChanges() {

  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {
    this.activity = activityPluginBinding.getActivity();
  }

  /**
   * Left empty, so the field still holds the last activity after detaching.
   */
  @Override
  public void onDetachedFromActivity() {

  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
    // Names are compared as exact strings, and any name not matched below falls through to
    // notImplemented.
    String method = call.method;
    if ("getPlatformVersion".equals(method)) {
      // Replies at once with the OS release, for example "Android 13", and touches neither the SDK
      // nor the activity.
      result.success("Android " + Build.VERSION.RELEASE);
    } else if ("init".equals(method)) {
      // Replies "success" as soon as init returns, without waiting for any SDK callback.
      HyptsdkUtils.init(activity.getApplication());
      result.success("success");
    } else if ("registerMotMapManager".equals(method)) {
      // Read first because it is both logged and used as the fallback app id below.
      String appPackageName = activity.getApplication().getPackageName();
      Log.e("=====", "registerMotMapManager:" + appPackageName);

      // call.argument returns null for a missing key, and the assignment to String throws
      // ClassCastException if Dart sent a value of another type.
      String environment = call.argument("environment");
      String andriodAppId = call.argument("andriodAppId");
      String andriodAppSecurity = call.argument("andriodAppSecurity");
      String andriodEnterpriseSenderCode = call.argument("andriodEnterpriseSenderCode");

      // Fall back to the package name when no app id is given
      if (TextUtils.isEmpty(andriodAppId)) {
        andriodAppId = appPackageName;
      }

      // The reply is sent only from the listener, so the Dart future stays pending until the SDK
      // calls back.
      HyptsdkUtils.auth(activity, andriodAppId, andriodAppSecurity, andriodEnterpriseSenderCode, environment,
          new OnResultListener() {
            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
              Log.e("=====", "registerMotMapManager--onSuccess");

              HashMap<String, String> resultMap = new HashMap<String, String>();
              resultMap.put("message", "success");
              // "0" is the success status, while a failure puts the SDK error code in the same
              // key, so Dart callers test whether status equals "0".
              resultMap.put("status", "0");
              result.success(resultMap);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
              Log.e("=====", "registerMotMapManager--onFailure--s:" + errorCode + ",s1:" + errorMsg);

              HashMap<String, String> resultMap = new HashMap<String, String>();
              // For errorCode "E1" and errorMsg "timeout" this gives
              // "failure,errorCode:E1,errorMsg:timeout".
              resultMap.put("message", "failure,errorCode:" + errorCode + ",errorMsg:" + errorMsg);
              resultMap.put("status", errorCode);
              result.success(resultMap);
            }
          });
    } else if ("startLocationWithShippingNoteInfos".equals(method)) {
      Log.e("=====", "startLocationWithShippingNoteInfos--call");
      // The list is cast without a check, and its elements are cast to HashMap only inside
      // getShippingNote.
      List<Object> shippingNoteInfos = call.argument("shippingNoteInfos");
      String driverName = call.argument("driverName");
      String vehicleNumber = call.argument("vehicleNumber");
      String remark = call.argument("remark");

      // getShippingNote runs before start is entered, so a note that fails to parse throws here
      // and the SDK is never called.
      HyptsdkUtils.start(activity, vehicleNumber, driverName, remark, getShippingNote(shippingNoteInfos),
          new OnResultListener() {
            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
              Log.e("=====", "startLocationWithShippingNoteInfos--onSuccess");

              HashMap<String, String> resultMap = new HashMap<String, String>();
              resultMap.put("message", "success");
              resultMap.put("status", "0");
              // Only the first returned note gives the interval. A null or empty list gives "", so
              // the success map always has an "interval" key.
              if (list != null && list.size() > 0) {
                resultMap.put("interval", "" + list.get(0).getInterval());
              } else {
                resultMap.put("interval", "");
              }
              result.success(resultMap);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
              Log.e("=====", "startLocationWithShippingNoteInfos--onFailure--s:" + errorCode + ",s1:" + errorMsg);

              HashMap<String, String> resultMap = new HashMap<String, String>();
              resultMap.put("message", "failure,errorCode:" + errorCode + ",errorMsg:" + errorMsg);
              resultMap.put("status", errorCode);
              result.success(resultMap);
            }
          });
    } else if ("stopLocationWithShippingNoteInfos".equals(method)) {
      Log.e("=====", "stopLocationWithShippingNoteInfos--call");
      // Same argument set as start. The stop replies below carry no "interval" key.
      List<Object> shippingNoteInfos = call.argument("shippingNoteInfos");
      String driverName = call.argument("driverName");
      String vehicleNumber = call.argument("vehicleNumber");
      String remark = call.argument("remark");

      HyptsdkUtils.stop(activity, vehicleNumber, driverName, remark, getShippingNote(shippingNoteInfos),
          new OnResultListener() {
            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
              Log.e("=====", "stopLocationWithShippingNoteInfos--onSuccess");

              HashMap<String, String> resultMap = new HashMap<String, String>();
              resultMap.put("message", "success");
              resultMap.put("status", "0");
              result.success(resultMap);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
              Log.e("=====", "stopLocationWithShippingNoteInfos--onFailure--s:" + errorCode + ",s1:" + errorMsg);

              HashMap<String, String> resultMap = new HashMap<String, String>();
              resultMap.put("message", "failure,errorCode:" + errorCode + ",errorMsg:" + errorMsg);
              resultMap.put("status", errorCode);
              result.success(resultMap);
            }
          });
    } else if ("sendLocationWithShippingNoteInfos".equals(method)) {
      Log.e("=====", "sendLocationWithShippingNoteInfos--call");
      List<Object> shippingNoteInfos = call.argument("shippingNoteInfos");
      String driverName = call.argument("driverName");
      String vehicleNumber = call.argument("vehicleNumber");
      String remark = call.argument("remark");

      // OnSendResultListener's failure callback also passes the note list, so a failed send still
      // reports an interval.
      HyptsdkUtils.send(activity, vehicleNumber, driverName, remark, getShippingNote(shippingNoteInfos),
          new OnSendResultListener() {
            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
              Log.e("=====", "sendLocationWithShippingNoteInfos--onSuccess");

              HashMap<String, String> resultMap = new HashMap<String, String>();
              resultMap.put("message", "success");
              resultMap.put("status", "0");
              if (list != null && list.size() > 0) {
                resultMap.put("interval", "" + list.get(0).getInterval());
              } else {
                resultMap.put("interval", "");
              }
              result.success(resultMap);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, List<ShippingNoteInfo> list) {
              Log.e("=====", "sendLocationWithShippingNoteInfos--onFailure--s:" + errorCode + ",s1:" + errorMsg);

              HashMap<String, String> resultMap = new HashMap<String, String>();
              resultMap.put("message", "failure,errorCode:" + errorCode + ",errorMsg:" + errorMsg);
              resultMap.put("status", errorCode);
              // Same first-note rule as on success, so both send replies always have an "interval"
              // key.
              if (list != null && list.size() > 0) {
                resultMap.put("interval", "" + list.get(0).getInterval());
              } else {
                resultMap.put("interval", "");
              }
              result.success(resultMap);
            }
          });
    } else if ("pauseLocationWithShippingNoteInfos".equals(method)) {
      Log.e("=====", "pauseLocationWithShippingNoteInfos--call");
      // Same argument set as start. The pause replies below carry no "interval" key.
      List<Object> shippingNoteInfos = call.argument("shippingNoteInfos");
      String driverName = call.argument("driverName");
      String vehicleNumber = call.argument("vehicleNumber");
      String remark = call.argument("remark");

      HyptsdkUtils.pause(activity, vehicleNumber, driverName, remark, getShippingNote(shippingNoteInfos),
          new OnResultListener() {
            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
              Log.e("=====", "pauseLocationWithShippingNoteInfos--onSuccess");

              HashMap<String, String> resultMap = new HashMap<String, String>();
              resultMap.put("message", "success");
              resultMap.put("status", "0");
              result.success(resultMap);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
              Log.e("=====", "pauseLocationWithShippingNoteInfos--onFailure--s:" + errorCode + ",s1:" + errorMsg);

              HashMap<String, String> resultMap = new HashMap<String, String>();
              resultMap.put("message", "failure,errorCode:" + errorCode + ",errorMsg:" + errorMsg);
              resultMap.put("status", errorCode);
              result.success(resultMap);
            }
          });
    } else if ("restartLocationWithShippingNoteInfos".equals(method)) {
      Log.e("=====", "restartLocationWithShippingNoteInfos--call");
      List<Object> shippingNoteInfos = call.argument("shippingNoteInfos");
      String driverName = call.argument("driverName");
      String vehicleNumber = call.argument("vehicleNumber");
      String remark = call.argument("remark");

      // The replies match start: "interval" comes from the first returned note, and only on
      // success.
      HyptsdkUtils.restart(activity, vehicleNumber, driverName, remark, getShippingNote(shippingNoteInfos),
          new OnResultListener() {
            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
              Log.e("=====", "restartLocationWithShippingNoteInfos--onSuccess");

              HashMap<String, String> resultMap = new HashMap<String, String>();
              resultMap.put("message", "success");
              resultMap.put("status", "0");
              if (list != null && list.size() > 0) {
                resultMap.put("interval", "" + list.get(0).getInterval());
              } else {
                resultMap.put("interval", "");
              }
              result.success(resultMap);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
              Log.e("=====", "restartLocationWithShippingNoteInfos--onFailure--s:" + errorCode + ",s1:" + errorMsg);

              HashMap<String, String> resultMap = new HashMap<String, String>();
              resultMap.put("message", "failure,errorCode:" + errorCode + ",errorMsg:" + errorMsg);
              resultMap.put("status", errorCode);
              result.success(resultMap);
            }
          });
    } else if ("clearLocalStorage".equals(method)) {
      // Replies false without calling the SDK or using the activity.
      Log.e("=====", "clearLocalStorage--android has not this function");
      result.success(false);
    } else {
      // Dart gets a MissingPluginException for any name not handled above.
      result.notImplemented();
    }
  }


  /**
   * 解析运单信息
   */
  private ShippingNoteInfo[] getShippingNote(List<Object> shippingNoteInfos) {
    // The array is sized before parsing, so a null list yields an empty array and never null. If
    // parsing throws partway, IllegalArgumentException tells the caller, and Dart gets an error.
    ShippingNoteInfo[] shippingNote = new ShippingNoteInfo[shippingNoteInfos == null ? 0 : shippingNoteInfos.size()];

    // Any exception from a cast or a number parse inside this block is caught below and rethrown.
    try {
      // A null or empty list skips the loop, logs a message and returns a zero-length array.
      if (shippingNoteInfos != null && shippingNoteInfos.size() > 0) {
        for (int i = 0; i < shippingNoteInfos.size(); i++) {
          ShippingNoteInfo info = new ShippingNoteInfo();
          // The standard codec decodes Dart maps as HashMap. Every value read here must be a
          // String, or the assignment throws ClassCastException, which becomes
          // IllegalArgumentException below.
          HashMap<String, String> itemMap = (HashMap<String, String>) shippingNoteInfos.get(i);
          String alreadySendCount = itemMap.get("alreadySendCount");
          // A missing or empty count leaves the setter uncalled, so the ShippingNoteInfo keeps its
          // default. "3" sets 3, while "3.5" throws NumberFormatException.
          if (!TextUtils.isEmpty(alreadySendCount)) {
            info.setAlreadySendCount(Integer.parseInt(alreadySendCount));
          }
          // Plain text fields are passed as they come, and a missing key passes null.
          info.setEndCountrySubdivisionCode(itemMap.get("endCountrySubdivisionCode"));
          String sendCount = itemMap.get("sendCount");
          if (!TextUtils.isEmpty(sendCount)) {
            info.setSendCount(Integer.parseInt(sendCount));
          }
          info.setSerialNumber(itemMap.get("serialNumber"));
          info.setShippingNoteNumber(itemMap.get("shippingNoteNumber"));
          info.setStartCountrySubdivisionCode(itemMap.get("startCountrySubdivisionCode"));
          String startLongitude = itemMap.get("startLongitude");
          if (!TextUtils.isEmpty(startLongitude)) {
            // Double.parseDouble accepts strings such as "116.40" and throws NumberFormatException
            // on text that is not a number.
            info.setStartLongitude(Double.parseDouble(startLongitude));
          }

          String startLatitude = itemMap.get("startLatitude");
          if (!TextUtils.isEmpty(startLatitude)) {
            info.setStartLatitude(Double.parseDouble(startLatitude));
          }

          String endLongitude = itemMap.get("endLongitude");
          if (!TextUtils.isEmpty(endLongitude)) {
            info.setEndLongitude(Double.parseDouble(endLongitude));
          }

          String endLatitude = itemMap.get("endLatitude");
          if (!TextUtils.isEmpty(endLatitude)) {
            info.setEndLatitude(Double.parseDouble(endLatitude));
          }

          info.setStartLocationText(itemMap.get("startLocationText"));
          info.setEndLocationText(itemMap.get("endLocationText"));
          info.setEndLocationText(itemMap.get("endLocationText"));
          info.setDriverName(itemMap.get("driverName"));
          info.setVehicleNumber(itemMap.get("vehicleNumber"));
          String interval = itemMap.get("interval");
          if (!TextUtils.isEmpty(interval)) {
            // Long.parseLong takes "30000" but throws on "30.5", and that fails the whole call.
            info.setInterval(Long.parseLong(interval));
          }

          // Stored at the same index as its map, so the array keeps the Dart list order.
          shippingNote[i] = info;
        }
      } else {
        Log.e("=====", "解析到的list为空。。。");
      }
    } catch (Exception e) {
      // The trace is printed, and the original exception becomes the cause of the wrapper.
      e.printStackTrace();
      // Nothing in onMethodCall catches this, so the channel turns it into an error reply to Dart.
      throw new IllegalArgumentException(e);
    }

    return shippingNote;
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // After this, calls from Dart on this channel no longer reach this plugin.
    channel.setMethodCallHandler(null);
  }
}

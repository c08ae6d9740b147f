package com.example.flutter_mot_upload_location;

import android.content.Context;

import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

/**
 * Hands the plug-in's calls on to the location SDK, which answers through the listener.
 */
public class HyptsdkUtils {

  public static void init(Context context) {
    LocationOpenApi.init(context);
  }

  public static void auth(Context context, String appId, String appSecurity, String enterpriseSenderCode,
      String environment, OnResultListener listener) {
    LocationOpenApi.auth(context, appId, appSecurity, enterpriseSenderCode, environment, listener);
  }

  public static void start(Context context, String vehicleNumber, String driverName, String remark,
      ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
    LocationOpenApi.start(context, vehicleNumber, driverName, remark, shippingNoteInfos, listener);
  }

  public static void stop(Context context, String vehicleNumber, String driverName, String remark,
      ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
    LocationOpenApi.stop(context, vehicleNumber, driverName, remark, shippingNoteInfos, listener);
  }

  public static void send(Context context, String vehicleNumber, String driverName, String remark,
      ShippingNoteInfo[] shippingNoteInfos, OnSendResultListener listener) {
    LocationOpenApi.send(context, vehicleNumber, driverName, remark, shippingNoteInfos, listener);
  }

  public static void pause(Context context, String vehicleNumber, String driverName, String remark,
      ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
    LocationOpenApi.pause(context, vehicleNumber, driverName, remark, shippingNoteInfos, listener);
  }

  public static void restart(Context context, String vehicleNumber, String driverName, String remark,
      ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
    LocationOpenApi.restart(context, vehicleNumber, driverName, remark, shippingNoteInfos, listener);
  }
}

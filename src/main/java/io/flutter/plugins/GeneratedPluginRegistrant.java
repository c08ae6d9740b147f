package io.flutter.plugins;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Adds the app's Flutter plug-ins to the engine (the Flutter tool writes this file into an app).
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new com.example.flutter_mot_upload_location.FlutterMotUploadLocationPlugin());
        flutterEngine.getPlugins().add(new com.example.rongcheng_common.RongchengCommonPlugin());
    }
}

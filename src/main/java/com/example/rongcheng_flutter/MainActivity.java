/*
 * Hosts the Flutter UI and registers MyFlutterPlugin by hand on the engine before adding the
 * generated plugins.
 */
package com.example.rongcheng_flutter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterActivity {
    private String TAG = this.getClass().getName();

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        //注册
        flutterEngine.getPlugins().add(new MyFlutterPlugin());
        // Runs after the manual add and registers every plugin that the build listed.
        GeneratedPluginRegistrant.registerWith(flutterEngine);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

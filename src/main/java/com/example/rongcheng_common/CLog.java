package com.example.rongcheng_common;

import android.util.Log;

/**
 * The plug-in's log, written to Android's log.
 */
public class CLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}

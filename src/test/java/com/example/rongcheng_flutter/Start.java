package com.example.rongcheng_flutter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The start: MainActivity under Robolectric, with the Dart side played from the calls file named by
 * -Dcalls, a line each: "CHANNEL METHOD [JSON arguments]", "listen CHANNEL" or "broadcast ACTION [JSON extras]".
 * "{files}" stands for the app's files folder.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static final String NOT_IMPLEMENTED = "not implemented";
    public static final String NO_REPLY = "no reply";

    /** The Dart side's call: the success value, NOT_IMPLEMENTED, "error CODE: MESSAGE" or NO_REPLY. */
    public static Object call(DartExecutor dart, String channel, String method, Object arguments) {
        Object[] reply = {NO_REPLY};
        dart.invokeMethod(channel, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = "error " + errorCode + ": " + errorMessage;
            }

            @Override
            public void notImplemented() {
                reply[0] = NOT_IMPLEMENTED;
            }
        });
        return reply[0];
    }

    /** JSON as Flutter's codec hands it over: objects as HashMap, arrays as ArrayList. */
    static Object json(Object value) throws Exception {
        if (value instanceof JSONObject) {
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(json(((JSONArray) value).get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] part = line.replace("{files}", activity.getFilesDir().getPath()).trim().split(" +", 3);
            int toasts = ShadowToast.shownToastCount();
            try {
                Object arguments = part.length > 2 ? json(new JSONTokener(part[2]).nextValue()) : null;
                if (part[0].equals("listen")) {
                    dart.listen(part[1], event -> System.out.println("  event: " + event));
                } else if (part[0].equals("broadcast")) {
                    Intent intent = new Intent(part[1]);
                    if (arguments != null) {
                        for (Map.Entry<?, ?> extra : ((Map<?, ?>) arguments).entrySet()) {
                            intent.putExtra((String) extra.getKey(), String.valueOf(extra.getValue()));
                        }
                    }
                    activity.sendBroadcast(intent);
                } else {
                    System.out.println("  reply: " + call(dart, part[0], part[1], arguments));
                }
            } catch (Exception e) {
                System.out.println("  failed: " + e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("  started: " + started.getAction() + " " + started.getData() + " "
                        + started.getType() + " flags 0x" + Integer.toHexString(started.getFlags()));
            }
        }
    }
}

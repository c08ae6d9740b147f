package com.example.flutter_mot_upload_location;

import static com.example.rongcheng_flutter.Start.call;
import static org.junit.Assert.assertEquals;

import com.example.rongcheng_flutter.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlutterMotUploadLocationPluginTest {
    private DartExecutor dart;

    private Object location(String method, Object arguments) {
        return call(dart, "flutter_mot_upload_location", method, arguments);
    }

    private static Map<String, String> reply(String status, String message, String interval) {
        Map<String, String> reply = new HashMap<>(Map.of("status", status, "message", message));
        if (interval != null) {
            reply.put("interval", interval);
        }
        return reply;
    }

    private static Map<String, Object> notes(Map<?, ?>... notes) {
        return Map.of("shippingNoteInfos", List.of(notes), "driverName", "Wang", "vehicleNumber", "LU-A1", "remark", "");
    }

    private static HashMap<String, String> note(String number, String interval) {
        return new HashMap<>(Map.of("shippingNoteNumber", number, "serialNumber", "0000", "interval", interval));
    }

    private Object register(String appSecurity) {
        return location("registerMotMapManager", Map.of("environment", "release", "andriodAppId", "",
                "andriodAppSecurity", appSecurity, "andriodEnterpriseSenderCode", "10001"));
    }

    @Before
    public void start() {
        dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
        assertEquals("success", call(dart, "zyb_android_channel", "mot_init", null));
        assertEquals("success", location("init", null));
    }

    @Test
    public void registerMotMapManagerAuthorises() {
        assertEquals(reply("0", "success", null), register("secret"));

        String failure = "the app security is empty";
        assertEquals(reply("1", "failure,errorCode:1,errorMsg:" + failure, null), register(""));
        assertEquals("1", ((Map<?, ?>) location("startLocationWithShippingNoteInfos", notes(note("A", "60")))).get("status"));
    }

    @Test
    public void shippingNotesLiveThroughStartSendPauseRestartStop() {
        register("secret");
        Map<String, Object> two = notes(note("LIFE-1", "60"), note("LIFE-2", "30"));
        assertEquals(reply("0", "success", "60"), location("startLocationWithShippingNoteInfos", two));
        assertEquals(reply("0", "success", "60"), location("sendLocationWithShippingNoteInfos", two));
        assertEquals(reply("0", "success", null), location("pauseLocationWithShippingNoteInfos", two));
        assertEquals(reply("0", "success", "60"), location("restartLocationWithShippingNoteInfos", two));
        assertEquals(reply("0", "success", null), location("stopLocationWithShippingNoteInfos", two));

        String failure = "shipping note LIFE-1/0000 is ended, not running";
        assertEquals(reply("3", "failure,errorCode:3,errorMsg:" + failure, "60"),
                location("sendLocationWithShippingNoteInfos", two));
        assertEquals(false, location("clearLocalStorage", null));
    }

    @Test
    public void numericFieldsParseOrStopTheJob() {
        register("secret");
        HashMap<String, String> bad = note("PARSE-1", "60");
        bad.put("sendCount", "ten");
        assertEquals("error error: java.lang.IllegalArgumentException: java.lang.NumberFormatException: For input string: \"ten\"",
                location("startLocationWithShippingNoteInfos", notes(bad)));

        HashMap<String, String> empty = note("PARSE-2", "");
        empty.put("startLongitude", "");
        assertEquals(reply("0", "success", "0"), location("startLocationWithShippingNoteInfos", notes(empty)));
    }
}

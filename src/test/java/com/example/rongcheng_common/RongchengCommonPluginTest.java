package com.example.rongcheng_common;

import static com.example.rongcheng_flutter.Start.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.rongcheng_flutter.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RongchengCommonPluginTest {
    private MainActivity activity;
    private DartExecutor dart;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
    }

    @Test
    public void faceCheckNeverPassesHere() {
        assertEquals(Map.of("state", "1", "errorCode", "not_initialized"),
                call(dart, "rongcheng_common", "launchAliAuth", Map.of("token", "tok")));

        assertEquals("success", call(dart, "zyb_android_channel", "RPSDK_init", null));
        assertEquals(Map.of("state", "1", "errorCode", "no_face_check_on_this_machine"),
                call(dart, "rongcheng_common", "launchAliAuth", Map.of("token", "tok")));
        assertEquals("得到的token-tok", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installApkStartsThePackageInstaller() throws Exception {
        File apk = new File(activity.getFilesDir(), "update.apk");
        apk.createNewFile();
        assertEquals(null, call(dart, "rongcheng_common", "installApk", Map.of("filePath", apk.getPath())));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content://com.example.rongcheng_flutter.fileprovider/files/update.apk", intent.getDataString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void pushBroadcastsReachTheEventChannel() {
        List<Object> events = new ArrayList<>();
        dart.listen("PushEventChannelPlugin", events::add);
        activity.sendBroadcast(new Intent("com.sinoiov.zy.truckbroker.push")
                .putExtra("eventType", "pushContent").putExtra("sound", "ding").putExtra("message", "m1"));
        activity.sendBroadcast(new Intent("com.sinoiov.zy.truckbroker.push")
                .putExtra("eventType", "pushToken").putExtra("deviceToken", "t1"));
        activity.sendBroadcast(new Intent("com.sinoiov.zy.truckbroker.push")
                .putExtra("eventType", "pushMymessage").putExtra("message", "m2"));
        activity.sendBroadcast(new Intent("com.sinoiov.zy.other").putExtra("eventType", "pushToken"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(Map.of("eventType", "pushContent", "sound", "ding", "message", "m1"),
                Map.of("eventType", "pushToken", "deviceToken", "t1"),
                Map.of("eventType", "pushMymessage", "message", "m2")), events);

        // listening again after a cancel: the new subscription gets each event once, the old one none
        List<Object> again = new ArrayList<>();
        dart.cancel("PushEventChannelPlugin");
        dart.listen("PushEventChannelPlugin", again::add);
        activity.sendBroadcast(new Intent("com.sinoiov.zy.truckbroker.push").putExtra("eventType", "pushToken")
                .putExtra("deviceToken", "t2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, events.size());
        assertEquals(List.of(Map.of("eventType", "pushToken", "deviceToken", "t2")), again);
    }
}

package com.example.rongcheng_flutter;

import static com.example.rongcheng_flutter.Start.NOT_IMPLEMENTED;
import static com.example.rongcheng_flutter.Start.call;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.example.flutter_mot_upload_location.FlutterMotUploadLocationPlugin;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] CHANNELS = {"zyb_android_channel", "flutter_mot_upload_location", "rongcheng_common"};
    private ActivityController<MainActivity> controller;
    private DartExecutor dart;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        dart = controller.get().getFlutterEngine().getDartExecutor();
    }

    @Test
    public void startAttachesThePluginsUntilDestroy() {
        assertEquals("Android0000 15", call(dart, CHANNELS[0], "getPlatformVersion", null));
        assertEquals("Android 15", call(dart, CHANNELS[1], "getPlatformVersion", null));
        assertEquals("Android0000 15", call(dart, CHANNELS[2], "getPlatformVersion", null));
        // each of these dereferences its plug-in's activity
        assertEquals("success", call(dart, CHANNELS[0], "mot_init", null));
        assertEquals("success", call(dart, CHANNELS[1], "init", null));
        call(dart, CHANNELS[2], "launchAliAuth", Map.of("token", "t"));
        assertEquals("得到的token-t", ShadowToast.getTextOfLatestToast());

        controller.destroy();
        assertEquals(NOT_IMPLEMENTED, call(dart, CHANNELS[1], "getPlatformVersion", null));
    }

    @Test
    public void unknownMethodsAreNotImplemented() {
        for (String channel : CHANNELS) {
            assertEquals(NOT_IMPLEMENTED, call(dart, channel, "noSuchMethod", null));
        }
    }

    @Test
    public void launchWxMiniProgramReachesTheWeChatSdk() {
        assertEquals(false, call(dart, CHANNELS[0], "launchWxMiniProgram", Map.of("id", "gh_1", "path", "pages/a", "type", " ")));
        assertEquals(false, call(dart, CHANNELS[2], "launchWxMiniProgram", Map.of("id", "gh_2", "path", "pages/b", "type", "2")));
        for (String channel : new String[] {CHANNELS[0], CHANNELS[2]}) {
            assertEquals("error launchWxMiniProgram: java.lang.NumberFormatException: For input string: \"x\"",
                    call(dart, channel, "launchWxMiniProgram", Map.of("id", "gh_3", "path", "", "type", "x")));
        }

        assertEquals(1, logged(MyFlutterPlugin.class.getName(), "type:0  id:gh_1 pagePath: pages/a"));
        assertEquals(1, logged("com.example.rongcheng_common.RongchengCommonPlugin", "type:2  id:gh_2 pagePath: pages/b"));
        // the SDK takes both requests and refuses them: without the WeChat app here it stops at the app's signature check
        assertEquals(2, logged("MicroMsg.SDK.WXApiImplV10", "sendReq failed for wechat app signature check failed"));
    }

    private static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void registerWithPutsTheLocationPluginOnTheMessenger() {
        DartExecutor messenger = new DartExecutor();
        FlutterMotUploadLocationPlugin.registerWith(new PluginRegistry.Registrar() {
            @Override
            public BinaryMessenger messenger() {
                return messenger;
            }

            @Override
            public Activity activity() {
                return controller.get();
            }
        });
        assertEquals("Android 15", call(messenger, CHANNELS[1], "getPlatformVersion", null));
        assertEquals("success", call(messenger, CHANNELS[1], "init", null));
    }
}

/*
 * Creates MainActivity under Robolectric and checks what it hands to the channel SDK, the push SDK
 * and Android: the init answer, the push token, the lifecycle callbacks and the overlay permission
 * screen. The channel and Unity classes used here only log, so most checks read ShadowLog by tag,
 * clearing it first so that lines from earlier activities don't count. Several tests build more
 * than one activity in a row, and these share the app's preferences and package info within that
 * test.
 */
package com.taldaria.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import com.tencent.android.tpush.XGPushConfig;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Returns only the message text of each line under the tag, in logging order.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void startUpInitialisesChannelSdkAndSetsCutoutMode() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the manifest's channel id, the init listener gets "success" and the activity logs
        // that with the id appended.
        assertTrue(logs("taldaria").contains("yijie init succss!official"));
        assertEquals("official", activity.getChannelId());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);

        // Removing the key from the app's own package info in place makes the next activity's
        // channel lookup find no id.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.dm.dtyx.wymb").applicationInfo.metaData.remove("sf_channel_id");
        ShadowLog.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(logs("taldaria").stream().anyMatch(msg -> msg.startsWith("yijie init failed!")));
        assertEquals("", activity.getChannelId());
        // A failed init is only logged; the activity stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pushRegistrationKeepsItsTokenAndFailsWithoutNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the connected network that Robolectric starts with, so it can be put back after
        // the offline case.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("", offline.getXinGeToken());
        // Without a connected network, registration fails and no token is stored, so the push
        // config also reads "".
        assertEquals("", XGPushConfig.getToken(offline));

        shadowOf(manager).setActiveNetworkInfo(connected);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotEquals("", first.getXinGeToken());
        assertEquals(XGPushConfig.getToken(first), first.getXinGeToken());
        // A later activity gets the same token, because registration reuses the token already
        // stored in the app's preferences.
        assertEquals(first.getXinGeToken(), Robolectric.buildActivity(MainActivity.class).setup().get().getXinGeToken());
    }

    @Test
    public void lifecycleCallbacksReachTheChannelSdk() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Drops the lines logged while setup() created, started and resumed the activity.
        ShadowLog.clear();
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The same instance means the orientation change was handled in place and reached
        // onConfigurationChanged; the activity was not recreated.
        assertSame(activity, controller.get());
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        controller.pause().stop().destroy();
        // The restart logs no onStart, because the helper has none to forward; every other
        // callback appears once, in the order it was called.
        assertEquals(List.of("onPause", "onStop", "onRestart", "onResume", "onNewIntent", "onConfigurationChanged", "onRequestPermissionsResult", "onPause", "onStop", "onDestroy"),
                logs("SFOnlineHelper"));
    }

    @Test
    public void overlaySettingOpensOnlyWhenNotGranted() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(activity.canDrawOverlays());
        activity.enterDrawOverSetting();
        // While the permission is held, no settings screen is opened.
        assertNull(shadow.peekNextStartedActivity());

        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(activity.canDrawOverlays());
        activity.enterDrawOverSetting();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", request.intent.getAction());
        assertEquals("package:com.dm.dtyx.wymb", request.intent.getDataString());
        // The settings screen is started for a result with request code 1, and its data URI names
        // the app's package.
        assertEquals(1, request.requestCode);
        ShadowLog.clear();
        shadow.receiveResult(request.intent, Activity.RESULT_OK, null);
        // receiveResult routes the result to onActivityResult, which passes code 1 and RESULT_OK
        // on to the channel helper.
        assertEquals(List.of("onActivityResult 1 " + Activity.RESULT_OK), logs("SFOnlineHelper"));
    }
}

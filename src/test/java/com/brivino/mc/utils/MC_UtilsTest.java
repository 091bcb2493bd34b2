/*
 * Checks the static MC_Utils helpers against a MainActivity that Robolectric has created, started
 * and resumed before each test, so every call sees a live activity, the app's manifest and
 * Robolectric's shadow services. Most tests change one piece of shadow state (the default locale,
 * the active network, the package info, the installed activities or the log) and then read
 * MC_Utils back. The network and signature tests overwrite shared shadow state in place, so the
 * order of the steps inside each test matters. The default locale is JVM-wide, so the language
 * test restores it in a finally block.
 */
package com.brivino.mc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taldaria.common.MainActivity;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/** The game's scripts call MC_Utils while MainActivity runs. */
@RunWith(RobolectricTestRunner.class)
public class MC_UtilsTest {
    /**
     * Replaced by startGame before each test; Robolectric resets its shadow state between tests,
     * so no test sees another test's changes.
     */
    private MainActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void appInfoComesFromTheManifestAndTheRunningActivity() {
        // Version code 1 and name "1.0" come from the app's manifest, not from anything this test
        // sets.
        assertEquals(1, MC_Utils.GetAppVersionCode());
        assertEquals("1.0", MC_Utils.GetAppVersionName());
        // assertSame requires MC_Utils to return the very activity instance that setup() resumed,
        // not a new or copied one.
        assertSame(activity, MC_Utils.GetLauncherActivity());
        assertSame(activity.getApplication(), MC_Utils.GetApplicationContext());
    }

    @Test
    public void metaDataIsReadOrEmpty() {
        // "official" is the manifest's meta-data value under sf_channel_id; a key that is not
        // present gives "" rather than null.
        assertEquals("official", MC_Utils.GetApplicationMetaData("sf_channel_id"));
        assertEquals("", MC_Utils.GetApplicationMetaData("absent"));
    }

    @Test
    public void languageCodeGivesChineseRegions() {
        // Restoring the saved locale in finally keeps a failed assertion from leaking a Chinese
        // locale into later tests.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            assertEquals("US", MC_Utils.GetCountryType());
            assertEquals("en", MC_Utils.GetLanguageCode());
            // Only the three listed Chinese regions get a lower-cased region suffix, so zh_TW
            // gives "zh-tw"; any other region, such as SG, gives the bare "zh".
            String[][] cases = {{"TW", "zh-tw"}, {"HK", "zh-hk"}, {"CN", "zh-cn"}, {"SG", "zh"}};
            for (String[] c : cases) {
                Locale.setDefault(new Locale("zh", c[0]));
                assertEquals(c[1], MC_Utils.GetLanguageCode());
            }
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void hexHasTwoUppercaseDigitsAByte() {
        // Each byte becomes exactly two uppercase digits: 0x3C gives "3C", -1 gives "FF" rather
        // than a sign or eight digits, 10 gives "0A" with its leading zero, and an empty array
        // gives "".
        assertEquals("3CFF0A", MC_Utils.GetHexFromBytes(new byte[]{0x3C, -1, 10}));
        assertEquals("", MC_Utils.GetHexFromBytes(new byte[0]));
    }

    /**
     * Makes a connected NetworkInfo of the given type and mobile subtype the active network, then
     * returns what MC_Utils reports for it. ShadowNetworkInfo.newInstance takes no subtype name,
     * so the name is written into the private mSubtypeName field by reflection.
     */
    private String network(int type, int subtype, String subtypeName) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mSubtypeName", subtypeName);
        ConnectivityManager manager = (ConnectivityManager) activity.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each call replaces the active network on the shared ConnectivityManager shadow, so only
        // the latest call counts.
        shadowOf(manager).setActiveNetworkInfo(info);
        return MC_Utils.GetNetEnvironment();
    }

    @Test
    public void netEnvironmentNamesTheConnection() {
        assertEquals("wifi", network(ConnectivityManager.TYPE_WIFI, 0, ""));
        // The subtypes are TelephonyManager NETWORK_TYPE values: 2 (EDGE) gives "2g", 8 (HSDPA)
        // gives "3g" and 13 (LTE) gives "4g".
        assertEquals("2g", network(ConnectivityManager.TYPE_MOBILE, 2, "EDGE"));
        assertEquals("3g", network(ConnectivityManager.TYPE_MOBILE, 8, "HSDPA"));
        assertEquals("4g", network(ConnectivityManager.TYPE_MOBILE, 13, "LTE"));
        // TD-SCDMA counts as "3g", and NR comes back as "NR" rather than as a generation label.
        assertEquals("3g", network(ConnectivityManager.TYPE_MOBILE, 17, "TD-SCDMA"));
        assertEquals("NR", network(ConnectivityManager.TYPE_MOBILE, 20, "NR"));
        // A connected network that is neither Wi-Fi nor mobile gives "none", and so does having no
        // active network at all.
        assertEquals("none", network(ConnectivityManager.TYPE_ETHERNET, 0, ""));
        ConnectivityManager manager = (ConnectivityManager) activity.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("none", MC_Utils.GetNetEnvironment());
    }

    @Test
    public void sharedPreferencesAreNamedAfterTheActivity() {
        // commit() writes synchronously, so the read through the activity on the next line already
        // sees the value.
        MC_Utils.GetSharedPreferences().edit().putString("level", "3").commit();
        assertEquals("3", activity.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).getString("level", null));
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
        // BigInteger with signum 1 reads the digest as unsigned, and %032X pads it to 32 uppercase
        // digits so that leading zero bytes are kept.
        return String.format("%032X", new BigInteger(1, digest));
    }

    @Test
    public void signatureIsTheMd5OfAllSigners() throws Exception {
        // The app's own PackageInfo is changed in place, so MC_Utils sees each new signatures
        // array without a reinstall.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.dm.dtyx.wymb");
        info.signatures = new Signature[]{new Signature("0102")};
        // Signature("0102") is built from hex text, and its toCharsString returns that same text,
        // so the expected value is the MD5 of the signers' hex strings.
        assertEquals(md5("0102"), MC_Utils.GetSignature());
        info.signatures = new Signature[]{new Signature("0102"), new Signature("a0b0")};
        // With two signers, the hex strings are joined in array order and hashed once, not hashed
        // one by one.
        assertEquals(md5("0102a0b0"), MC_Utils.GetSignature());
        info.signatures = null;
        // A null signatures array gives "" rather than an exception.
        assertEquals("", MC_Utils.GetSignature());
    }

    @Test
    public void runActivityStartsOnlyInstalledPackages() {
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName other = new ComponentName("org.example.other", "org.example.other.Main");
        // The other package counts as installed for a launch intent only once it has an activity
        // with a MAIN/LAUNCHER filter.
        packages.addActivityIfNotPresent(other);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(other, launcher);

        MC_Utils.RunActivity("");
        MC_Utils.RunActivity("org.example.missing");
        // peekNextStartedActivity leaves the queue untouched, and null shows that neither the
        // empty name nor the missing package started anything.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        MC_Utils.RunActivity("org.example.other");
        // getNextStartedActivity takes the intent off the queue, and its component must be the one
        // registered above.
        assertEquals(other, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void messagesWithATargetReachUnity() {
        // Clears earlier lines, such as any logged during startGame, so the count covers only the
        // three calls below.
        ShadowLog.clear();
        MC_Utils.SendMessage2Unity("", "OnPay", "x");
        MC_Utils.SendMessage2Unity("Game", "", "x");
        MC_Utils.SendMessage2Unity("Game", "OnPay", "ok");
        // A call with an empty game object or an empty method name is dropped before it reaches
        // UnityPlayer, so only the third call logs.
        assertEquals(1, ShadowLog.getLogsForTag("Unity").size());
        assertEquals("UnitySendMessage Game OnPay ok", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }
}

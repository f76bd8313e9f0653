/*
 * Robolectric tests that start MainActivity and check its Capacitor bridge. They confirm that both
 * plugins are registered and that the app loads from the local URL. They also check that
 * KalendarHaptics maps haptic type names to HapticFeedbackConstants by SDK level. The perform
 * helper drives a real bridge call end to end. The start method runs before every test, so each
 * test gets a fresh bridge.
 */
package dev.solmenia.kalendar;

import static android.view.HapticFeedbackConstants.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import com.getcapacitor.Bridge;
import com.getcapacitor.MessageHandler;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Bridge bridge;

    @Before
    public void start() {
        // Sets a current WebView package before the activity is built, so bridge setup finds one.
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        webView.versionName = "120.0";
        ShadowWebView.setCurrentWebViewPackage(webView);
        bridge = Robolectric.setupActivity(MainActivity.class).getBridge();
    }

    @Test
    public void startHostsPluginsAndLoadsApp() {
        assertNotNull(bridge.getPlugin("KalendarAuth"));
        assertNotNull(bridge.getPlugin("KalendarHaptics"));
        assertEquals("https://localhost", shadowOf(bridge.getWebView()).getLastLoadedUrl());
    }

    /**
     * Posts a raw bridge message for KalendarHaptics.perform with the given options JSON. It then
     * drains the loopers and returns the JavaScript reply sent back to the page.
     */
    String perform(String options) {
        ShadowWebView web = shadowOf(bridge.getWebView());
        ((MessageHandler) web.getJavascriptInterface("androidBridge")).postMessage("{\"type\":\"message\",\"callbackId\":\"1\","
            + "\"pluginId\":\"KalendarHaptics\",\"methodName\":\"perform\",\"options\":" + options + "}");
        // Drains the non-main loopers first and the main looper last, so results they post to the
        // main thread are handled before the reply is read.
        for (Looper l : ShadowLooper.getAllLoopers()) if (l != Looper.getMainLooper()) shadowOf(l).idle();
        shadowOf(Looper.getMainLooper()).idle();
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("window.Capacitor.fromNative("));
        return js;
    }

    @Test
    public void performPlaysKnownAndRejectsUnknownHaptic() {
        assertTrue(perform("{\"type\":\"BUZZ\"}").contains("unknown haptic: BUZZ"));
        // A result of -1 shows that the rejected call performed no haptic at all.
        assertEquals(-1, shadowOf(bridge.getWebView()).lastHapticFeedbackPerformed());
        assertTrue(perform("{\"type\":\"REJECT\"}").contains("\"success\":true"));
        assertEquals(REJECT, shadowOf(bridge.getWebView()).lastHapticFeedbackPerformed());
    }

    @Test
    public void constantForFallsBackBySdk() {
        // Traced fallbacks: SEGMENT_TICK stays as is at 34 but drops to CLOCK_TICK at 33. REJECT
        // stays at 30 but drops to LONG_PRESS at 29.
        assertEquals(SEGMENT_TICK, HapticsPlugin.constantFor("SEGMENT_TICK", 34));
        assertEquals(CLOCK_TICK, HapticsPlugin.constantFor("SEGMENT_TICK", 33));
        assertEquals(REJECT, HapticsPlugin.constantFor("REJECT", 30));
        assertEquals(LONG_PRESS, HapticsPlugin.constantFor("REJECT", 29));
        assertEquals(-1, HapticsPlugin.constantFor("BUZZ", 35));
    }
}

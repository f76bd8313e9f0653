/*
 * Exposes one Capacitor plugin method, perform, that the web layer calls with a haptic type name.
 * The name goes through constantFor along with the running SDK level, which picks a
 * HapticFeedbackConstants value. That value is then played on the bridge's WebView. Names that map
 * to nothing reject the call instead.
 */
package dev.solmenia.kalendar;

import android.os.Build;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "KalendarHaptics")
public class HapticsPlugin extends Plugin {

    // Maps a semantic name to the best HapticFeedbackConstants value available on the
    // running OS; SDK-gated constants fall back to older ones. Unknown names give -1.
    static int constantFor(String type, int sdk) {
        // A null type would throw here, but perform defaults a missing "type" to an empty string,
        // which reaches the default case.
        switch (type) {
            case "SEGMENT_TICK":
                // For example, on SDK 33 a "SEGMENT_TICK" request yields CLOCK_TICK instead.
                return sdk >= 34 ? HapticFeedbackConstants.SEGMENT_TICK
                                 : HapticFeedbackConstants.CLOCK_TICK;
            case "SEGMENT_FREQUENT_TICK":
                return sdk >= 34 ? HapticFeedbackConstants.SEGMENT_FREQUENT_TICK
                                 : HapticFeedbackConstants.TEXT_HANDLE_MOVE;
            case "GESTURE_THRESHOLD_ACTIVATE":
                return sdk >= 34 ? HapticFeedbackConstants.GESTURE_THRESHOLD_ACTIVATE
                                 : HapticFeedbackConstants.CONTEXT_CLICK;
            case "GESTURE_END":
                return sdk >= 30 ? HapticFeedbackConstants.GESTURE_END
                                 : HapticFeedbackConstants.CONTEXT_CLICK;
            case "REJECT":
                return sdk >= 30 ? HapticFeedbackConstants.REJECT
                                 : HapticFeedbackConstants.LONG_PRESS;
            case "LONG_PRESS":
                // LONG_PRESS and VIRTUAL_KEY are returned without an SDK check.
                return HapticFeedbackConstants.LONG_PRESS;
            case "VIRTUAL_KEY":
                return HapticFeedbackConstants.VIRTUAL_KEY;
            case "TOGGLE_OFF":
                return sdk >= 34 ? HapticFeedbackConstants.TOGGLE_OFF
                                 : HapticFeedbackConstants.CONTEXT_CLICK;
            default:
                // Real constants are non-negative, so perform treats any negative result as
                // unknown.
                return -1;
        }
    }

    @PluginMethod
    public void perform(PluginCall call) {
        String type = call.getString("type", "");
        final int constant = constantFor(type, Build.VERSION.SDK_INT);
        if (constant < 0) { call.reject("unknown haptic: " + type); return; }
        View v = getBridge().getWebView();
        // post queues the feedback onto the WebView's UI thread.
        v.post(() -> v.performHapticFeedback(constant));
        // Resolves at once, before the feedback runs, and without reporting
        // performHapticFeedback's result.
        call.resolve();
    }
}

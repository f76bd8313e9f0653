/*
 * Starts the Capacitor bridge activity with the app's two custom plugins registered.
 */
package dev.solmenia.kalendar;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerPlugin(KalendarAuthPlugin.class);
        registerPlugin(HapticsPlugin.class);
        // Registration precedes super.onCreate so the bridge includes both plugins.
        super.onCreate(savedInstanceState);
    }
}

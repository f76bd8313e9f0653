/*
 * Registers an empty Capacitor plugin named KalendarAuth with no callable methods.
 */
package dev.solmenia.kalendar;

import com.getcapacitor.Plugin;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "KalendarAuth")
public class KalendarAuthPlugin extends Plugin {
}

/*
 * Static helpers that switch and query the default Bluetooth adapter and the ringer mode.
 */
package com.belvino.batterysp.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;

public class SystemToggles {
    /**
     * enable() and disable() only request a change; the adapter reaches the new state later.
     */
    public static void setBluetoothEnabled(boolean enabled) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (enabled) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }

    /**
     * Also counts STATE_TURNING_ON, so it is true right after an enable request, while
     * isBluetoothEnabled turns true only at STATE_ON.
     */
    public static boolean isBluetoothOnOrTurningOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter.getState() == BluetoothAdapter.STATE_ON || adapter.getState() == BluetoothAdapter.STATE_TURNING_ON;
    }

    public static boolean isBluetoothEnabled() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    /**
     * Turning silence off always sets NORMAL, even if the ringer was on vibrate before.
     */
    public static void setRingerSilent(Context context, boolean silent) {
        AudioManager audioManager = (AudioManager) context.getSystemService(StringDecoder.decode(""));
        if (silent) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        } else {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
    }

    /**
     * Vibrate mode counts as not silent.
     */
    public static boolean isRingerSilent(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(StringDecoder.decode(""));
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }
}

/*
 * Returns a stable device identifier, cached in the default shared preferences under "DeviceId" so
 * later calls read it back instead of recomputing it. When nothing is stored, it builds a UUID
 * from the ANDROID_ID, telephony device id and SIM serial if READ_PHONE_STATE is granted, and
 * otherwise uses a random UUID.
 */
package ru.selvavio.api;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    public static String getDeviceId(Context context) {
        final String KEY_DEVICE_ID = "DeviceId";

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The empty default marks a missing entry, so an empty stored string is also regenerated.
        String result = prefs.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(result)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    // Concatenating with "" turns a null return into the text "null", so hashCode
                    // below never runs on null.
                    final String tmDevice = "" + tm.getDeviceId();
                    final String tmSerial = "" + tm.getSimSerialNumber();
                    final String androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    // The high 64 bits come from the ANDROID_ID hash. The low 64 bits put the
                    // device id hash in the upper half and the SIM serial hash in the lower half.
                    UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
                    result = deviceUuid.toString();
                }
                else {
                    result = UUID.randomUUID().toString();
                }

            } catch (Throwable e) {
                // Any throwable from the lookup falls back to a random UUID, which is still saved
                // below, so the id stays fixed afterwards.
                result = UUID.randomUUID().toString();
                e.printStackTrace();
            }

            // Write the value out to the prefs file
            prefs.edit().putString(KEY_DEVICE_ID, result)
                    .apply();
        }

        return result;
    }
}

/*
 * Provides a per-install identifier: a random UUID generated once, stored in private shared
 * preferences and cached in memory for later calls.
 */
package ru.brisarex

import android.annotation.SuppressLint
import android.content.Context

import java.util.UUID

object DeviceUtils {
    private const val PREF_USER_ID = "PREF_USER_ID"
    private var userID: String? = null

    /**
     * Synchronized so concurrent first calls cannot create and store two different UUIDs.
     */
    @Synchronized
    fun getUserId(context: Context): String {
        if (userID == null) {
            val sharedPrefs = context.getSharedPreferences(
                PREF_USER_ID, Context.MODE_PRIVATE
            )

            userID = sharedPrefs.getString(PREF_USER_ID, null)
            if (userID == null) {
                userID = UUID.randomUUID().toString()
                val editor = sharedPrefs.edit()
                editor.putString(PREF_USER_ID, userID)
                // apply writes asynchronously, but the cached field already holds the value for
                // later calls.
                editor.apply()
            }
        }

        return userID!!
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getDeviceId(context: Context, defaultValue: String): String {
        // Returns defaultValue unchanged; context is not read.
        return defaultValue
    }
}

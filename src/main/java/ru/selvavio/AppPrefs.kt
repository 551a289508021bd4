/*
 * Persists login, contact and location values as properties backed by the private shared
 * preferences file "avotisushi", and builds a query string from them. Every getter and setter
 * opens that file through App.instance, and nothing is cached here. Setters use apply, which
 * updates the in-memory values at once and writes to disk in the background. httpParams uses the
 * last-order values as fallbacks for the registration values.
 */
package ru.selvavio

import android.content.Context
import java.net.URLEncoder

import ru.brisarex.getRusPhone

object AppPrefs {
    var token: String?
        get() = App.instance.getSharedPreferences("avotisushi", Context.MODE_PRIVATE)
                .getString("Token", null)
        set(value) {
            // Writing null through putString removes the key, so the getter then returns null
            // again.
            App.instance.getSharedPreferences("avotisushi", Context.MODE_PRIVATE)
                    .edit().putString("Token", value).apply()
        }

    /**
     * Defaults to false when the key was never written.
     */
    var bonusesSkippedByUser: Boolean
        get() = App.instance.getSharedPreferences("avotisushi", Context.MODE_PRIVATE)
                .getBoolean("bonuses.skipped", false)
        set(value) {
            App.instance.getSharedPreferences("avotisushi", Context.MODE_PRIVATE)
                    .edit().putBoolean("bonuses.skipped", value).apply()
        }

    var reg_name: String?
        get() = App.instance.getSharedPreferences("avotisushi", Context.MODE_PRIVATE)
                .getString("reg_name", null)
        set(value) {
            App.instance.getSharedPreferences("avotisushi", Context.MODE_PRIVATE)
                    .edit().putString("reg_name", value).apply()
        }

    var last_order_name: String?
        get() = App.instance.getSharedPreferences("avotisushi", Context.MODE_PRIVATE)
                .getString("last_order_name", null)
        set(value) {
            App.instance.getSharedPreferences("avotisushi", Context.MODE_PRIVATE)
                    .edit().putString("last_order_name", value).apply()
        }

    var reg_phone: String?
        get() = App.instance.getSharedPreferences("avotisushi", Context.MODE_PRIVATE)
                .getString("reg_phone", null)
        set(value) {
            App.instance.getSharedPreferences("avotisushi", Context.MODE_PRIVATE)
                    .edit().putString("reg_phone", value).apply()
        }

    var last_order_phone: String?
        get() = App.instance.getSharedPreferences("avotisushi", Context.MODE_PRIVATE)
                .getString("last_order_phone", null)
        set(value) {
            App.instance.getSharedPreferences("avotisushi", Context.MODE_PRIVATE)
                    .edit().putString("last_order_phone", value).apply()
        }

    var location_id: String?
        get() = App.instance.getSharedPreferences("avotisushi", Context.MODE_PRIVATE)
                .getString("location_id", null)
        set(value) {
            App.instance.getSharedPreferences("avotisushi", Context.MODE_PRIVATE)
                    .edit().putString("location_id", value).apply()
        }

    /**
     * Name and phone each prefer the registration value, then the last-order value, then an empty
     * string. The token falls back to empty and is not encoded. Example: reg_name null and
     * last_order_name "A B" give "name=A+B&", since URLEncoder turns spaces into plus signs.
     */
    val httpParams: String get() {
        return "name=${URLEncoder.encode(reg_name ?: last_order_name ?: "", "UTF-8")}&" +
                "phone=${(reg_phone ?: last_order_phone ?: "").getRusPhone("8")}&" +
                "token=${token ?: ""}"
    }

}

/*
 * Holds one server record as a map of field names to values, together with a class name and
 * Context, and hands itself to SelvaVioApi to save or delete. Every setter writes into values and
 * sets changed; getters read values back and convert them by their string form. objectId,
 * createdAt and updatedAt live in the same map, the dates as UTC text.
 */
package ru.selvavio.api.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone
import ru.selvavio.api.SelvaVioApi

open class ApiItem() : Serializable {

    @SerializedName("classname")
    lateinit var className: String
    /**
     * className and context are lateinit: the no-argument constructor leaves them unset, and
     * reading them before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Set by every setter and never cleared in this class.
     */
    var changed = false
    var values = HashMap<String, Any>()

    constructor(context: Context, className: String): this() {
        this.context = context
        this.className = className
    }

    @get:SerializedName("objectId")
    var objectId: String?
        get() = getString(KEY_OBJECT_ID)
        set(value) {
            // Null removes the key through put(String, String?), and the getter then returns ""
            // rather than null.
            put(KEY_OBJECT_ID, value)
        }

    @get:SerializedName("updatedAt")
    var updatedAt: Date?
        get() = if (!values.containsKey(KEY_UPDATED_AT)) null
        else getDateFormat().parse("${values.get(KEY_UPDATED_AT)}")
        set(date) {
            // Stored as text, e.g. the epoch becomes "1970-01-01 00:00:00.000"; the getter parses
            // the same pattern back.
            values[KEY_UPDATED_AT] = getDateFormat().format(date)
            changed = true
        }

    @get:SerializedName("createdAt")
    var createdAt: Date?
        get() = if (!values.containsKey(KEY_CREATED_AT)) null
        else getDateFormat().parse("${values.get(KEY_CREATED_AT)}")
        set(date) {
            values[KEY_CREATED_AT] = getDateFormat().format(date)
            changed = true
        }

    private fun getDateFormat(): DateFormat {
        // A new formatter per call, fixed to GMT and Locale.US so the text does not depend on the
        // device's zone or locale.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        sdf.timeZone = SimpleTimeZone(0, "GMT")
        return sdf
    }

    fun delete() {
        SelvaVioApi.delete(this)
    }

    fun getString(field: String): String {
        // Missing keys, null values and the literal text "null" all read as an empty string.
        if (!values.containsKey(field))
            return ""
        val value = values[field] ?: return ""
        if ("null" != value.toString())
            return value.toString()
        return ""
    }

    fun getInt(field: String, defaultValue: Int): Int {
        // Parses the value's string form, so 5 or "5" give 5 and non-numeric text throws
        // NumberFormatException; only a missing or null entry gives defaultValue.
        if (values[field] == null) return defaultValue else return Integer.parseInt("${values[field]}")
    }

    fun getBoolean(field: String): Boolean? {
        // True only when the string form is exactly "true"; missing, null or other values give
        // false, never null.
        return values.containsKey(field) && values[field] != null && "true" == "${values[field]}"

    }

    fun put(field: String, value: Int) {
        values.put(field, value)
        changed = true
    }

    fun put(field: String, value: Boolean) {
        values.put(field, value)
        changed = true
    }

    fun putAny(field: String, value: Any) {
        values.put(field, value)
        changed = true
    }

    fun put(field: String, value: String?) {
        // A null string removes the field instead of storing null, and still marks the item
        // changed.
        if (value != null)
            values.put(field, value)
        else
            values.remove(field)
        changed = true
    }

    fun save() {
        SelvaVioApi.save(this)
    }


    companion object {

        private const val KEY_CLASS_NAME = "className"
        val KEY_OBJECT_ID = "objectId"
        private val KEY_CREATED_AT = "createdAt"
        private val KEY_UPDATED_AT = "updatedAt"
    }
}

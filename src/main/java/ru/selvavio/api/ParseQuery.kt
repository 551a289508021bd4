/*
 * Builds a filter for one table as nested maps and runs it through SelvaVioApi.find. Every
 * where-method writes into one constraints map keyed by column. Operator methods group their
 * operators under each column, so several can combine into a range. find serializes the map with
 * Gson into a JSON object and passes it along with a comma-joined sort string.
 */
package ru.selvavio.api

import android.content.Context
import com.google.gson.Gson
import org.json.JSONObject
import ru.selvavio.api.model.ApiItem

class ParseQuery private constructor(val context: Context, private val className: String) {
    private val where: QueryConstraints = QueryConstraints()
    private val sortBuilder: java.lang.StringBuilder = StringBuilder()

    /**
     * Stores the raw value for the key, replacing any operator map already set for it.
     */
    fun whereEqualTo(key: String, value: Any): ParseQuery {
        where[key] = value
        return this
    }

    fun whereGreaterThan(key: String, value: Any): ParseQuery {
        addCondition(key, "\$gt", value)
        return this
    }

    fun whereNotEqualTo(key: String, value: Any): ParseQuery {
        addCondition(key, "\$ne", value)
        return this
    }

    fun whereLessThan(key: String, value: Any): ParseQuery {
        addCondition(key, "\$lt", value)
        return this
    }

    fun whereLessThanOrEqualTo(key: String, value: Any): ParseQuery {
        addCondition(key, "\$lte", value)
        return this
    }

    fun whereGreaterThanOrEqualTo(key: String, value: Any): ParseQuery {
        addCondition(key, "\$gte", value)
        return this
    }

    fun find(): List<ApiItem> {
        val whereJson = Gson().toJson(where)
        return SelvaVioApi.find(className, JSONObject(whereJson), sortBuilder.toString())
    }

    fun orderByAscending(columnSortOrder: String): ParseQuery {
        if (sortBuilder.isNotEmpty()) {
            sortBuilder.append(",")
        }
        // Keys build up comma-separated, e.g. "a" then "b" gives "a,b".
        sortBuilder.append(columnSortOrder)
        return this
    }

    fun addCondition(key: String, condition: String, value: Any): ParseQuery {
        return addConditionInternal(key, condition, value)
    }

    private fun addConditionInternal(key: String, condition: String, value: Any): ParseQuery {
        var conditions: KeyConstraints? = null
        // Reuses an existing operator map for the key, e.g. whereGreaterThan("x",1) then
        // whereLessThan("x",9) yields {"x":{"$gt":1,"$lt":9}}. A plain value set by whereEqualTo
        // is replaced instead.
        if (where.containsKey(key)) {
            val o = where[key]
            if (o is KeyConstraints) {
                conditions = o
            }
        }
        if (conditions == null) {
            conditions = KeyConstraints()
        }
        // Repeating the same operator on a key overwrites its earlier value.
        conditions[condition] = value
        where[key] = conditions
        return this
    }

    internal class KeyConstraints : HashMap<String, Any>()

    internal class QueryConstraints : HashMap<String, Any> {
        constructor() : super()

        constructor(map: Map<out String, Any>) : super(map)
    }

    companion object {
        fun getQuery(context: Context, className: String): ParseQuery {
            return ParseQuery(context, className)
        }

        private fun isNull(value: Any?): Boolean {
            return value == null || "null" == value
        }
    }
}

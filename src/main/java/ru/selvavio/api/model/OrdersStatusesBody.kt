/*
 * Carries order ids; it has no annotations, so Gson uses the key ids.
 */
package ru.selvavio.api.model

class OrdersStatusesBody {
    public var ids: Array<String>? = null
}

/*
 * A single callback, close, with no arguments and no result.
 */
package ru.quaretia.fragments.orders

interface OrderItemInfoFragmentListener {
    fun close()
}

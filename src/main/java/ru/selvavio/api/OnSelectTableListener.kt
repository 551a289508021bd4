/*
 * Callback that takes one table number as an Int.
 */
package ru.selvavio.api

interface OnSelectTableListener {
    fun onTableSelected(tableNum: Int)
}

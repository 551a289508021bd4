/*
 * Implemented by a dialog's host to receive the selected item.
 */
package ru.selvavio.fragments

interface OnItemSelectedListener {
    fun onItemSelected(index: Int, value: CharSequence, requestId: Int)
}

/*
 * Declares one hook that takes a base Context and returns a Context.
 */
package ru.braretro

import android.content.Context

interface OnActivityListener {
    fun onAttachBaseContext(newBase: Context) : Context
}

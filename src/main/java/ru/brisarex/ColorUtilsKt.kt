/*
 * Formats an Int color as #RRGGBB, masking off alpha: 0xFF112233 gives #112233.
 */
package ru.brisarex

fun Int.toHexColor(): String = String.format("#%06X", 0xFFFFFF and this)

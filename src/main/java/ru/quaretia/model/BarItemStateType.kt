/*
 * Stages of an ordered bar item, each with its text code.
 */
package ru.quaretia.model

enum class BarItemStateType(val text: String) {
    STATE_ORDER("ORDER"),
    STATE_GARCON_ACCEPTED("GARCON_ACCEPTED"),
    STATE_COOKING("COOKING"),
    STATE_COOKED("COOKED"),
    STATE_SERVED("SERVED")
}

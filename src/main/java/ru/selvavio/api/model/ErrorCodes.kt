/*
 * Names two error kinds: disconnection from a table and a wrong password.
 */
package ru.selvavio.api.model

enum class ErrorCodes {
    DISCONNECTED_FROM_TABLE, WRONG_PASSWORD
}

/*
 * Notification kinds, each mapped to the string stored in the Notification column.
 */
package ru.selvavio.api

enum class Notification(val value: String) {
    COOK_CALL_NOTIFICATION("COOK_CALL"),
    GARCON_CALL_NOTIFICATION("GARCON_CALL"),
    MENU_ORDER_NOTIFICATION("MENU_ORDER"),
    ORDER_COOKED_NOTIFICATION("ORDER_COOKED"),
    BRING_BILL_NOTIFICATION("BRING_BILL");
}

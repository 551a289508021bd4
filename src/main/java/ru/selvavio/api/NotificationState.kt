/*
 * Read state kept for each role on a notification, NEW until fetched, then VIEWED.
 */
package ru.selvavio.api

enum class NotificationState(val value: String) {
    NEW_NOTIFICATION_STATE("NEW"),
    VIEWED_NOTIFICATION_STATE("VIEWED");
}

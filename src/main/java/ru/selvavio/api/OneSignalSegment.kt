/*
 * Push segment names passed to sendOnesignalNotification for cooks, garcons and DJs.
 */
package ru.selvavio.api

enum class OneSignalSegment(val value: String) {
    COOKS_ONESIGNAL_SEGMENT("Cook"),
    GARCONS_ONESIGNAL_SEGMENT("Garcons"),
    DJS_ONESIGNAL_SEGMENT("DJs");
}

package ru.selvavio.interfaces

/**
 * One row of the Notifications table as NotificationsApi reads it.
 */
class NotificationItem {
    var deviceId: String? = null
    var table_num: Int = -1
    var garcon_state: String? = null
    var cook_state: String? = null
    var notification: String? = null
    var data: String? = null
}

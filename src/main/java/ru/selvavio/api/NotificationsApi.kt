/*
 * Writes notification rows to the Notifications table and reads them back as an inbox for each
 * role. Each row carries two states, one for garcons and one for cooks. An add method sets NEW
 * only for the target role and VIEWED for the other, so the row shows up in just one feed. Reading
 * queries rows whose state for that role is not VIEWED, copies them into NotificationItem objects,
 * then flips that state to VIEWED and saves the batch. This way each row is returned once per
 * role.
 */
package ru.selvavio.api

import android.content.Context
import ru.selvavio.api.model.ApiItem
import ru.selvavio.interfaces.NotificationItem

internal object NotificationsApi {
    const val COLUMN_TABLE_NUM = "table_num"
    const val COLUMN_DEVICE_ID = "DeviceId"

    private const val NOTIFICATIONS_TABLE = "Notifications"
    private const val COLUMN_GARCON_NOTIFICATION_STATE = "NotificationState"
    private const val COLUMN_COOK_NOTIFICATION_STATE = "CookNotificationState"
    private const val COLUMN_NOTIFICATION = "Notification"
    private const val COLUMN_DATA = "Data"

    /**
     * Note the parameter order: deviceId comes before tableNum here, the reverse of
     * addCookNotification.
     */
    fun addGarconNotification(context: Context, deviceId: String, tableNum: Int, notification: Notification, data: String) {
        val item = ApiItem(context, NOTIFICATIONS_TABLE)
        item.put(COLUMN_DEVICE_ID, deviceId)
        item.put(COLUMN_TABLE_NUM, tableNum)
        item.put(COLUMN_NOTIFICATION, notification.value)
        // NEW for garcons and VIEWED for cooks keeps this row out of cookNewNotificationsList.
        item.put(COLUMN_GARCON_NOTIFICATION_STATE, NotificationState.NEW_NOTIFICATION_STATE.value)
        item.put(COLUMN_COOK_NOTIFICATION_STATE, NotificationState.VIEWED_NOTIFICATION_STATE.value)
        item.put(COLUMN_DATA, data)
        item.save()
        sendOnesignalNotification(context, OneSignalSegment.GARCONS_ONESIGNAL_SEGMENT.value, notification.value)
    }

    fun addCookNotification(context: Context, tableNum: Int, deviceId: String, notification: Notification, data: String) {
        val item = ApiItem(context, NOTIFICATIONS_TABLE)
        item.put(COLUMN_DEVICE_ID, deviceId)
        item.put(COLUMN_TABLE_NUM, tableNum)
        item.put(COLUMN_NOTIFICATION, notification.value)
        item.put(COLUMN_GARCON_NOTIFICATION_STATE, NotificationState.VIEWED_NOTIFICATION_STATE.value)
        item.put(COLUMN_COOK_NOTIFICATION_STATE, NotificationState.NEW_NOTIFICATION_STATE.value)
        item.put(COLUMN_DATA, data)
        item.save()
        sendOnesignalNotification(context, OneSignalSegment.COOKS_ONESIGNAL_SEGMENT.value, notification.value)
    }

    fun getGarconNewNotificationsList(context: Context): List<NotificationItem> {
        val query = ParseQuery.getQuery(context, NOTIFICATIONS_TABLE)
        // Matches anything that is not VIEWED, so rows with a missing or other state are returned
        // too; this serializes as {"NotificationState":{"$ne":"VIEWED"}}.
        query.whereNotEqualTo(COLUMN_GARCON_NOTIFICATION_STATE, NotificationState.VIEWED_NOTIFICATION_STATE.value)
        val apiItems = query.find()
        val items = ArrayList<NotificationItem>()
        for (apiItem in apiItems) {
            val item = NotificationItem()
            item.deviceId = apiItem.getString(COLUMN_DEVICE_ID)
            // Gives -1 when the row has no table number.
            item.table_num = apiItem.getInt(COLUMN_TABLE_NUM, -1)
            item.garcon_state = apiItem.getString(COLUMN_GARCON_NOTIFICATION_STATE)
            item.cook_state = apiItem.getString(COLUMN_COOK_NOTIFICATION_STATE)
            item.notification = apiItem.getString(COLUMN_NOTIFICATION)
            item.data = apiItem.getString(COLUMN_DATA)
            items.add(item)
            // сразу сохраняем состояние как "просмотренное"
            apiItem.put(COLUMN_GARCON_NOTIFICATION_STATE, NotificationState.VIEWED_NOTIFICATION_STATE.value)
        }
        // The state is changed only after the item was copied, so the returned items still show
        // NEW. The batch save is skipped when nothing matched.
        if (apiItems.isNotEmpty()) {
            SelvaVioApi.save(apiItems)
        }
        return items
    }

    fun cookNewNotificationsList(context: Context): List<NotificationItem> {
        val query = ParseQuery.getQuery(context, NOTIFICATIONS_TABLE)
        // Same read-and-mark cycle as the garcon list, on the cook state column.
        query.whereNotEqualTo(COLUMN_COOK_NOTIFICATION_STATE, NotificationState.VIEWED_NOTIFICATION_STATE.value)
        val apiItems = query.find()
        val items = ArrayList<NotificationItem>()
        for (apiItem in apiItems) {
            val item = NotificationItem()
            item.deviceId = apiItem.getString(COLUMN_DEVICE_ID)
            item.table_num = apiItem.getInt(COLUMN_TABLE_NUM, -1)
            item.garcon_state = apiItem.getString(COLUMN_GARCON_NOTIFICATION_STATE)
            item.cook_state = apiItem.getString(COLUMN_COOK_NOTIFICATION_STATE)
            item.notification = apiItem.getString(COLUMN_NOTIFICATION)
            item.data = apiItem.getString(COLUMN_DATA)
            items.add(item)
            // сразу сохраняем состояние как "просмотренное"
            apiItem.put(COLUMN_COOK_NOTIFICATION_STATE, NotificationState.VIEWED_NOTIFICATION_STATE.value)
        }
        if (apiItems.isNotEmpty()) {
            SelvaVioApi.save(apiItems)
        }
        return items
    }

    fun sendOnesignalNotification(context: Context, segment: String, notification: String) {
        // отправка push-уведомлений отключена
    }
}

// Stand-in for the OneSignal push SDK (com.onesignal:OneSignal, served by no registry): keeps the opened-notification handler so a run or test can fire it.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption { Notification }

    /** What the SDK hands the handler when the user opens a notification. */
    public static class OSNotificationOpenResult {
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** Hands the handler registered by init() an opened notification, as the SDK does on a tap; false if none is registered. */
    public static boolean openNotification() {
        NotificationOpenedHandler handler = openedHandler;
        if (handler != null) handler.notificationOpened(new OSNotificationOpenResult());
        return handler != null;
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }
}

// Stand-in for the OneSignal push SDK 3.x (not served): init records its options; no push service is reached.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    private static Builder current;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** The builder that init() last committed, or null before the first init(). */
    public static Builder getCurrentBuilder() {
        return current;
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static class Builder {
        final Context context;
        NotificationOpenedHandler openedHandler;
        boolean unsubscribeWhenNotificationsAreDisabled;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.openedHandler = handler;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            this.unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public NotificationOpenedHandler getNotificationOpenedHandler() {
            return openedHandler;
        }

        public void init() {
            current = this;
        }
    }
}

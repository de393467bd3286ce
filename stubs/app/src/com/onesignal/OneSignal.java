/*
 * A plain stand-in for the OneSignal push notification SDK, not the SDK itself. It has only the
 * members the app calls, under the SDK's own names. It sends and receives no notifications and
 * talks to no server.
 */
package com.onesignal;

import android.content.Context;

/**
 * Entry point of the notification SDK stand-in. Its calls do nothing.
 */
public class OneSignal {
    private OneSignal() {
    }

    /** How a notification received while the app is open is shown. */
    public enum OSInFocusDisplayOption {
        Notification
    }

    /** Init builder. */
    public static class Builder {
        Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption display) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
        }
    }

    /** Starts the init builder. */
    public static Builder startInit(Context context) {
        return new Builder();
    }
}

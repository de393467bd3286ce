/*
 * A plain stand-in for the push notification SDK, not the SDK itself. It has only the members the
 * app calls. It sends and receives no notifications and talks to no server.
 *
 * Short names: K(context) starts the init builder g; s is the display option for notifications
 * received while the app is open; on g, a(s) sets that option, c(flag) sets the flag for
 * unsubscribing when the app is removed, and b() finishes init.
 */
package d.d;

import android.content.Context;

/**
 * Entry point of the notification SDK stand-in. It only records the settings it was started with.
 */
public class k2 {
    private static boolean initialized;
    private static s inAppDisplay = s.Notification;
    private static boolean unsubscribeWhenRemoved;

    private k2() {
    }

    /** How a notification received while the app is open is shown. */
    public enum s {
        None,
        Notification
    }

    /** Init builder. */
    public static class g {
        private s display = s.Notification;
        private boolean unsubscribe;

        g() {
        }

        /** Sets the display option for notifications received while the app is open. */
        public g a(s display) {
            this.display = display;
            return this;
        }

        /** Sets whether to unsubscribe when the app is removed. */
        public g c(boolean unsubscribe) {
            this.unsubscribe = unsubscribe;
            return this;
        }

        /** Finishes init and records the settings. */
        public void b() {
            inAppDisplay = display;
            unsubscribeWhenRemoved = unsubscribe;
            initialized = true;
        }
    }

    /** Starts the init builder. */
    public static g K(Context context) {
        return new g();
    }
}

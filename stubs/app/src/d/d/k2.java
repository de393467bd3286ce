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
 * Entry point of the notification SDK stand-in. Its calls do nothing.
 */
public class k2 {
    private k2() {
    }

    /** How a notification received while the app is open is shown. */
    public enum s {
        Notification
    }

    /** Init builder. */
    public static class g {
        g() {
        }

        public g a(s display) {
            return this;
        }

        public g c(boolean unsubscribe) {
            return this;
        }

        public void b() {
        }
    }

    /** Starts the init builder. */
    public static g K(Context context) {
        return new g();
    }
}

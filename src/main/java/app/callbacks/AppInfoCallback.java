package app.callbacks;

import app.model.StartupEvent;

/**
 * Result of the app settings request.
 */
public interface AppInfoCallback {
    void onStartup(StartupEvent event);

    void onConnectFailed();
}

/*
 * Sets up the process-wide application object: on creation it records itself in a static field
 * that getInstance returns, then starts OneSignal with the opened-notification handler.
 */
package com.velrabex.mobile;

import android.app.Application;

import com.onesignal.OneSignal;
import com.velrabex.mobile.push.CustomNotificationOpenedHandler;

/**
 * The application: keeps its instance for code that has no context at hand, and registers the
 * handler of opened push notifications with OneSignal at start.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new CustomNotificationOpenedHandler())
                .init();
    }
}

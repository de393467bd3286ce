package com.belvirio.babynames;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import d.d.k2;

public class MyApplication extends Application {
    public static Context appContext;

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs as soon as the base context is attached, before onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext stays null until onCreate has run.
        appContext = getApplicationContext();
        k2.g builder = k2.K(this);
        builder.a(k2.s.Notification);
        builder.c(true);
        builder.b();
    }
}

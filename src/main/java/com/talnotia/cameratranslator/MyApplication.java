/*
 * Sets up Firebase Remote Config once, when the app process starts, and stores the instance in a
 * static field that other code can reach. fireBaseComplete starts as false and is not changed
 * here.
 */
package com.talnotia.cameratranslator;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class MyApplication extends Application {

    public static FirebaseRemoteConfig mFirebaseRemoteConfig;
    public static boolean fireBaseComplete = false;

    @Override
    public void onCreate() {
        super.onCreate();

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
    }
}

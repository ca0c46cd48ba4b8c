package com.talnotia.cameratranslator.Controller.Util;

import android.os.Environment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talnotia.cameratranslator.MyApplication;

public class Const {
    // Service addresses, read from remote config by activateRemoteConfig.
    public static String TRANSLATE_GOOGLE = "";
    // Query of a translation request, filled with the source code, target code and encoded text.
    public static String getDataParam = "";
    public static String TEXT_DETECT = "";
    // Where the full-text screen saves its .txt files.
    public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CameraTranslator";

    public static boolean checkFirebaseSuccessful() {
        return MyApplication.fireBaseComplete;
    }

    // Makes the fetched remote-config values current and takes the service addresses from them.
    public static void activateRemoteConfig() {
        FirebaseRemoteConfig config = MyApplication.mFirebaseRemoteConfig;
        config.activateFetched();
        TRANSLATE_GOOGLE = config.getString("TRANSLATE_GOOGLE");
        getDataParam = config.getString("getDataParam");
        TEXT_DETECT = config.getString("TEXT_DETECT");
        MyApplication.fireBaseComplete = true;
    }
}

package com.talnotia.cameratranslator.Controller.Util;

import java.io.File;

public class File_Utils {
    public static File_Utils instance;

    public static File_Utils getInstance() {
        if (instance == null) {
            instance = new File_Utils();
        }
        return instance;
    }

    // The path of a new image file in the app's temporary folder (its cache folder on Android).
    public String createTempFile() {
        return new File(System.getProperty("java.io.tmpdir"), "img_" + System.nanoTime() + ".jpg").getPath();
    }
}

package com.talnotia.cameratranslator;

import android.content.Context;
import android.os.Looper;

import com.talnotia.cameratranslator.Controller.DataBase.History_Helper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.StubServers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Host {

    // A new start: stand-in servers up, remote config not fetched yet, the history of this test,
    // Auto Detect into French chosen on the text screen before.
    public static void reset() throws IOException {
        StubServers.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("appdev.cameratranslator.simple.settings", Context.MODE_PRIVATE)
                .edit().putString("lang", "Auto Detect").putString("langR", "French").commit();
        MyApplication.fireBaseComplete = false;
        if (History_Helper.instance != null) {
            History_Helper.instance.close();
            History_Helper.instance = null;
        }
    }

    // Lets background work finish and its results reach the main thread.
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}

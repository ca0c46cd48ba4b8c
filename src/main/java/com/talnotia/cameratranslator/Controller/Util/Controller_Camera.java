/*
 * Holds the actions of the full-text screen: it sends text back to MainActivity for translation,
 * copies it to the clipboard, shares it through the system chooser, or writes it to a .txt file
 * under Const.PATH. Each object keeps only the Context it was built with, and every call needs
 * nothing else, so the actions can run in any order.
 */
package com.talnotia.cameratranslator.Controller.Util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talnotia.cameratranslator.R;
import com.talnotia.cameratranslator.Views.Activities.MainActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The actions of the full-text screen.
 */
public class Controller_Camera {
    public Context context;

    public Controller_Camera(Context context) {
        this.context = context;
    }

    /**
     * This is not a singleton: every call builds a new object around the given context.
     */
    public static Controller_Camera getInstance(Context context) {
        return new Controller_Camera(context);
    }

    // Opens the main screen anew, whose text screen translates the text on arrival.
    public void translateFull(String text) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("translate", text);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task, so Back does
        // not lead back to the full-text screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.copied), text));
        Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
    }

    public void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_app) + "..."));
    }

    public void writeToFile(String text, Activity activity) {
        // The name carries the current time in milliseconds, e.g. text_1700000000000.txt. If the
        // folder does not exist, FileWriter throws and the catch below shows the message.
        File file = new File(Const.PATH, "text_" + System.currentTimeMillis() + ".txt");
        // try-with-resources closes the writer whether the write succeeds or fails.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
            Toast.makeText(activity, "Saved to " + file.getPath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(activity, "Cannot save: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}

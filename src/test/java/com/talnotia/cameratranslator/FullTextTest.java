/*
 * Robolectric tests for SelectFull_Activity, the screen that takes text from a "full" extra and
 * lets the user edit, translate, copy, share or save it, or go back. Before each test, Host.reset
 * restores the shared preferences and history. The test then builds the activity with "hello
 * world" in that extra, so every test starts from the same text. The translate test follows the
 * captured intent into MainActivity and waits on its text fragment, so it covers both screens.
 */
package com.talnotia.cameratranslator;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talnotia.cameratranslator.Controller.Util.Const;
import com.talnotia.cameratranslator.Views.Activities.MainActivity;
import com.talnotia.cameratranslator.Views.Activities.SelectFull_Activity;
import com.talnotia.cameratranslator.Views.Fragments.Main.SimpleTrans_Frgmnt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FullTextTest {
    /**
     * Robolectric's application context. It builds the launching intent and looks up the clipboard
     * service.
     */
    Context app = RuntimeEnvironment.getApplication();
    SelectFull_Activity screen;

    @Before
    public void open() throws Exception {
        Host.reset();
        Intent intent = new Intent(app, SelectFull_Activity.class).putExtra("full", "hello world");
        // setup() runs create, start and resume and makes the window visible, so the views exist
        // and their listeners are attached before any test touches them.
        screen = Robolectric.buildActivity(SelectFull_Activity.class, intent).setup().get();
    }

    @Test
    public void editsThenTranslatesTheChangedText() throws Exception {
        assertEquals("hello world", screen.editText.getText().toString());
        // The first click enables the field and switches the button to the done icon. The second
        // click, after the text changes, locks the field again. Translate must then carry the
        // edited text, not the original extra.
        screen.editButton.performClick();
        assertTrue(screen.editText.isEnabled());
        assertEquals(R.drawable.ic_done, shadowOf(screen.editButton.getDrawable()).getCreatedFromResId());
        screen.editText.setText("good morning");
        screen.editButton.performClick();
        assertFalse(screen.editText.isEnabled());

        screen.translateButton.performClick();
        // Translate only starts an activity, and Robolectric does not launch it. The test builds
        // MainActivity itself from the captured intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        SimpleTrans_Frgmnt text = (SimpleTrans_Frgmnt) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("good morning", text.etSource.getText().toString());
        // Translation runs in the background. Host.until idles the main looper up to 300 times, 50
        // ms apart (about 15 s), before the assertion fails.
        Host.until(() -> text.resultText.getText().toString().equals("bon matin"));
    }

    @Test
    public void hidesTheBottomBarWhileTheKeyboardIsOpen() {
        View root = screen.findViewById(android.R.id.content);
        assertEquals(View.VISIBLE, screen.bottomLayout.getVisibility());
        // The keyboard leaves the window a smaller visible frame: here, the display's.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(root.getRootView().getHeight() / 2);
        // Changing the display height fires nothing by itself. The global-layout callback has to
        // be dispatched by hand so the activity measures again.
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.GONE, screen.bottomLayout.getVisibility());
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(root.getRootView().getHeight());
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, screen.bottomLayout.getVisibility());
    }

    @Test
    public void copiesAndSharesTheText() {
        screen.editText.setText("good morning");
        screen.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("good morning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        screen.shareButton.performClick();
        // Sharing goes through a chooser. The ACTION_SEND intent being checked is the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("good morning", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void savesOnlyWithTheStoragePermission() throws Exception {
        File folder = new File(Const.PATH);
        // With the permission not yet granted, the click only requests WRITE_EXTERNAL_STORAGE, so
        // the Const.PATH folder must still be missing afterwards.
        screen.saveButton.performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertFalse(folder.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.saveButton.performClick();
        // Exactly one .txt file is written. Its content is the untouched "hello world", because
        // this test never edits the text.
        List<File> saved = Arrays.asList(folder.listFiles());
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getName().endsWith(".txt"));
        assertEquals("hello world", new String(Files.readAllBytes(saved.get(0).toPath()), "UTF-8"));
        assertEquals("Saved to " + saved.get(0).getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesAndNoTextStartsEmpty() {
        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
        // Built with no intent extra, the activity opens with an empty field instead of failing.
        SelectFull_Activity empty = Robolectric.buildActivity(SelectFull_Activity.class).setup().get();
        assertEquals("", empty.editText.getText().toString());
    }
}

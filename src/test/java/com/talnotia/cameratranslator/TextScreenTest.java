/*
 * Robolectric tests for SimpleTrans_Frgmnt, the text translation screen that MainActivity shows
 * first. Host.reset stores Auto Detect into French as the chosen languages before each test, and
 * expectations such as the French flag and "bonjour, monde" rest on that. open keeps the
 * ActivityController, so one test can destroy the activity and reopen it to check that the
 * languages were saved. Translations are awaited with Host.until, while speech, sharing, clipboard
 * and voice input are checked through Robolectric shadows.
 */
package com.talnotia.cameratranslator;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.talnotia.cameratranslator.Controller.Async.TextTranslateAsync;
import com.talnotia.cameratranslator.Controller.DataBase.History_Helper;
import com.talnotia.cameratranslator.Controller.Util.Const;
import com.talnotia.cameratranslator.Models.History;
import com.talnotia.cameratranslator.Views.Activities.MainActivity;
import com.talnotia.cameratranslator.Views.Fragments.Main.SimpleTrans_Frgmnt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextScreenTest {
    /**
     * Kept so a test can drive the lifecycle through to destroy and then rebuild.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    SimpleTrans_Frgmnt screen;

    public void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The text fragment is the container's initial content.
        screen = (SimpleTrans_Frgmnt) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Before
    public void openAutoToFrench() throws Exception {
        Host.reset();
        open();
    }

    @Test
    public void startsWithTheTextScreen() {
        assertEquals("Auto Detect", screen.sourceLangLabel.getText().toString());
        assertEquals(R.drawable.flag_fr, shadowOf(screen.targetFlagView.getDrawable()).getCreatedFromResId());
        assertTrue(screen.etSource.isShown());
    }

    @Test
    public void translatesTypedTextAndKeepsItInTheHistory() throws Exception {
        screen.etSource.setText("Hello, world");
        screen.ivRun.performClick();
        Host.until(() -> screen.resultText.getText().toString().equals("bonjour, monde"));
        assertEquals(View.VISIBLE, screen.resultView.getVisibility());
        History history = History_Helper.getInstance(activity).getAll().get(0);
        // The stored entry uses codes, not names: Auto Detect is stored as "auto" and French as
        // "fr".
        assertEquals(Arrays.asList("auto", "Hello, world", "fr", "bonjour, monde"),
                Arrays.asList(history.getInCode(), history.getInText(), history.getOutCode(), history.getOutText()));
    }

    @Test
    public void keyboardSearchTranslatesToo() throws Exception {
        screen.etSource.setText("good morning");
        // The search editor action runs the same translation as the run button.
        screen.etSource.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.until(() -> screen.resultText.getText().toString().equals("bon matin"));
    }

    @Test
    public void emptyTextDoesNothing() {
        // Whitespace-only text counts as empty: nothing is translated, the result view stays
        // invisible and no history is written.
        screen.etSource.setText("   ");
        screen.ivRun.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, screen.resultView.getVisibility());
        assertTrue(History_Helper.getInstance(activity).getAll().isEmpty());
    }

    @Test
    public void failedTranslationKeepsNoHistory() throws Exception {
        MyApplication.mFirebaseRemoteConfig.fetch(0);
        Const.activateRemoteConfig();
        // The translator is called directly with the target code "xx". When it fails, the network
        // toast appears and no history row is written.
        new TextTranslateAsync(activity, "hello", "auto", "xx", screen.resultText).translate(); // refused by the service
        Host.until(() -> activity.getString(R.string.network).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(History_Helper.getInstance(activity).getAll().isEmpty());
    }

    @Test
    public void languagesAreChosenSwappedAndKept() {
        screen.swapButton.performClick();
        // From Auto Detect the swap is refused and the source stays unchanged.
        assertEquals("Auto Detect", screen.sourceLanguage.getLang());
        // The spinner's list leaves out the chosen language: item 0 is English.
        screen.sourceSpinner.getListView().performItemClick(null, 0, 0);
        screen.swapButton.performClick();
        // English was picked as source and then swapped, so French/fr is now the source and
        // English/en the target.
        assertEquals(Arrays.asList("French", "fr", "English", "en"), Arrays.asList(screen.sourceLanguage.getLang(),
                screen.sourceLanguage.getCode(), screen.targetLangLabel.getText(), screen.targetLanguage.getCode()));
        assertEquals(R.drawable.flag_fr, shadowOf(screen.sourceFlagView.getDrawable()).getCreatedFromResId());

        // Full teardown before rebuilding, so the reopened screen must take its languages from
        // what was saved.
        controller.pause().stop().destroy();
        open();
        assertEquals("French", screen.sourceLangLabel.getText().toString());
        // The target spinner shows its choice as text.
        assertEquals("English", screen.targetSpinner.getText().toString());
    }

    @Test
    public void clearsTheSourceText() {
        screen.etSource.setText("hello");
        screen.ivClear.performClick();
        assertEquals("", screen.etSource.getText().toString());
    }

    @Test
    public void copiesTheResult() {
        screen.copyButton.performClick();
        // With no result yet, copy only shows "Something problem".
        assertEquals("Something problem", ShadowToast.getTextOfLatestToast());
        screen.resultText.setText("bonjour");
        screen.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("bonjour", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesTheResult() {
        screen.resultText.setText("bonjour");
        screen.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("bonjour", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void speaksTheResultInTheTargetLanguage() throws Exception {
        screen.volumeButton.performClick();
        assertEquals("Something problem", ShadowToast.getTextOfLatestToast());
        screen.resultText.setText("bonjour");
        screen.volumeButton.performClick();
        // The tap creates the speech engine. The test completes its initialisation itself, and the
        // result is then spoken with the target code "fr".
        Host.until(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("bonjour", shadowOf(speech).getLastSpokenText());
        assertEquals("fr", shadowOf(speech).getCurrentLanguage().getLanguage());
    }

    @Test
    public void voiceInputFillsTheSourceText() {
        screen.ivSpeak.performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", request.getAction());
        ArrayList<String> results = new ArrayList<>(List.of("good morning"));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", results));
        assertEquals("good morning", screen.etSource.getText().toString());

        // With checkActivities on, starting an activity that nothing resolves throws. The screen
        // then shows the unsupported toast instead of starting recognition.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.ivSpeak.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Opps! Your device doesn't support Speech to Text", ShadowToast.getTextOfLatestToast());
    }
}

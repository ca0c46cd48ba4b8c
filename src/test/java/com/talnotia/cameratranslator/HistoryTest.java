/*
 * Robolectric tests for Fragment_History, the list of past translations kept in History_Helper's
 * store. Each test opens MainActivity on fresh state. It fills the store either by translating on
 * the text screen or by inserting History rows directly, then opens the list through the options
 * menu. The helpers lay out the RecyclerView by hand and reach into one row by position and view
 * id, so the assertions read what the adapter actually bound. Delete, clear all, speak, copy and
 * share are each checked against the store and the visible list together.
 */
package com.talnotia.cameratranslator;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotia.cameratranslator.Controller.DataBase.History_Helper;
import com.talnotia.cameratranslator.Models.History;
import com.talnotia.cameratranslator.Views.Activities.MainActivity;
import com.talnotia.cameratranslator.Views.Fragments.Main.Fragment_History;
import com.talnotia.cameratranslator.Views.Fragments.Main.SimpleTrans_Frgmnt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    MainActivity activity;
    History_Helper helper;

    @Before
    public void open() throws Exception {
        Host.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Host.reset closed and nulled the singleton instance, so this call creates a new helper
        // for this test.
        helper = History_Helper.getInstance(activity);
    }

    public Fragment_History openHistory() {
        // The menu click replaces the container's fragment. Idling the main looper lets that
        // transaction commit before the lookup.
        shadowOf(activity).clickMenuItem(R.id.action_history);
        shadowOf(Looper.getMainLooper()).idle();
        return (Fragment_History) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public View row(Fragment_History history, int position, int id) {
        RecyclerView list = history.rvHistory;
        // A RecyclerView creates no child views until it is measured and laid out. A height of
        // 2000 px leaves room for every row these tests insert.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        return list.getChildAt(position).findViewById(id);
    }

    public String text(Fragment_History history, int position, int id) {
        return ((TextView) row(history, position, id)).getText().toString();
    }

    @Test
    public void listsTheTranslationsMadeOnTheTextScreen() throws Exception {
        SimpleTrans_Frgmnt screen = (SimpleTrans_Frgmnt) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        screen.etSource.setText("hello");
        screen.ivRun.performClick();
        Host.until(() -> screen.resultText.getText().length() > 0);
        // With Auto Detect as the source language, the swap is refused, so the second translation
        // still records Auto Detect as its source.
        screen.swapButton.performClick(); // refused from Auto Detect
        screen.etSource.setText("book");
        screen.ivRun.performClick();
        // Waiting on the store rather than on the result text ensures both background translations
        // have finished and been saved.
        Host.until(() -> helper.getAll().size() == 2);

        Fragment_History history = openHistory();
        assertEquals(2, history.rvHistory.getAdapter().getItemCount());
        // Rows follow insertion order: position 1 is the second translation, "book".
        assertEquals("book", text(history, 1, R.id.tvSource));
        assertEquals("Auto Detect", text(history, 1, R.id.tvLang));
        assertEquals(screen.targetLanguage.getLang(), text(history, 1, R.id.tvLangR));
        // Back pops the history fragment, and the text screen is in the container again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(SimpleTrans_Frgmnt.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    @Test
    public void deletesAnEntryOnlyOnYes() {
        helper.insert(new History(0, "en", "hello", "fr", "bonjour"));
        helper.insert(new History(0, "en", "book", "de", "buch"));
        Fragment_History history = openHistory();

        // Answering no leaves both entries. The returned message shows the confirmation dialog was
        // the one answered.
        assertEquals("Do you want to delete it?", delete(history, DialogInterface.BUTTON_NEGATIVE));
        assertEquals(2, helper.getAll().size());

        delete(history, DialogInterface.BUTTON_POSITIVE);
        // Row 0 held the "hello" entry, so after a yes only the "buch" entry remains in both the
        // store and the adapter.
        assertEquals("buch", helper.getAll().get(0).getOutText());
        assertEquals(1, history.rvHistory.getAdapter().getItemCount());
        // tvEmpty stays hidden while any entry remains and appears once the last one is deleted.
        assertEquals(View.GONE, history.tvEmpty.getVisibility());

        delete(history, DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, history.tvEmpty.getVisibility());
    }

    // Taps the first entry's delete and answers the question; returns the question.
    public String delete(Fragment_History history, int answer) {
        // The list is laid out again on every call, so after a deletion row 0 is the next
        // remaining entry.
        row(history, 0, R.id.ivDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(answer).performClick();
        // Idling runs the click handler and the list refresh before the caller makes its checks.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void clearsAll() {
        helper.insert(new History(0, "en", "hello", "fr", "bonjour"));
        Fragment_History history = openHistory();
        assertEquals(View.GONE, history.tvEmpty.getVisibility());
        // A single click on btnClearAll, with no dialog answered, empties the store and the
        // adapter and shows the empty text.
        history.getView().findViewById(R.id.btnClearAll).performClick();
        assertEquals(0, helper.getAll().size());
        assertEquals(0, history.rvHistory.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.tvEmpty.getVisibility());
    }

    @Test
    public void speaksCopiesAndSharesAnEntry() throws Exception {
        helper.insert(new History(0, "en", "hello", "de", "hallo"));
        Fragment_History history = openHistory();
        // The flag shown for the entry's output code "de" comes from flag_de.
        assertEquals(R.drawable.flag_de, shadowOf(((ImageView) row(history, 0, R.id.ivFlagR)).getDrawable()).getCreatedFromResId());

        row(history, 0, R.id.ivCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hallo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        row(history, 0, R.id.ivShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hallo", share.getStringExtra(Intent.EXTRA_TEXT));

        // Tapping the volume icon creates the speech engine. The test completes its initialisation
        // itself by calling onInit with SUCCESS, and the entry's output text is then spoken with
        // its output code as the language.
        row(history, 0, R.id.ivVolume).performClick();
        Host.until(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("hallo", shadowOf(speech).getLastSpokenText());
        assertEquals("de", shadowOf(speech).getCurrentLanguage().getLanguage());
    }
}

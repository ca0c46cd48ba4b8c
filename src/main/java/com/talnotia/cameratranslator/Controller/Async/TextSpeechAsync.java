package com.talnotia.cameratranslator.Controller.Async;

import android.content.Context;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks a text in the given language through Android's TextToSpeech.
 */
public class TextSpeechAsync extends AsyncTask<Void, Void, Void> implements TextToSpeech.OnInitListener {
    public Context context;
    public String text;
    public String langCode;
    public TextToSpeech textToSpeech;

    public TextSpeechAsync(Context context, String text, String langCode) {
        this.context = context;
        this.text = text;
        this.langCode = langCode;
    }

    @Override
    public synchronized Void doInBackground(Void... params) {
        textToSpeech = new TextToSpeech(context, this);
        return null;
    }

    // Synchronized like doInBackground, so that textToSpeech is set before it is used here.
    @Override
    public synchronized void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(new Locale(langCode));
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speak");
        }
    }
}

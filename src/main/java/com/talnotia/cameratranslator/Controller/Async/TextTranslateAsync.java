/*
 * Sends one text to the translation service and shows the result. doInBackground builds the
 * request URL from Const's service address and query template, reads the whole answer, and joins
 * the first field of each sentence entry into one string. onPostExecute then runs on the main
 * thread: a null result shows a network toast, and any other result goes into resultView and is
 * saved as a History row. Each instance holds one request, set in the constructor, and can be
 * started once.
 */
package com.talnotia.cameratranslator.Controller.Async;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.talnotia.cameratranslator.Controller.DataBase.History_Helper;
import com.talnotia.cameratranslator.Controller.Util.Const;
import com.talnotia.cameratranslator.Controller.Util.Utils;
import com.talnotia.cameratranslator.Models.History;
import com.talnotia.cameratranslator.R;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the translation service off the main thread, shows the translation in the given view and
 * keeps the pair in the history.
 */
public class TextTranslateAsync extends AsyncTask<Void, Void, String> {
    public Activity activity;
    public String text;
    /**
     * A code such as "auto" or "en"; it goes into the query and is also stored in the History row.
     */
    public String fromCode;
    public String toCode;
    public TextView resultView;

    public TextTranslateAsync(Activity activity, String text, String fromCode, String toCode, TextView resultView) {
        this.activity = activity;
        this.text = text;
        this.fromCode = fromCode;
        this.toCode = toCode;
        this.resultView = resultView;
    }

    public void translate() {
        // Runs on the shared thread pool instead of the default serial executor, so one slow
        // request does not hold up others. A second call on the same instance throws
        // IllegalStateException.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public String doInBackground(Void... params) {
        try {
            // The template takes the source code, target code and encoded text in that order.
            // URLEncoder turns "hello world" into "hello+world". The request only works after
            // Const.activateRemoteConfig has filled both strings.
            URL url = new URL(Const.TRANSLATE_GOOGLE
                    + String.format(Const.getDataParam, fromCode, toCode, URLEncoder.encode(text, "UTF-8")));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            Utils.copy(url.openStream(), body);
            // The answer is [[[translation, source], ...], ...]: one entry a sentence.
            JSONArray sentences = new JSONArray(body.toString("UTF-8")).getJSONArray(0);
            StringBuilder result = new StringBuilder();
            // The entries are joined with nothing between them, so [["Bonjour. ","Hello. "],["Au
            // revoir","Bye"]] gives "Bonjour. Au revoir".
            for (int i = 0; i < sentences.length(); i++) {
                result.append(sentences.getJSONArray(i).getString(0));
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(String result) {
        if (result == null) {
            Toast.makeText(activity, activity.getString(R.string.network), Toast.LENGTH_SHORT).show();
            return;
        }
        resultView.setText(result);
        // Only successful translations are stored, after the view is updated.
        History_Helper.getInstance(activity).insert(new History(0, fromCode, text, toCode, result));
    }
}

/*
 * onCreate reads the path argument. onViewCreated shows the bitmap, wires the Full button and sets
 * the two static listeners. It then starts DetectTask at once when remote config is active, or
 * after a fetch and activateRemoteConfig. DetectTask posts the image, parses the answer into
 * Points, maps each box into view space, builds fullText and hands the boxes to
 * Custom_Canvas.onReDraw. A text given to onGetTran goes through translateSelection into
 * TextTranslateAsync, which writes into tvTran. onDestroyView clears the static listeners.
 */
package com.talnotia.cameratranslator.Views.Fragments.Main;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.talnotia.cameratranslator.Controller.Async.TextTranslateAsync;
import com.talnotia.cameratranslator.Controller.Canvas.Custom_Canvas;
import com.talnotia.cameratranslator.Controller.Listener.On_Get_Text;
import com.talnotia.cameratranslator.Controller.Listener.On_Get_Tran;
import com.talnotia.cameratranslator.Controller.Util.Const;
import com.talnotia.cameratranslator.Controller.Util.Utils;
import com.talnotia.cameratranslator.Models.Lang_Constants;
import com.talnotia.cameratranslator.Models.Points;
import com.talnotia.cameratranslator.Models.Toa_DoDiem;
import com.talnotia.cameratranslator.MyApplication;
import com.talnotia.cameratranslator.R;
import com.talnotia.cameratranslator.Views.Activities.SelectFull_Activity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * Shows the image at the "path" argument with a box on each word the text-detection service
 * finds in it. The words swiped over in Custom_Canvas are shown and translated, from Auto Detect
 * into the target language of the text screen.
 */
public class TextDetect_Frgmnt extends Fragment {
    /**
     * These are static, so only the most recently created view's listeners are set; a second
     * instance overwrites the first one's.
     */
    public static On_Get_Text onGetText;
    public static On_Get_Tran onGetTran;
    public String imagePath;
    public ImageView ivImage;
    public TextView tvText;
    public TextView tvTran;
    // All the detected words, once the detection service has answered.
    public String fullText;

    public static TextDetect_Frgmnt getInstance(String path) {
        TextDetect_Frgmnt fragment = new TextDetect_Frgmnt();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are the ones getInstance sets; an instance made with the bare constructor
        // has none.
        imagePath = getArguments().getString("path");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_detect_fragmnt, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivImage = view.findViewById(R.id.ivImage);
        tvText = view.findViewById(R.id.tvText);
        tvTran = view.findViewById(R.id.tvTran);
        // decodeFile returns null for a missing or unreadable file, and the view then shows
        // nothing.
        ivImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        view.findViewById(R.id.btnFull).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SelectFull_Activity.class).putExtra("full", fullText));
            }
        });

        onGetText = new On_Get_Text() {
            @Override
            public void getText(String text) {
                tvText.setText(text.trim());
            }
        };
        onGetTran = new On_Get_Tran() {
            @Override
            public void getTrans(String text) {
                // Blank text is not sent for translation; any other text is trimmed first.
                if (!text.trim().isEmpty()) {
                    translateSelection(text.trim());
                }
            }
        };

        // Const.TEXT_DETECT is only filled once activateRemoteConfig has run.
        if (Const.checkFirebaseSuccessful()) {
            new DetectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Values fetched less than 3600 seconds ago are reused without a new request.
            MyApplication.mFirebaseRemoteConfig.fetch(3600L)
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                Const.activateRemoteConfig();
                                new DetectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                Toast.makeText(ivImage.getContext(), R.string.network, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing them keeps the static fields from holding views that no longer exist.
        onGetText = null;
        onGetTran = null;
    }

    // Into the target language the text screen keeps.
    public final void translateSelection(String text) {
        String targetLang = getActivity()
                .getSharedPreferences("appdev.cameratranslator.simple.settings", Context.MODE_PRIVATE)
                .getString("langR", "English");
        // Maps the name to its code by index: "German" is at index 3 of arrLang, which gives "de".
        // A name missing from arrLang gives -1, and the array access then throws.
        String targetCode = Lang_Constants.arrCode[Arrays.asList(Lang_Constants.arrLang).indexOf(targetLang)];
        // Always "auto", so the service picks the source language.
        new TextTranslateAsync(getActivity(), text, "auto", targetCode, tvTran).translate();
    }

    /**
     * Sends the image to the text-detection service and draws a box on each word it returns.
     */
    public class DetectTask extends AsyncTask<Void, Void, Points[]> {

        @Override
        public Points[] doInBackground(Void... params) {
            try {
                // setDoOutput makes the request a POST, and the body is the raw image bytes.
                HttpURLConnection connection = (HttpURLConnection) new URL(Const.TEXT_DETECT).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "image/jpeg");
                Utils.copy(new FileInputStream(imagePath), connection.getOutputStream());
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                Utils.copy(connection.getInputStream(), body);
                // Gson maps the JSON array of {description, boundingPoly.vertices} objects onto
                // Points; fields that are absent stay null or 0.
                return new Gson().fromJson(body.toString("UTF-8"), Points[].class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Points[] points) {
            if (Custom_Canvas.onReDraw == null) {
                // The screen was closed while the image was read.
                return;
            }
            if (points == null) {
                Toast.makeText(ivImage.getContext(), R.string.network, Toast.LENGTH_SHORT).show();
                return;
            }
            // The boxes come in the image's pixels: scale and shift them as the image is shown.
            // Custom_Canvas adds the top offset itself.
            float[] m = new float[9];
            ivImage.getImageMatrix().getValues(m);
            StringBuilder text = new StringBuilder();
            for (Points point : points) {
                for (Toa_DoDiem vertex : point.getBoundingPoly().getVertices()) {
                    // Example: MSCALE_X 0.5 and MTRANS_X 20 move x 100 to 70. y is only scaled, so
                    // 200 at scale 0.5 becomes 100, and MTRANS_Y is passed on separately.
                    vertex.setX(Math.round(vertex.getX() * m[Matrix.MSCALE_X] + m[Matrix.MTRANS_X]));
                    vertex.setY(Math.round(vertex.getY() * m[Matrix.MSCALE_Y]));
                }
                // Words are joined with single spaces, and the trailing space is trimmed below.
                text.append(point.getDescription()).append(' ');
            }
            fullText = text.toString().trim();
            // The list wraps the same array and cannot change size.
            Custom_Canvas.onReDraw.reDraw(Arrays.asList(points), Math.round(m[Matrix.MTRANS_Y]));
        }
    }
}

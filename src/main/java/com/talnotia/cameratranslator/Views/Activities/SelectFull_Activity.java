/*
 * Shows the text passed in the "full" extra in an editable field and lets the user translate,
 * copy, share or save it through the Controller_Camera singleton. onCreate requests one
 * interstitial ad, then initViews looks up the views and attaches per-button listeners. Back,
 * share and edit go through the shared onClick switch, while translate, save and copy run their
 * action first and then show the ad if one has loaded. The isEditing flag, flipped by the edit
 * button, moves the field between read-only and editing with the keyboard up. A soft-keyboard
 * listener hides the bottom bar while the keyboard is open.
 */
package com.talnotia.cameratranslator.Views.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talnotia.cameratranslator.Controller.Util.Const;
import com.talnotia.cameratranslator.Controller.Util.Controller_Camera;
import com.talnotia.cameratranslator.Controller.Util.Keyboard_Utils;
import com.talnotia.cameratranslator.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class SelectFull_Activity extends AppCompatActivity implements View.OnClickListener {
    public String fullText;
    public TextView resultText;

    public ImageView shareButton;
    public ImageView editButton;
    public ImageView saveButton;
    public ImageView backButton;
    public ImageView translateButton;
    public ImageView copyButton;
    public LinearLayout bottomLayout;
    /**
     * Starts false, so the first tap of the edit button enters edit mode; toggleEditMode is the
     * only method that changes it.
     */
    public boolean isEditing = false;
    /**
     * Request code passed with the storage permission prompt in saveToFile.
     */
    public static int storagePermissionRequestCode = 101;
    public EditText editText;
    public Controller_Camera controller;
    public InterstitialAd interstitialAd;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_full_actvty);
        // Ads are initialised and the first interstitial is requested before any button can be
        // tapped, so one may be ready by the first action.
        MobileAds.initialize(this, getString(R.string.ads_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ads_interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // A shown interstitial is used up, so a new one is requested as soon as it closes;
                // without this reload, isLoaded would stay false on every later tap.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        getSupportActionBar().hide();
        initViews();
        // Only these three buttons use the shared onClick switch; translate, save and copy get
        // their own listeners in initViews.
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public final void initViews() {
        resultText = findViewById(R.id.txtResult);
        backButton = findViewById(R.id.imgBack);

        editText = findViewById(R.id.edt);
        copyButton = findViewById(R.id.imgCopy);
        editButton = findViewById(R.id.imgEdit);
        saveButton = findViewById(R.id.imgSave);
        shareButton = findViewById(R.id.imgShare);
        translateButton = findViewById(R.id.imgTranslate);
        bottomLayout = findViewById(R.id.viewBottom);
        controller = Controller_Camera.getInstance(this);
        // The extra is copied into the editable field, and every action reads the field rather
        // than fullText, so the edited text is what gets translated, copied, shared or saved.
        fullText = getIntent().getStringExtra("full");
        editText.setText(fullText);

        // When the keyboard opens, setBottomBarVisible hides the bottom bar; when it closes, the
        // bar comes back.
        Keyboard_Utils.addKeyboardToggleListener(this, new Keyboard_Utils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                setBottomBarVisible(isVisible);
            }
        });

        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // The action runs first; the ad is shown only if one has finished loading,
                // otherwise the tap just logs and no ad appears.
                Controller_Camera.getInstance(SelectFull_Activity.this).translateFull(text);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToFile();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller_Camera.getInstance(SelectFull_Activity.this).copyText(editText.getText().toString());
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });
    }

    public final void saveToFile() {
        // Without write permission this only asks for it and returns, so the file is written on a
        // later tap of save once the permission is held.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SelectFull_Activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
        } else {
            // The target folder Const.PATH is created with any missing parents before the
            // controller writes the field's text.
            File folder = new File(Const.PATH);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            controller.writeToFile(editText.getText().toString(), SelectFull_Activity.this);
        }
    }

    public final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the keyboard with SHOW_FORCED; hideKeyboard closes it again when edit mode ends.
        imm.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);

    }

    // Hides the bottom bar while the soft keyboard is shown
    public final void setBottomBarVisible(boolean isVisible) {
        if (isVisible) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgEdit:
                toggleEditMode();

                break;
            case R.id.imgShare:
                Controller_Camera.getInstance(this).shareText(editText.getText().toString());
                break;
            case R.id.imgCopy:
                Controller_Camera.getInstance(this).copyText(editText.getText().toString());
                break;
        }
    }

    public final void toggleEditMode() {
        if (isEditing) {
            isEditing = false;
            editButton.setImageResource(R.drawable.ic_edit2);
            hideKeyboard();
            // Disabling the field makes it read-only again after the keyboard is closed.
            editText.setEnabled(false);

        } else {
            // Moves the cursor past the last character, so typing continues at the end; for
            // example, a 12-character text gets selection 12.
            editText.setSelection(editText.getText().toString().length());
            showKeyboard();
            editButton.setImageResource(R.drawable.ic_done);
            editText.setEnabled(true);
            isEditing = true;
        }
    }


}

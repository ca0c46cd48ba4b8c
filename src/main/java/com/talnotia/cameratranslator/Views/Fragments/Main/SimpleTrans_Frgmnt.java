/*
 * Runs a text translation screen: the user types, dictates or imports text, picks a source and a
 * target language, and sends the text to TextTranslateAsync, which is handed the result TextView.
 * Language choice lives in two Languages objects that the spinners, the swap button and the
 * preference load and save all rewrite, and these are read whenever a translation or speech call
 * is made. The lifecycle sets the order: onCreate reads the pending text, onViewCreated wires
 * views and then spinners, onResume reloads the saved languages and onPause writes them back. The
 * file import runs through activity results, first the file picker (code 4), then crop (code 3),
 * then Camera_Activity.
 */
package com.talnotia.cameratranslator.Views.Fragments.Main;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talnotia.cameratranslator.Controller.Async.TextSpeechAsync;
import com.talnotia.cameratranslator.Controller.Async.TextTranslateAsync;
import com.talnotia.cameratranslator.Controller.Util.Const;
import com.talnotia.cameratranslator.Controller.Util.Keyboard_Utils;
import com.talnotia.cameratranslator.Controller.Util.Utils;
import com.talnotia.cameratranslator.Models.Lang_Constants;
import com.talnotia.cameratranslator.Models.Languages;
import com.talnotia.cameratranslator.MyApplication;
import com.talnotia.cameratranslator.R;
import com.talnotia.cameratranslator.Views.Activities.Camera_Activity;
import com.talnotia.cameratranslator.Views.Activities.ImageCrop_Activity;
import com.talnotia.cameratranslator.Views.Activities.MainActivity;
import com.talnotia.cameratranslator.Views.Activities.file.File_Activity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Handles taps for most of its buttons through onClick and the keyboard search action through
 * onEditorAction; the file button has its own listener.
 */
public class SimpleTrans_Frgmnt extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener {
    public String pendingText;
    public AdView adView;
    public EditText etSource;
    public ImageView ivClear;
    public ImageView ivSpeak;
    public ImageView ivRun;
    public ImageView ivCamera;
    public ImageView ivFile;
    public ImageView swapButton;
    public MaterialSpinner sourceSpinner;
    public MaterialSpinner targetSpinner;
    public ImageView sourceFlagView;
    public TextView sourceLangLabel;
    public ImageView targetFlagView;
    public TextView targetLangLabel;
    public TextView resultText;
    public View resultView;
    /**
     * Mutable current choices; loadLanguagePreferences replaces both objects, and the spinner
     * listeners and swap then edit the replacements in place.
     */
    public Languages sourceLanguage;
    public Languages targetLanguage;
    /**
     * Full language tables from Lang_Constants, where the same index gives the name, code and flag
     * of one language.
     */
    public String[] langNames;
    public String[] langCodes;
    public int[] langFlags;

    public ImageView volumeButton;
    public ImageView copyButton;
    public ImageView shareButton;
    public LinearLayout rootLayout;

    /**
     * Copies of the tables without index 0, so target position p matches full-table index p + 1
     * (target position 0 is full index 1).
     */
    public String[] targetLangNames;
    public String[] targetLangCodes;
    public int[] targetLangFlags;
    public static InterstitialAd mInterstitialAd;

    /**
     * The text travels in the arguments under "translate", so onCreate can read it back after the
     * fragment is recreated; getArguments must not be null there, which this factory ensures.
     */
    public static SimpleTrans_Frgmnt getInstance(String pendingText) {
        SimpleTrans_Frgmnt fragment = new SimpleTrans_Frgmnt();
        Bundle args = new Bundle();
        args.putSerializable("translate", pendingText);
        fragment.setArguments(args);
        return fragment;
    }

    public final void openFileChooser() {
        // Without read access, the permission request goes through the activity with code 212, so
        // its answer reaches the activity and the picker is not opened in this call.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The picker is only opened while the network is up, because the picked image is later
            // sent for translation.
            if (Utils.isNetworkConnected(getActivity())) {
                Intent intent = new Intent(getActivity(), File_Activity.class);
                // Code 4 is handled in onActivityResult, which expects an image path back under
                // "key_pdf_out_image".
                startActivityForResult(intent, 4);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
            }
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    212);
        }
    }

    public final void clearSourceText() {
        etSource.setText("");
    }

    public final void copyResult() {
        ClipboardManager clipboard;
        String text = this.resultText.getText().toString().trim();
        // Trimmed blank text is not copied; only a toast is shown.
        if (!text.equals("")) {
            clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.copied), text));
            Toast.makeText(getActivity(), getString(R.string.copied), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "Something problem", Toast.LENGTH_SHORT).show();
        }
    }


    public final void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // With nothing focused, the root layout's window token is used, since
            // hideSoftInputFromWindow needs a token from this window.
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            } else {
                inputMethodManager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupSpinners() {
        this.langNames = Lang_Constants.arrLang;
        this.langCodes = Lang_Constants.arrCode;
        this.langFlags = Lang_Constants.arrFlag;

        // Target list skips the first entry ("Auto Detect")
        this.targetLangNames = Arrays.copyOfRange(Lang_Constants.arrLang, 1, Lang_Constants.arrLang.length);
        this.targetLangCodes = Arrays.copyOfRange(Lang_Constants.arrCode, 1, Lang_Constants.arrCode.length);
        this.targetLangFlags = Arrays.copyOfRange(Lang_Constants.arrFlag, 1, Lang_Constants.arrFlag.length);

        this.sourceSpinner.setItems(this.langNames);
        this.targetSpinner.setItems(this.targetLangNames);

        // Spinner position indexes the full tables directly, because the source spinner shows
        // every entry.
        this.sourceSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner spinner, int position, long id, String item) {
                sourceLanguage.setCode(langCodes[position]);
                sourceLanguage.setLang(langNames[position]);
                sourceLanguage.setFlag(langFlags[position]);
                updateSourceLanguageView();
            }
        });

        // Uses the trimmed target tables, so position 0 here is full-table entry 1.
        this.targetSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner spinner, int position, long id, String item) {
                targetLanguage.setFlag(targetLangFlags[position]);
                targetLanguage.setLang(targetLangNames[position]);
                targetLanguage.setCode(targetLangCodes[position]);
                updateTargetLanguageView();
            }
        });

        // Must run after the listeners and items are set, because it selects the saved entries in
        // both spinners.
        this.loadLanguagePreferences();

        // TextUtils.isEmpty already covers null and "", so pending text passed from outside is
        // shown and translated at once.
        if (!TextUtils.isEmpty(this.pendingText) && !this.pendingText.equals("")) {
            // While a soft keyboard is open the result area is hidden so it does not sit under the
            // keyboard.
            Keyboard_Utils.addKeyboardToggleListener(getActivity(), new Keyboard_Utils.SoftKeyboardToggleListener() {
                @Override
                public void onToggleSoftKeyboard(boolean isVisible) {
                    setResultVisibility(isVisible);
                }
            });
            this.etSource.setText(this.pendingText);
            this.translate();
        }
    }

    public final void loadLanguagePreferences() {
        SharedPreferences sharedPreferences = getActivity()
                .getSharedPreferences("appdev.cameratranslator.simple.settings", Context.MODE_PRIVATE);

        // Only names are stored; code and flag are found again by the name's index in the tables,
        // so a saved name must match a table entry exactly.
        String sourceLang = sharedPreferences.getString("lang", "Auto Detect");
        int sourceIndex = Arrays.asList(langNames).indexOf(sourceLang);
        String sourceCode = this.langCodes[sourceIndex];
        int sourceFlag = this.langFlags[sourceIndex];

        this.sourceLanguage = new Languages(sourceLang, sourceCode, sourceFlag);

        String targetLang = sharedPreferences.getString("langR", "English");
        // Looks up the target in the trimmed list, so the index already fits targetLangCodes and
        // targetLangFlags.
        int targetIndex = Arrays.asList(targetLangNames).indexOf(targetLang);
        String targetCode = this.targetLangCodes[targetIndex];
        int targetFlag = this.targetLangFlags[targetIndex];

        this.targetLanguage = new Languages(targetLang, targetCode, targetFlag);

        // Refreshing both views also moves each spinner to the loaded name.
        this.updateSourceLanguageView();
        this.updateTargetLanguageView();
    }

    public final void saveLanguagePreferences() {
        SharedPreferences sharedPreferences = getActivity()
                .getSharedPreferences("appdev.cameratranslator.simple.settings", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear wipes every key in this preferences file first, so only the two language names
        // remain after the write.
        editor.clear();
        editor.putString("lang", this.sourceLanguage.getLang());
        editor.putString("langR", this.targetLanguage.getLang());
        // commit writes synchronously before onPause returns, unlike apply.
        editor.commit();
    }

    public final void showPickFileDialog() {
        new MaterialDialog.Builder(getActivity()).title(R.string.pick_file).iconRes(R.mipmap.ic_launcher).items(R.array.arr_pick_file).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // Only the first dialog item opens the file chooser; any other choice just closes
                // the dialog.
                if (which == 0) {
                    openFileChooser();
                }

            }
        }).show();
    }

    public final void updateSourceLanguageView() {
        // Selects by name rather than keeping an index, so the spinner follows changes from swap
        // or preference load.
        this.sourceSpinner.setSelectedIndex(Arrays.asList(this.langNames).indexOf(this.sourceLanguage.getLang()));
        this.sourceFlagView.setImageResource(this.sourceLanguage.getFlag());
        this.sourceLangLabel.setText(this.sourceLanguage.getLang());
    }

    public final void updateTargetLanguageView() {
        this.targetSpinner.setSelectedIndex(Arrays.asList(this.targetLangNames).indexOf(this.targetLanguage.getLang()));
        this.targetFlagView.setImageResource(this.targetLanguage.getFlag());
        this.targetLangLabel.setText(this.targetLanguage.getLang());
    }

    public final void shareResult() {
        // Unlike copy and speak, the text is shared even when it is empty.
        String text = this.resultText.getText().toString().trim();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        this.startActivity(Intent.createChooser(intent, this.getResources().getString(R.string.share_app) + "..."));
    }

    public final void startSpeechRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Both the recognition language and the preference use the source code, so dictation
        // follows the source spinner.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, this.sourceLanguage.getCode());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, this.sourceLanguage.getCode());

        try {
            this.startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.getActivity(), "Opps! Your device doesn't support Speech to Text", Toast.LENGTH_SHORT).show();
        }

    }

    public final void speakResult() {
        String text = this.resultText.getText().toString().trim();
        if (!text.equals("")) {
            // Speaks in the target language, because the result text is already translated.
            new TextSpeechAsync(this.getActivity(), text, this.targetLanguage.getCode()).execute();
        } else {
            Toast.makeText(this.getActivity(), "Something problem", Toast.LENGTH_SHORT).show();
        }
    }

    public final void swapLanguages() {
        // Skipped while the source is "Auto Detect", since the target list has no such entry;
        // every other source name is also in the target list, so both spinners can show the
        // swapped names.
        if (this.sourceLanguage != null && this.targetLanguage != null && !this.sourceLanguage.getLang().equals("Auto Detect")) {
            // Swaps field by field through a temporary copy of the source, because both objects
            // stay in place and are also edited by the spinner listeners.
            String code = this.sourceLanguage.getCode();
            String lang = this.sourceLanguage.getLang();
            int flag = this.sourceLanguage.getFlag();
            this.sourceLanguage.setCode(this.targetLanguage.getCode());
            this.sourceLanguage.setLang(this.targetLanguage.getLang());
            this.sourceLanguage.setFlag(this.targetLanguage.getFlag());
            this.targetLanguage.setCode(code);
            this.targetLanguage.setLang(lang);
            this.targetLanguage.setFlag(flag);
            this.updateSourceLanguageView();
            this.updateTargetLanguageView();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        // Uses the first, most likely recognition result; the text is only placed
                        // in the box and is not translated until the user asks.
                        this.etSource.setText(text.get(0));
                    }
                    break;
                case 3:
                    if (data != null) {
                        try {
                            // The cropped image's path is forwarded to Camera_Activity under
                            // "path".
                            String cropPath = data.getStringExtra("key_crop");
                            File file = new File(cropPath);
                            Intent intent = new Intent(getActivity(), Camera_Activity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("path", cropPath);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // A page image picked from a file goes to cropping first, which comes back here as
                // request code 3.
                case 4:
                    try {
                        String pageImagePath = data.getStringExtra("key_pdf_out_image");
                        File file = new File(pageImagePath);
                        if (file.exists()) {
                            openImageCrop(pageImagePath);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCamera:
                // The interstitial check is posted, so it runs after the import dialog below has
                // been requested; the ad is shown only if it is already loaded.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (MainActivity.mInterstitialAd.isLoaded()) {
                            MainActivity.mInterstitialAd.show();
                        }

                    }
                });
                ((MainActivity) getActivity()).showImageImportDialog();

                break;
            case R.id.ivClear:
                this.clearSourceText();
                break;
            case R.id.ivCopy:
                this.copyResult();
                break;
            case R.id.ivRun:
                this.translate();
                break;
            case R.id.ivShare:
                this.shareResult();
                break;
            case R.id.ivSpeak:
                // As with the camera, a loaded ad is shown after recognition has been started.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (MainActivity.mInterstitialAd.isLoaded()) {
                            MainActivity.mInterstitialAd.show();
                        }
                    }
                });
                this.startSpeechRecognition();

                break;
            case R.id.ivSwap:
                this.swapLanguages();
                break;
            case R.id.ivVolume:
                // Falls through into default, which only breaks.
                this.speakResult();
            default:
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the text stored by getInstance; a null value just means nothing is pending.
        this.pendingText = (String) this.getArguments().getSerializable("translate");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.simple_trans_fragmnt, container, false);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the keyboard's search action triggers a translation and hides the keyboard.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.translate();
            InputMethodManager mgr = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved on every pause, so choices persist when the user leaves the screen.
        this.saveLanguagePreferences();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, after setupSpinners on the first pass, so the views match what
        // was last saved.
        this.loadLanguagePreferences();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before setupSpinners, which uses the spinners and labels.
        this.initViews(view);
        this.setupSpinners();
    }

    public void translate() {
        // Hidden first so the result area is visible once translation starts.
        hideKeyboard();
        String text = this.etSource.getText().toString().trim();
        // Trimmed blank input does nothing at all.
        if (!text.equals("")) {
            // When remote config has not been loaded, translation waits until fetchCallback has
            // fetched and activated it.
            if (Const.checkFirebaseSuccessful()) {
                new TextTranslateAsync(this.getActivity(), text, this.sourceLanguage.getCode(),
                        this.targetLanguage.getCode(), this.resultText).translate();
                // Made visible at once while the async call fills in the result text.
                this.resultView.setVisibility(View.VISIBLE);
            } else {
                fetchCallback(getActivity(), text);
            }


        }
    }

    public final void initViews(View parentView) {
        // Ads are set up before the banner's first load request.
        MobileAds.initialize(parentView.getContext(), this.getResources().getString(R.string.ads_id));
        this.adView = parentView.findViewById(R.id.adView);
        this.adView.loadAd((new AdRequest.Builder()).build());
        this.sourceSpinner = parentView.findViewById(R.id.spSource);
        this.targetSpinner = parentView.findViewById(R.id.spResult);
        this.rootLayout = parentView.findViewById(R.id.view);

        this.sourceFlagView = parentView.findViewById(R.id.ivFlag);
        this.sourceLangLabel = parentView.findViewById(R.id.tvLang);
        this.targetFlagView = parentView.findViewById(R.id.ivFlagR);
        this.targetLangLabel = parentView.findViewById(R.id.tvLangR);
        this.swapButton = parentView.findViewById(R.id.ivSwap);
        this.swapButton.setOnClickListener(this);

        this.etSource = parentView.findViewById(R.id.etSource);
        this.etSource.setOnEditorActionListener(this);

        this.ivClear = parentView.findViewById(R.id.ivClear);
        this.ivClear.setOnClickListener(this);

        this.ivSpeak = parentView.findViewById(R.id.ivSpeak);
        this.ivSpeak.setOnClickListener(this);

        this.ivRun = parentView.findViewById(R.id.ivRun);
        this.ivRun.setOnClickListener(this);

        this.ivCamera = parentView.findViewById(R.id.ivCamera);
        this.ivCamera.setOnClickListener(this);

        this.ivFile = parentView.findViewById(R.id.ivFile);

        // The file button gets its own listener and is not routed through onClick.
        this.ivFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleTrans_Frgmnt.this.showPickFileDialog();
            }
        });

        this.resultView = parentView.findViewById(R.id.vResult);
        // INVISIBLE keeps the result area's space in the layout until the first translation shows
        // it.
        this.resultView.setVisibility(View.INVISIBLE);
        this.resultText = parentView.findViewById(R.id.tvResult);

        this.volumeButton = parentView.findViewById(R.id.ivVolume);
        this.volumeButton.setOnClickListener(this);

        this.copyButton = parentView.findViewById(R.id.ivCopy);
        this.copyButton.setOnClickListener(this);

        this.shareButton = parentView.findViewById(R.id.ivShare);
        this.shareButton.setOnClickListener(this);

    }

    /**
     * Thiết lập trạng thái hiển thị của khu vực kết quả dựa vào trạng thái bàn phím
     *
     * @param isKeyboardVisible true nếu bàn phím hiển thị, false nếu bàn phím ẩn
     */
    public final void setResultVisibility(boolean isKeyboardVisible) {
        // GONE removes the area from the layout while the keyboard is up, not just hiding it.
        if (isKeyboardVisible) {
            this.resultView.setVisibility(View.GONE);
        } else {
            this.resultView.setVisibility(View.VISIBLE);
        }
    }

    public final void openImageCrop(String path) {
        Intent intent = new Intent(getActivity(), ImageCrop_Activity.class);
        intent.putExtra("key_crop", path);
        // Code 3 sends the cropped path to onActivityResult, which opens Camera_Activity.
        startActivityForResult(intent, 3);
    }

    public void fetchCallback(Activity activity, String text) {
        // The argument is the cache age in seconds, so a value cached within the last hour may be
        // reused instead of fetched again.
        MyApplication.mFirebaseRemoteConfig.fetch(3600L)
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Activation must come before the translation so the fetched values
                            // take effect for it.
                            Const.activateRemoteConfig();
                            Log.i("SimpletransFragment", Const.TRANSLATE_GOOGLE);
                            // Reads the current language choices at completion time, not when the
                            // fetch began.
                            new TextTranslateAsync(getActivity(), text, sourceLanguage.getCode(),
                                    targetLanguage.getCode(), resultText).translate();
                            resultView.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.network), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}

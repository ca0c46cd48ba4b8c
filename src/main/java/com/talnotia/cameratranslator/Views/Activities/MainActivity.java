/*
 * Sets the layout and starts the interstitial ad loading. On first creation it places
 * SimpleTrans_Frgmnt with the "translate" extra. The History menu item swaps Fragment_History in
 * on the back stack. showImageImportDialog starts the camera (request 10) or the content picker
 * (request 11). onActivityResult writes the returned image to a temp JPEG and passes its path to
 * openImageCrop on the fragment in R.id.container.
 */
package com.talnotia.cameratranslator.Views.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.talnotia.cameratranslator.Controller.Util.File_Utils;
import com.talnotia.cameratranslator.Controller.Util.Utils;
import com.talnotia.cameratranslator.R;
import com.talnotia.cameratranslator.Views.Fragments.Main.Fragment_History;
import com.talnotia.cameratranslator.Views.Fragments.Main.SimpleTrans_Frgmnt;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: the text screen, translating the "translate" extra when one is given, with the
 * history behind the action bar's History item.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The field is static, so each onCreate replaces it with a new ad that has started loading.
     */
    public static InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_actvty);
        MobileAds.initialize(this, getString(R.string.ads_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ads_interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // As in Camera_Activity, a restored fragment is not added a second time.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, SimpleTrans_Frgmnt.getInstance(getIntent().getStringExtra("translate")))
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_history) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, new Fragment_History())
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public void showImageImportDialog() {
        new AlertDialog.Builder(this).setItems(R.array.arr_import_image, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped entry in arr_import_image: 0 opens the camera
                // and any other index opens the picker. The request codes must match the ones
                // checked in onActivityResult.
                if (which == 0) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 10);
                } else {
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 11);
                }
            }
        }).show();
    }

    /**
     * Saves the photo (request 10) or the gallery image (request 11) to a file and hands it to
     * the text screen's crop.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled, empty or unrelated results are ignored.
        if (resultCode != RESULT_OK || data == null || (requestCode != 10 && requestCode != 11)) {
            return;
        }
        String path = File_Utils.getInstance().createTempFile();
        try (FileOutputStream out = new FileOutputStream(path)) {
            if (requestCode == 10) {
                // Without an output file the camera app returns the photo as a bitmap.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } else {
                // The picked content is copied byte for byte into the file named .jpg, whatever
                // its format.
                Utils.copy(getContentResolver().openInputStream(data.getData()), out);
            }
            ((SimpleTrans_Frgmnt) getSupportFragmentManager().findFragmentById(R.id.container)).openImageCrop(path);
        } catch (IOException e) {
            // Covers both failing to create the file and failing to read the image.
            Toast.makeText(this, getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
        }
    }
}

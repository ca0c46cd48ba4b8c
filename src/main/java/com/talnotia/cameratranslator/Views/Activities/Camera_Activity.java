/*
 * Places TextDetect_Frgmnt in R.id.container and passes the "path" extra on as its argument.
 */
package com.talnotia.cameratranslator.Views.Activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.talnotia.cameratranslator.R;
import com.talnotia.cameratranslator.Views.Fragments.Main.TextDetect_Frgmnt;

/**
 * Shows the words detected in the image at the "path" extra.
 */
public class Camera_Activity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_actvty);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the one already there, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, TextDetect_Frgmnt.getInstance(getIntent().getStringExtra("path")))
                    .commit();
        }
    }
}

/*
 * Hosts a File_Frgmnt that lists ".pdf" files in the container view, with an action-bar Up arrow
 * that closes the screen. Any result the fragment sets on this activity goes back to the caller
 * when it finishes.
 */
package com.talnotia.cameratranslator.Views.Activities.file;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talnotia.cameratranslator.R;
import com.talnotia.cameratranslator.Views.Fragments.File.File_Frgmnt;

public class File_Activity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_actvty);
        setupActionBar();
        showFileFragment();
    }

    public final void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public final void showFileFragment() {
        // The pattern is matched against the end of each file path, so only names ending exactly
        // in ".pdf" are listed.
        File_Frgmnt fileFrgmnt = File_Frgmnt.getInstance(".pdf");
        // With commitAllowingStateLoss, no exception is thrown if the state has already been
        // saved, though the transaction may then be lost.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fileFrgmnt)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

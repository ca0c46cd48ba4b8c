/*
 * Supplies pages to a view pager, each one a File_Frgmnt whose arguments tell it which file
 * extension to list. The page count is whatever value the creator passes in.
 */
package com.talnotia.cameratranslator.Controller.Adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talnotia.cameratranslator.Views.Fragments.File.File_Frgmnt;

public class FilesPgrAdptr extends FragmentStatePagerAdapter {

    public int count;

    public FilesPgrAdptr(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = new File_Frgmnt();
        Bundle bundle = new Bundle();

        switch (position) {

            case 0:
                // Page 0 gets the pattern ".pdf" under the key "pattern", which the fragment reads
                // from its arguments bundle.
                bundle.putString("pattern", ".pdf");
                fragment.setArguments(bundle);
                return fragment;
        }

        return null;
    }
}

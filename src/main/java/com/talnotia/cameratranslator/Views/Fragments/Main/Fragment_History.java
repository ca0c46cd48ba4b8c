/*
 * Shows the stored translations in a vertical list. onResume reads every row again and builds a
 * fresh adapter each time, and shows the empty text when there are none. The Clear all button
 * deletes every row and then calls onResume so the same refresh runs.
 */
package com.talnotia.cameratranslator.Views.Fragments.Main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotia.cameratranslator.Controller.Adapters.RvHistoryAdptr;
import com.talnotia.cameratranslator.Controller.DataBase.History_Helper;
import com.talnotia.cameratranslator.Models.History;
import com.talnotia.cameratranslator.R;

import java.util.ArrayList;

/**
 * Lists the translations kept in History_Helper, with an empty state and a way to clear them all.
 */
public class Fragment_History extends Fragment {
    public RecyclerView rvHistory;
    public TextView tvEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvHistory = view.findViewById(R.id.rvHistory);
        rvHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvEmpty = view.findViewById(R.id.tvEmpty);
        view.findViewById(R.id.btnClearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                History_Helper.getInstance(getActivity()).deleteAll();
                // A direct onResume call refreshes the list and the empty text the same way
                // returning to the screen does.
                onResume();
            }
        });
    }

    // Reloads the list; RvHistoryAdptr calls it too once its last entry is deleted.
    @Override
    public void onResume() {
        super.onResume();
        // Read anew on each resume, so rows changed elsewhere show up when the user returns.
        ArrayList<History> histories = History_Helper.getInstance(getActivity()).getAll();
        tvEmpty.setVisibility(histories.isEmpty() ? View.VISIBLE : View.GONE);
        rvHistory.setAdapter(new RvHistoryAdptr(getActivity(), this, histories));
    }
}

/*
 * Shows saved translations in a RecyclerView, one row per History. Each row has flags and names
 * for the source and target languages, both texts, and buttons to delete, speak, copy or share the
 * translated text. Delete goes through DeleteClickListener's confirmation dialog and ends in
 * deleteHistory, which removes the entry from the database helper and then from the in-memory
 * list. The context is used for dialogs, the clipboard, toasts and starting activities.
 */
package com.talnotia.cameratranslator.Controller.Adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotia.cameratranslator.Controller.Async.TextSpeechAsync;
import com.talnotia.cameratranslator.Controller.DataBase.History_Helper;
import com.talnotia.cameratranslator.Models.History;
import com.talnotia.cameratranslator.Models.Lang_Constants;
import com.talnotia.cameratranslator.R;
import com.talnotia.cameratranslator.Views.Fragments.Main.Fragment_History;

import java.util.ArrayList;
import java.util.Arrays;

public class RvHistoryAdptr extends RecyclerView.Adapter<RvHistoryAdptr.ViewHolder> {

    /**
     * DeleteClickListener also reads this field and uses it as its dialog's context.
     */
    public Context context;
    public Fragment_History fragment;
    public ArrayList<History> histories;

    public RvHistoryAdptr(Context context, Fragment_History fragment, ArrayList<History> histories) {
        this.context = context;
        this.fragment = fragment;
        this.histories = histories;
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_history_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final History history = histories.get(position);

        // Language codes are looked up by their position in Lang_Constants.arrCode. The same index
        // then picks the flag from arrFlag and the name from arrLang, so the three arrays must
        // stay in the same order.
        final int inPos = Arrays.asList(Lang_Constants.arrCode).indexOf(history.getInCode());
        final int outPos = Arrays.asList(Lang_Constants.arrCode).indexOf(history.getOutCode());

        holder.ivFlag.setImageResource(Lang_Constants.arrFlag[inPos]);
        holder.ivFlagR.setImageResource(Lang_Constants.arrFlag[outPos]);

        holder.tvLang.setText(Lang_Constants.arrLang[inPos]);
        holder.tvLangR.setText(Lang_Constants.arrLang[outPos]);

        holder.tvSource.setText(history.getInText());
        holder.tvResult.setText(history.getOutText());

        // A new listener is made on each bind, which ties the delete button to this row's History
        // object rather than to its position.
        holder.ivDelete.setOnClickListener(new DeleteClickListener(this, history));

        holder.ivVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speech runs on the shared thread pool executor, so it can run alongside other
                // AsyncTasks instead of waiting behind them on the default serial executor.
                new TextSpeechAsync(context, history.getOutText(), history.getOutCode()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            }
        });

        holder.ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied string resource is used both as the clip label and as the toast text.
                ClipData clip = ClipData.newPlainText(context.getString(R.string.copied), history.getOutText());
                clipboard.setPrimaryClip(clip);

                Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
            }
        });

        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String txt = history.getOutText();

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, txt);
                shareIntent.setType("text/plain");
                // A chooser lets the user pick which app receives the translation as plain text.
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_app) + "..."));
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvLang, tvLangR, tvSource, tvResult;
        public ImageView ivFlag, ivFlagR, ivDelete, ivVolume, ivCopy, ivShare;

        public ViewHolder(View itemView) {
            super(itemView);

            tvLang = itemView.findViewById(R.id.tvLang);
            tvLangR = itemView.findViewById(R.id.tvLangR);
            tvSource = itemView.findViewById(R.id.tvSource);
            tvResult = itemView.findViewById(R.id.tvResult);
            ivFlag = itemView.findViewById(R.id.ivFlag);
            ivFlagR = itemView.findViewById(R.id.ivFlagR);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            ivVolume = itemView.findViewById(R.id.ivVolume);
            ivCopy = itemView.findViewById(R.id.ivCopy);
            ivShare = itemView.findViewById(R.id.ivShare);
        }
    }

    /**
     * The entry is deleted from the database first. It is removed from the list only if the helper
     * reports success; otherwise the row stays and a toast says it cannot be deleted.
     */
    public final void deleteHistory(History history) {

        History_Helper helper = History_Helper.getInstance(context);
        if (helper.delete(history)) {

            // remove(Object) matches by equals, so it removes the first entry equal to the given
            // History.
            histories.remove(history);
            // The whole list is refreshed because the index of the removed entry is not tracked
            // here.
            notifyDataSetChanged();

            // The fragment's onResume is called directly, outside the normal lifecycle, but only
            // when the list has become empty.
            if (histories.size() <= 0)
                fragment.onResume();

        } else
            Toast.makeText(context, context.getString(R.string.cannot_delete), Toast.LENGTH_SHORT).show();
    }
}

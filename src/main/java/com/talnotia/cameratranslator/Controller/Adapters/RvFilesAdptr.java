/*
 * Binds a list of My_Files to file rows in a RecyclerView hosted by File_Frgmnt. Each row shows an
 * icon chosen by extension, the file name and its size in KB. Tapping a row passes that file back
 * to the fragment through clickItem. The adapter keeps the list it was given rather than a copy,
 * so the fragment and the adapter work on the same list.
 */
package com.talnotia.cameratranslator.Controller.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotia.cameratranslator.Models.My_Files;
import com.talnotia.cameratranslator.R;
import com.talnotia.cameratranslator.Views.Fragments.File.File_Frgmnt;

import java.util.List;

public class RvFilesAdptr extends RecyclerView.Adapter<RvFilesAdptr.ViewHolder> {

    public File_Frgmnt fragment;
    public List<My_Files> files;

    public RvFilesAdptr(File_Frgmnt fragment, List<My_Files> files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_file_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        My_Files file = files.get(position);
        // The listener captures this position's file, so a recycled row points at the new file
        // each time onBindViewHolder runs.
        holder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.clickItem(file);
            }
        });

        // The extension is compared in lower case, so ".PDF" and ".Pdf" both get the PDF icon, and
        // .doc and .docx share one icon.
        if (file.getFileType().toLowerCase().equals(".pdf"))
            holder.ivThumb.setImageResource(R.drawable.ic_file_pdf);
        else if (file.getFileType().toLowerCase().equals(".doc") || file.getFileType().toLowerCase().equals(".docx"))
            holder.ivThumb.setImageResource(R.drawable.ic_file_doc);

        holder.tvName.setText(file.getName());
        // Integer division truncates, so 1536 bytes shows as 1 KB and anything under 1024 bytes
        // shows as 0 KB.
        holder.tvSize.setText((file.getSize() / 1024) + " KB");
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llClick;
        public ImageView ivThumb;
        public TextView tvName, tvSize;

        public ViewHolder(View itemView) {
            super(itemView);

            llClick = itemView.findViewById(R.id.ll_click);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSize = itemView.findViewById(R.id.tv_size);
        }
    }
}

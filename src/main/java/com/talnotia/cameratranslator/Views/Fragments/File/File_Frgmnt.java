/*
 * Lists files under external storage whose path ends with a pattern given at creation, and lets
 * the user open PDFs to get a page snapshot. onViewCreated sets up the RecyclerView and starts
 * FileScanTask. The task fills the shared files list through scanDirectory on a worker thread,
 * then on the main thread shows either the empty view or an RvFilesAdptr over the list. Tapping a
 * PDF starts PDFView_Activity with request code 5. A returned image path is set as the host
 * activity's result before the host finishes.
 */
package com.talnotia.cameratranslator.Views.Fragments.File;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotia.cameratranslator.Controller.Adapters.RvFilesAdptr;
import com.talnotia.cameratranslator.Models.My_Files;
import com.talnotia.cameratranslator.R;
import com.talnotia.cameratranslator.Views.Activities.file.PDFView_Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class File_Frgmnt extends Fragment {
    /**
     * scanDirectory fills this on the worker thread, and onPostExecute reads it once the scan
     * ends; initRecyclerView replaces it with an empty list before the scan.
     */
    public List<My_Files> files = new ArrayList<>();
    public RecyclerView recyclerView;
    public String filePattern = "";
    public RelativeLayout emptyView;

    /**
     * The pattern travels in the arguments bundle, which is kept when the fragment is recreated;
     * onCreate reads it back.
     */
    public static File_Frgmnt getInstance(String pattern) {
        File_Frgmnt fileFrgmnt = new File_Frgmnt();
        Bundle args = new Bundle();
        args.putString("pattern", pattern);
        fileFrgmnt.setArguments(args);
        return fileFrgmnt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to be built through getInstance, because getArguments is null
        // otherwise.
        filePattern = getArguments().getString("pattern");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.file_fragmnt, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView(view);
        runFileScan();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initRecyclerView(View view) {
        files = new ArrayList<>();

        recyclerView = view.findViewById(R.id.rv_file);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        emptyView = view.findViewById(R.id.rl_empty);
    }

    // Recursively collects files whose path ends with the pattern, skipping "VideoDownloader" folders
    public final void scanDirectory(File directory) {
        try {
            // listFiles returns null for an unreadable folder, so the loop throws. Each recursive
            // call has its own catch, so only that folder is skipped and the parent keeps
            // scanning.
            for (File node : directory.listFiles()) {
                // The test is on the whole path, so every folder below one whose path contains
                // "VideoDownloader" is skipped as well.
                if (node.isDirectory() && !node.getAbsolutePath().contains("VideoDownloader")) {
                    scanDirectory(node);
                }
                // Matching is case-sensitive: with ".pdf", "a.pdf" is listed but "a.PDF" is not,
                // and an empty pattern matches every file.
                if (node.isFile() && node.getAbsolutePath().endsWith(filePattern)) {
                    String filename = node.getName();
                    String path = node.getPath();
                    long size = node.length();
                    files.add(new My_Files(filename, path, size));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void runFileScan() {
        // THREAD_POOL_EXECUTOR runs the scan in parallel instead of queueing it on the serial
        // AsyncTask executor.
        new FileScanTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void clickItem(My_Files file) {
        // Only a type equal to ".pdf" after lowercasing opens a viewer.
        if (file.getFileType().toLowerCase().equals(".pdf")) {
            openPdfViewer(file.getPath());
        } else if (file.getFileType().toLowerCase().equals(".doc")) {

        } else if (file.getFileType().toLowerCase().equals(".docx")) {

        }
    }

    public final void openPdfViewer(String filePath) {
        Intent intent = new Intent(getActivity(), PDFView_Activity.class);
        intent.putExtra("key_pdf_file_path", filePath);
        // Request code 5 is what onActivityResult checks to pick up the snapshot path.
        startActivityForResult(intent, 5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5) {
                try {
                    String outputImagePath = data.getStringExtra("key_pdf_out_image");
                    File outputImageFile = new File(outputImagePath);
                    // The path is passed on only if the image file exists; either way the host
                    // activity closes, and with no file it closes without a result.
                    if (outputImageFile.exists()) {
                        Intent intent = new Intent();
                        intent.putExtra("key_pdf_out_image", outputImagePath);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    getActivity().finish();
                }
            }
        }
    }

    public class FileScanTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        public FileScanTask(Context context) {
            progressDialog = new ProgressDialog(context);
        }

        @Override
        public Void doInBackground(Void... params) {
            // This runs on the worker thread, and the walk starts at the external storage root.
            final String path = Environment.getExternalStorageDirectory().toString();
            final File directory = new File(path);
            scanDirectory(directory);

            return null;
        }

        @Override
        public void onPreExecute() {
            // Shown on the main thread before doInBackground starts, and made non-cancelable so
            // the user waits for the whole scan.
            progressDialog.show();
            progressDialog.setTitle("Please wait");
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            progressDialog.cancel();
            // An empty scan result shows rl_empty and hides the list.
            if (files == null || files.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                RvFilesAdptr rvFilesAdptr = new RvFilesAdptr(File_Frgmnt.this, files);
                recyclerView.setAdapter(rvFilesAdptr);
            }
            super.onPostExecute(aVoid);
        }
    }


}

/*
 * Opens the PDF whose path arrives in the "key_pdf_file_path" extra and shows it with horizontally
 * swiped pages, starting at the first page. A menu action snapshots the root layout to a JPEG temp
 * file, returns its path in the "key_pdf_out_image" extra with RESULT_OK, and closes. If loading
 * or saving fails, the screen simply closes.
 */
package com.talnotia.cameratranslator.Views.Activities.file;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talnotia.cameratranslator.Controller.Util.File_Utils;
import com.talnotia.cameratranslator.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a PDF file and can return the currently visible page as an image.
 */
public class PDFView_Activity extends AppCompatActivity {
    public PDFView pdfView;

    public LinearLayout rootLayout;
    /**
     * Set by saveViewAsImage and sent back to the caller as the result.
     */
    public String outputImagePath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_view_actvty);
        setupActionBar();
        initPdfView();
    }

    public final void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public final void initPdfView() {
        rootLayout = findViewById(R.id.rootView);
        pdfView = findViewById(R.id.pdfView);
        try {
            // A missing extra gives null, and new File(null) throws; the catch below then closes
            // the screen.
            String filePath = getIntent().getStringExtra("key_pdf_file_path");
            File pdfFile = new File(filePath);
            pdfView.fromFile(pdfFile)
                    .enableSwipe(true)
                    .swipeHorizontal(true)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .onDraw(null)
                    .onLoad(null)
                    .onPageChange(null)
                    .onPageScroll(null)
                    .onError(null)
                    .enableAnnotationRendering(false)
                    .password(null)
                    .scrollHandle(null)
                    .load();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_pdf, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_get_current_page:
                saveViewAsImage();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void saveViewAsImage() {
        // The bitmap takes the root layout's current size and is drawn from that layout, so it
        // captures everything in it as currently shown, not a fresh render of the page.
        Bitmap bitmap = Bitmap.createBitmap(rootLayout.getWidth(), rootLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        rootLayout.draw(canvas);

        try {
            outputImagePath = File_Utils.getInstance().createTempFile();
            FileOutputStream fos = new FileOutputStream(outputImagePath);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            Intent intent = new Intent();
            intent.putExtra("key_pdf_out_image", outputImagePath);
            // Only this path sets RESULT_OK; the IOException branch closes without a result, which
            // the caller receives as cancelled.
            setResult(RESULT_OK, intent);
            finish();
        } catch (IOException e) {
            finish();
        }
    }
}

/*
 * Robolectric tests for turning a PDF page into an image to crop. The path runs from the text
 * screen's file button through File_Activity's list of PDFs and PDFView_Activity's current-page
 * export, then back to the crop screen. Picking the PDF option needs the read storage permission
 * and an active network. Files are written under external storage so that the list can find them.
 * Results are passed between activities by hand with receiveResult, using the intents the app
 * started.
 */
package com.talnotia.cameratranslator;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talnotia.cameratranslator.Views.Activities.ImageCrop_Activity;
import com.talnotia.cameratranslator.Views.Activities.MainActivity;
import com.talnotia.cameratranslator.Views.Activities.file.File_Activity;
import com.talnotia.cameratranslator.Views.Activities.file.PDFView_Activity;
import com.talnotia.cameratranslator.Views.Fragments.File.File_Frgmnt;
import com.talnotia.cameratranslator.Views.Fragments.Main.SimpleTrans_Frgmnt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfTest {
    Context app = RuntimeEnvironment.getApplication();
    MainActivity main;

    @Before
    public void open() throws Exception {
        Host.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Taps ivFile and the dialog's PDF item.
    public void pickPdfFile() {
        ((SimpleTrans_Frgmnt) main.getSupportFragmentManager().findFragmentById(R.id.container)).ivFile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.pick_file), dialog.getTitleView().getText().toString());
        // The first row of the dialog's list is the PDF option.
        dialog.getRecyclerView().getChildAt(0).performClick();
    }

    public static File file(String path, int size) throws Exception {
        // The file is filled with zero bytes of the given size; only its name, place and size
        // matter here.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates parent folders such as Documents/ for nested paths.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    public static File_Frgmnt list(File_Activity activity) throws Exception {
        File_Frgmnt list = (File_Frgmnt) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The listing runs in the background. It counts as done once the empty view shows or the
        // list has an adapter.
        Host.until(() -> list.emptyView.getVisibility() == View.VISIBLE || list.recyclerView.getAdapter() != null);
        list.recyclerView.measure(0, 0);
        // Measuring and laying out the list creates its rows as children.
        list.recyclerView.layout(0, 0, 320, 480);
        return list;
    }

    @Test
    public void asksForThePermissionAndTheNetworkFirst() {
        pickPdfFile();
        // Robolectric also records the permission request as a started activity with this action.
        // Reading it here takes it out of the queue.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline check.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, picking shows the network toast and starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pickPdfFile();
        assertEquals(app.getString(R.string.network), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        pickPdfFile();
        ImagesTest.started(main, File_Activity.class);
    }

    @Test
    public void takesAPageOfAListedPdfToTheCrop() throws Exception {
        File pdf = file("Documents/letter.pdf", 3 * 1024);
        // The file under VideoDownloader and the .txt file are not listed, so letter.pdf is the
        // only row.
        file("VideoDownloader/skipped.pdf", 10);
        file("notes.txt", 10);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pickPdfFile();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        File_Activity files = Robolectric.buildActivity(File_Activity.class, chooser).setup().get();
        File_Frgmnt list = list(files);
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        View row = list.recyclerView.getChildAt(0);
        assertEquals("letter.pdf", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // 3 * 1024 bytes is shown as "3 KB".
        assertEquals("3 KB", ((TextView) row.findViewById(R.id.tv_size)).getText().toString());

        row.findViewById(R.id.ll_click).performClick();
        Intent viewer = shadowOf(files).getNextStartedActivity();
        assertEquals(pdf.getPath(), viewer.getStringExtra("key_pdf_file_path"));
        PDFView_Activity pdfView = Robolectric.buildActivity(PDFView_Activity.class, viewer).setup().get();
        // This menu action finishes with RESULT_OK and a "key_pdf_out_image" path that must point
        // to an existing file.
        shadowOf(pdfView).clickMenuItem(R.id.action_get_current_page);
        assertEquals(Activity.RESULT_OK, shadowOf(pdfView).getResultCode());
        Intent page = shadowOf(pdfView).getResultIntent();
        assertTrue(new File(page.getStringExtra("key_pdf_out_image")).exists());

        // When File_Activity receives the page it finishes. The test then delivers its result to
        // MainActivity, which opens the crop screen with that same image path.
        shadowOf(files).receiveResult(viewer, Activity.RESULT_OK, page);
        assertTrue(files.isFinishing());
        shadowOf(main).receiveResult(chooser, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        Intent crop = ImagesTest.started(main, ImageCrop_Activity.class);
        assertEquals(page.getStringExtra("key_pdf_out_image"), crop.getStringExtra("key_crop"));
    }

    @Test
    public void showsTheEmptyViewWithoutPdfFiles() throws Exception {
        file("notes.txt", 10);
        // Built without an intent. With no PDF on storage, emptyView shows and the list is hidden.
        File_Frgmnt list = list(Robolectric.buildActivity(File_Activity.class).setup().get());
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        assertEquals(View.GONE, list.recyclerView.getVisibility());
    }
}

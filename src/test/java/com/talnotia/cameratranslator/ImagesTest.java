/*
 * Robolectric tests, with native graphics, for the image path of the app: taking or picking a
 * picture, cropping it in ImageCrop_Activity and detecting words in Camera_Activity's
 * TextDetect_Frgmnt. Static helpers draw words onto a bitmap, save it as a PNG, send synthetic
 * touch drags and pop the next started intent, and PdfTest reuses started. Results are handed
 * between activities with receiveResult on the intents the app started, along main screen, picker
 * dialog, crop screen and then Camera_Activity. Native graphics make the drawn text and the
 * read-back pixels real, which the detection and colour checks depend on.
 */
package com.talnotia.cameratranslator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.talnotia.cameratranslator.Controller.Canvas.Custom_Canvas;
import com.talnotia.cameratranslator.Models.Toa_DoDiem;
import com.talnotia.cameratranslator.Views.Activities.Camera_Activity;
import com.talnotia.cameratranslator.Views.Activities.ImageCrop_Activity;
import com.talnotia.cameratranslator.Views.Activities.MainActivity;
import com.talnotia.cameratranslator.Views.Activities.SelectFull_Activity;
import com.talnotia.cameratranslator.Views.Fragments.Main.SimpleTrans_Frgmnt;
import com.talnotia.cameratranslator.Views.Fragments.Main.TextDetect_Frgmnt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest {
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() throws Exception {
        Host.reset();
    }

    // A 480 x 160 image of the words, black on white; "" gives a blank one.
    public static Bitmap image(String words) {
        // Fixed at 480 x 160 px. Tests map these image coordinates through the view's matrix, so
        // changing the size moves every expected position.
        Bitmap bitmap = Bitmap.createBitmap(480, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The text starts at x 20 with its baseline at y 100. The WORLD box check recomputes from
        // these same numbers.
        canvas.drawText(words, 20, 100, textPaint());
        return bitmap;
    }

    public static Paint textPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 56 px text. measureText with this same paint gives where "WORLD" starts.
        paint.setTextSize(56);
        return paint;
    }

    public static String saved(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("words", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so the gallery test can compare the files byte for
            // byte.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    public static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, and metaState is 0. The event goes straight to
        // the view, with no hit testing in its parents.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // Ten equal move steps. For example, from x 480 to 240 each step moves 24 px and the last
        // one lands exactly on the target before ACTION_UP.
        for (int step = 1; step <= 10; step++) {
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10);
        }
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    public static Intent started(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Calling this consumes the next started intent and fails if that intent targets any other
        // activity class.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void importsAPhotoOrAGalleryImageThenCropsAndDetects() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SimpleTrans_Frgmnt screen = (SimpleTrans_Frgmnt) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        screen.ivCamera.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries the bitmap in the "data" extra. The crop screen then receives
        // a file path under "key_crop" whose image is still 480 wide.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", image("HELLO WORLD")));
        Intent crop = started(activity, ImageCrop_Activity.class);
        assertEquals(480, BitmapFactory.decodeFile(crop.getStringExtra("key_crop")).getWidth());

        screen.ivCamera.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", gallery.getType());
        String picked = saved(image("HELLO WORLD"));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picked))));
        crop = started(activity, ImageCrop_Activity.class);
        // The file handed to the crop screen has the same bytes as the picked gallery file.
        assertArrayEquals(Files.readAllBytes(new File(picked).toPath()),
                Files.readAllBytes(new File(crop.getStringExtra("key_crop")).toPath()));

        // A crop result's "key_crop" path is passed on unchanged to Camera_Activity as "path".
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("key_crop", picked));
        assertEquals(picked, started(activity, Camera_Activity.class).getStringExtra("path"));
    }

    @Test
    public void cropsToTheDraggedRectangleOrKeepsTheWholeImage() throws Exception {
        String path = saved(image("HELLO WORLD"));
        Intent intent = new Intent(app, ImageCrop_Activity.class).putExtra("key_crop", path);
        ImageCrop_Activity crop = Robolectric.buildActivity(ImageCrop_Activity.class, intent).setup().get();
        // The right half of the image, in the view's coordinates.
        float[] corners = {240, 0, 480, 160};
        // mapPoints converts in place, so corners afterwards holds the view coordinates of the
        // image's right half.
        crop.ivCrop.getImageMatrix().mapPoints(corners);
        // The drag goes from bottom-right to top-left, so the crop must accept a rectangle drawn
        // in either direction.
        drag(crop.ivCrop, corners[2], corners[3], corners[0], corners[1]);
        crop.findViewById(R.id.btnCrop).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("key_crop"));
        // The 2 px tolerance allows for rounding when view coordinates are mapped back to image
        // pixels.
        assertEquals(240, cropped.getWidth(), 2);
        assertEquals(160, cropped.getHeight(), 2);

        // A fresh crop screen with no drag returns the whole 480 x 160 image.
        crop = Robolectric.buildActivity(ImageCrop_Activity.class, intent).setup().get();
        crop.findViewById(R.id.btnCrop).performClick();
        Bitmap whole = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("key_crop"));
        assertEquals(480, whole.getWidth());
        assertEquals(160, whole.getHeight());
    }

    public static Custom_Canvas open(String words, TextDetect_Frgmnt[] detect) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Camera_Activity.class).putExtra("path", saved(image(words)));
        Camera_Activity camera = Robolectric.buildActivity(Camera_Activity.class, intent).setup().get();
        detect[0] = (TextDetect_Frgmnt) camera.getSupportFragmentManager().findFragmentById(R.id.container);
        // Detection runs in the background. fullText stays null until it finishes, and it becomes
        // "" for a blank image.
        Host.until(() -> detect[0].fullText != null);
        // The overlay Custom_Canvas is the second child of the image view's parent, so it sits on
        // top of the image.
        return (Custom_Canvas) ((ViewGroup) detect[0].ivImage.getParent()).getChildAt(1);
    }

    @Test
    public void detectsSelectsAndTranslatesWords() throws Exception {
        // A one-element array lets open hand back the fragment alongside the canvas it returns.
        TextDetect_Frgmnt[] found = new TextDetect_Frgmnt[1];
        Custom_Canvas canvas = open("HELLO WORLD", found);
        TextDetect_Frgmnt detect = found[0];
        assertEquals("HELLO WORLD", detect.fullText);

        // The box of WORLD lies on the word as the image is shown: left edge, bottom on the baseline.
        float[] world = {20 + textPaint().measureText("HELLO "), 100};
        detect.ivImage.getImageMatrix().mapPoints(world);
        List<Toa_DoDiem> box = canvas.points.get(1).getBoundingPoly().getVertices();
        List<Toa_DoDiem> hello = canvas.points.get(0).getBoundingPoly().getVertices();
        assertEquals(world[0], box.get(0).getX(), 6);
        // Box coordinates are offset from the view's by addH. Vertex 0 gives the left x, vertex 1
        // the right x and vertex 3 the bottom y.
        assertEquals(world[1], box.get(3).getY() + canvas.addH, 6);

        // The drag runs along the box's middle height, 2 px inside each side, so it crosses only
        // WORLD's box.
        float y = (box.get(0).getY() + box.get(3).getY()) / 2f + canvas.addH;
        drag(canvas, box.get(0).getX() + 2, y, box.get(1).getX() - 2, y);
        assertEquals(List.of(1), canvas.selectedIndexes);
        assertEquals("WORLD", detect.tvText.getText().toString());
        // Selecting a word shows it in tvText and translates it in the background.
        Host.until(() -> detect.tvTran.getText().toString().equals("monde"));
        Bitmap shown = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(shown));
        // A pixel 4 px above each box's top shows the selected box in colordetect and the
        // unselected HELLO in colornotdetect.
        assertEquals(app.getColor(R.color.colordetect),
                shown.getPixel((box.get(0).getX() + box.get(1).getX()) / 2, box.get(0).getY() + canvas.addH - 4));
        assertEquals(app.getColor(R.color.colornotdetect),
                shown.getPixel((hello.get(0).getX() + hello.get(1).getX()) / 2, hello.get(0).getY() + canvas.addH - 4));

        // Swiped backwards over both, the words keep their order; a new touch drops the selection.
        drag(canvas, box.get(1).getX() - 2, y, hello.get(0).getX() + 2, y);
        // The backward swipe still yields the words in index order.
        assertEquals("HELLO WORLD", detect.tvText.getText().toString());
        // A tap at (1, 1) touches no box.
        drag(canvas, 1, 1, 1, 1);
        assertTrue(canvas.selectedIndexes.isEmpty());
        assertEquals("", detect.tvText.getText().toString());

        // btnFull sends all of the detected text, not just the selection, to SelectFull_Activity.
        detect.getView().findViewById(R.id.btnFull).performClick();
        assertEquals("HELLO WORLD", started(detect.getActivity(), SelectFull_Activity.class).getStringExtra("full"));
    }

    @Test
    public void anImageWithoutTextShowsNoBoxes() throws Exception {
        TextDetect_Frgmnt[] found = new TextDetect_Frgmnt[1];
        // A blank image gives an empty fullText and no boxes on the canvas.
        Custom_Canvas canvas = open("", found);
        assertEquals("", found[0].fullText);
        assertTrue(canvas.points.isEmpty());
    }
}

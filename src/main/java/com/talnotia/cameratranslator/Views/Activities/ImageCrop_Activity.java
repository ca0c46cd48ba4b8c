/*
 * Decodes the file and closes with a toast when decoding fails. While the user drags, the touch
 * listener rebuilds the selection from the down point and the current point and moves and resizes
 * the vSelection overlay to match. crop maps that rectangle into bitmap pixels and clips it to the
 * bitmap. It then writes the area as a JPEG to a new temp file, sets the result and finishes.
 */
package com.talnotia.cameratranslator.Views.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.talnotia.cameratranslator.Controller.Util.File_Utils;
import com.talnotia.cameratranslator.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the image at the "key_crop" extra; the user drags a rectangle over it and crops to it (to
 * the whole image when none is dragged). Returns the new file's path under "key_crop".
 */
public class ImageCrop_Activity extends AppCompatActivity implements View.OnTouchListener {
    public ImageView ivCrop;
    public View vSelection;
    public Bitmap bitmap;
    /**
     * Set only on ACTION_DOWN; each later move or up event is measured against this point.
     */
    public float startX, startY;
    // The dragged rectangle, in the image view's coordinates.
    public RectF selection = new RectF();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_crop_actvty);
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("key_crop"));
        if (bitmap == null) {
            Toast.makeText(this, getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ivCrop = findViewById(R.id.ivCrop);
        vSelection = findViewById(R.id.vSelection);
        ivCrop.setImageBitmap(bitmap);
        ivCrop.setOnTouchListener(this);
        findViewById(R.id.btnCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
        }
        // min and max allow a drag in any direction: down at (200,300) and moved to (50,100) gives
        // (50,100,200,300).
        selection.set(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                Math.max(startX, event.getX()), Math.max(startY, event.getY()));
        vSelection.setX(selection.left);
        vSelection.setY(selection.top);
        ViewGroup.LayoutParams params = vSelection.getLayoutParams();
        params.width = (int) selection.width();
        params.height = (int) selection.height();
        vSelection.setLayoutParams(params);
        // Returning true consumes the down event, so the view keeps receiving the move and up
        // events.
        return true;
    }

    public final void crop() {
        Rect area = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // A tap leaves zero width or height, and RectF.isEmpty then holds, so the whole image is
        // kept.
        if (!selection.isEmpty()) {
            // From the view's coordinates to the image's, kept inside the image.
            Matrix toImage = new Matrix();
            // The image matrix maps bitmap to view, so its inverse maps view to bitmap. With scale
            // 0.5 and a shift of 40 down, the view point (50,140) maps to bitmap (100,200).
            ivCrop.getImageMatrix().invert(toImage);
            RectF picked = new RectF(selection);
            toImage.mapRect(picked);
            Rect pickedArea = new Rect();
            picked.round(pickedArea);
            // Rect.intersect returns false and leaves area unchanged when the two do not overlap,
            // so a selection outside the image crops nothing.
            area.intersect(pickedArea);
        }
        String path = File_Utils.getInstance().createTempFile();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height())
                    .compress(Bitmap.CompressFormat.JPEG, 100, out);
            setResult(RESULT_OK, new Intent().putExtra("key_crop", path));
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
        }
        // Runs on both paths. After an IOException no result was set, so the caller receives
        // RESULT_CANCELED.
        finish();
    }
}

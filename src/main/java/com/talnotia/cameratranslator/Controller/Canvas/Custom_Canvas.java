/*
 * Lets the user swipe a translucent red stroke over boxes of detected words, and reports which
 * words the stroke crossed. Word boxes arrive through the static onReDraw callback, which replaces
 * points and addH and triggers a redraw. onDraw paints every box in one colour, then paints the
 * selected boxes again in another. Each touch event hit-tests the touch point against every box,
 * adds newly hit indexes to selectedIndexes, and pushes the joined text through
 * TextDetect_Frgmnt.onGetText. Lifting the finger passes the same text to onGetTran, and a
 * touch-down clears the selection and starts a fresh stroke.
 */
package com.talnotia.cameratranslator.Controller.Canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.talnotia.cameratranslator.Controller.Listener.On_Get_Tran;
import com.talnotia.cameratranslator.Controller.Listener.On_ReDraw;
import com.talnotia.cameratranslator.Models.Points;
import com.talnotia.cameratranslator.R;
import com.talnotia.cameratranslator.Views.Fragments.Main.TextDetect_Frgmnt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Custom_Canvas extends View {

    //drawing and box paints
    public Paint drawPaint, detectPaint, notDetectPaint;
    /**
     * Static, so one callback is shared by all instances; only the two-argument constructor
     * assigns it, and detaching any instance sets it to null.
     */
    public static On_ReDraw onReDraw;
    public float lastX;
    public float lastY;
    public Path currentPath;
    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    public ArrayList<Path> paths = new ArrayList<>();
    public ArrayList<Path> undonePaths = new ArrayList<>();
    public List<Points> points = new ArrayList<>();
    public List<Integer> selectedIndexes = new ArrayList<>();
    /**
     * Vertical offset added to every vertex y before hit-testing and drawing, supplied with each
     * reDraw call.
     */
    public int addH;
    /**
     * Last text built by selectWordsAt; it is reset to empty on touch-down and read on touch-up.
     */
    public static String textTran;

    public Custom_Canvas(Context c, @Nullable AttributeSet attrs) {
        super(c, attrs);
        //setup paint
        initPaints();
        currentPath = new Path();

        onReDraw = new On_ReDraw() {
            @Override
            public void reDraw(List<Points> p, int addH) {
                // Replaces the whole box set by copying the elements of p into the existing list.
                points.clear();
                points.addAll(p);
                Custom_Canvas.this.addH = addH;
                invalidate();
            }
        };
    }

    /**
     * Hit-tests one touch point against every word box and grows the selection; indexes already
     * selected are kept and are never toggled off here.
     */
    public void selectWordsAt(Point mPoint) {
        int n = 4;


        for (int i = 0; i < points.size(); i++) {
            // Each box is widened by 4 px on every side, given vertices that run top-left,
            // top-right, bottom-right, bottom-left, and is shifted down by addH.
            Point[] polygon = new Point[]{
                    new Point(points.get(i).getBoundingPoly().getVertices().get(0).getX() - 4, points.get(i).getBoundingPoly().getVertices().get(0).getY() + addH- 4),
                    new Point(points.get(i).getBoundingPoly().getVertices().get(1).getX() + 4, points.get(i).getBoundingPoly().getVertices().get(1).getY() + addH- 4),
                    new Point(points.get(i).getBoundingPoly().getVertices().get(2).getX() + 4, points.get(i).getBoundingPoly().getVertices().get(2).getY() + addH+ 4),
                    new Point(points.get(i).getBoundingPoly().getVertices().get(3).getX() - 4, points.get(i).getBoundingPoly().getVertices().get(3).getY() + addH+ 4),
            };

            int corner, j;
            boolean result = false;
            // Even-odd ray cast: each edge that straddles the touch y and crosses it to the right
            // of the touch flips result. Example: box (10,10)-(50,30) with addH 20 becomes
            // (6,26)-(54,54); touch (30,40) crosses only the right edge at x 54, so result ends
            // true. The intersection x uses integer division, so it truncates.
            for (corner = 0, j = n - 1; corner < n; j = corner++) {
                if ((polygon[corner].y > mPoint.y) != (polygon[j].y > mPoint.y) &&
                        (mPoint.x < (polygon[j].x - polygon[corner].x) * (mPoint.y - polygon[corner].y) / (polygon[j].y - polygon[corner].y) + polygon[corner].x)) {
                    result = !result;
                }
            }

            if(result){
                boolean isContain = false;
                // Linear scan keeps selectedIndexes free of duplicates.
                for (int j1 = 0; j1 < selectedIndexes.size(); j1++) {
                    if(selectedIndexes.get(j1).equals(i)){
                        isContain = true;
                    }
                }
                if(!isContain)selectedIndexes.add(i);

            }
        }

        // Sorting makes the joined text follow the order of points, not the order in which the
        // words were touched.
        Collections.sort(selectedIndexes);
        //send the selected text to the listener
        if(TextDetect_Frgmnt.onGetText != null)
        {
            String t = "";
            for (int k = 0; k < selectedIndexes.size(); k++) {
                // Each word gets a leading space, so the text starts with one, e.g. " hello
                // world".
                t += " "+points.get(selectedIndexes.get(k)).getDescription();
            }
            textTran = t;
            TextDetect_Frgmnt.onGetText.getText(t);
        }

    }

    // undo the last path and clear the selection
    public void onClickUndo() {
        if (paths.size() > 0) {
            // Moves the newest stroke to undonePaths; the selection below is cleared even when
            // there is no stroke to remove.
            undonePaths.add(paths.remove(paths.size() - 1));
            invalidate();
        }
        selectedIndexes.clear();
    }


    //view assigned size
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Offscreen bitmap sized to the view; finishPath draws into bitmapCanvas, so this must
        // have run before a stroke ends.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
    }

    //release the static listener so the closed screen is not kept
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the static reference lets this view and its listener be garbage collected.
        onReDraw = null;
    }



    //draw paths and text boxes
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Finished strokes first, then the one in progress, then the boxes, so the boxes stay on
        // top of the translucent strokes.
        for (Path p : paths) {
            canvas.drawPath(p, drawPaint);
        }
        canvas.drawPath(currentPath, drawPaint);

        if (points.size() != 0 && points != null) {
            for (int i = 0; i < points.size(); i++) {
                drawBox(canvas, i, notDetectPaint);
            }
        }
        // Selected boxes are drawn again over the plain ones with the thicker detect paint.
        if (selectedIndexes.size() != 0 && selectedIndexes != null) {
            if (points.size() != 0 && points != null) {
                for (int i = 0; i <selectedIndexes.size() ; i++) {
                    drawBox(canvas, selectedIndexes.get(i), detectPaint);
                }
            }
        }
    }

    //detect user touch
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        // Hit-testing runs for every action, so moving the finger adds each word it passes over.
        selectWordsAt(new Point((int) eventX, (int) eventY));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                textTran = "";
                // Clears the selection left from the previous stroke before the new stroke starts.
                onClickUndo();
                startPath(eventX, eventY);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                extendPath(eventX, eventY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                finishPath();
                invalidate();
                On_Get_Tran onGetTran = TextDetect_Frgmnt.onGetTran;
                if(onGetTran != null){
                    // Hands the text gathered over the whole stroke to the translation listener.
                    onGetTran.getTrans(textTran);
                }
                break;
        }

        // Returning true claims the gesture, so move and up events keep arriving.
        return true;
    }



    /**
     * Some function to modify drawing
     */
    public final void startPath(float eventX, float eventY) {
        // Starting a new stroke discards redo history.
        undonePaths.clear();
        currentPath.reset();
        currentPath.moveTo(eventX, eventY);
        lastX = eventX;
        lastY = eventY;
    }

    public final void extendPath(float eventX, float eventY) {
        float dx = Math.abs(eventX - lastX);
        float dy = Math.abs(eventY - lastY);
        float minimumMove = 4;
        // Moves under 4 px on both axes are skipped, which avoids tiny segments.
        if (dx >= minimumMove || dy >= minimumMove) {
            // Smooths the stroke by curving through the last point to the midpoint; going from
            // (0,0) to (10,2), the curve ends at (5,1).
            currentPath.quadTo(lastX, lastY, (eventX + lastX) / 2, (eventY + lastY) / 2);
            lastX = eventX;
            lastY = eventY;
        }
    }

    public final void finishPath() {
        // Completes the stroke to the last accepted point, because quadTo stopped at a midpoint.
        currentPath.lineTo(lastX, lastY);
        bitmapCanvas.drawPath(currentPath, drawPaint);
    }

    public final void initPaints() {
        //get drawing area setup for interaction
        setFocusable(true);
        setFocusableInTouchMode(true);

        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawPaint.setAntiAlias(true);

        drawPaint.setDither(true);
        drawPaint.setColor(Color.RED);
        drawPaint.setStyle(Paint.Style.STROKE);

        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        // The wide stroke, at alpha 100 of 255 (about 40% opaque), acts as a highlighter over the
        // image.
        drawPaint.setStrokeWidth(50);

        drawPaint.setAlpha(100);

        notDetectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        notDetectPaint.setColor(getResources().getColor(R.color.colornotdetect));
        notDetectPaint.setStrokeWidth(4);

        detectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        detectPaint.setColor(getResources().getColor(R.color.colordetect));
        // Selected boxes use twice the line width of unselected ones.
        detectPaint.setStrokeWidth(8);
    }

    /**
     * Function draw Result
     */
    public final void drawBox(Canvas canvas, int index, Paint paintBrush) {
        // Uses the same widened, addH-shifted vertices as selectWordsAt, so the drawn box matches
        // the hit area.
        Point v1 = new Point(points.get(index).getBoundingPoly().getVertices().get(0).getX() - 4, points.get(index).getBoundingPoly().getVertices().get(0).getY() + addH - 4);
        Point v2 = new Point(points.get(index).getBoundingPoly().getVertices().get(1).getX() + 4, points.get(index).getBoundingPoly().getVertices().get(1).getY() + addH - 4);
        Point v3 = new Point(points.get(index).getBoundingPoly().getVertices().get(2).getX() + 4, points.get(index).getBoundingPoly().getVertices().get(2).getY() + addH + 4);
        Point v4 = new Point(points.get(index).getBoundingPoly().getVertices().get(3).getX() - 4, points.get(index).getBoundingPoly().getVertices().get(3).getY() + addH + 4);
        canvas.drawLine(v1.x, v1.y, v2.x, v2.y, paintBrush);
        canvas.drawLine(v2.x, v2.y, v3.x, v3.y, paintBrush);
        canvas.drawLine(v3.x, v3.y, v4.x, v4.y, paintBrush);
        canvas.drawLine(v4.x, v4.y, v1.x, v1.y, paintBrush);
    }


    /**
     * Does not assign onReDraw; only the two-argument constructor registers the redraw callback.
     */
    public Custom_Canvas(Context context) {
        super(context);
        //setup paint
        initPaints();
        currentPath = new Path();
    }

    public Custom_Canvas(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //setup paint
        initPaints();
        currentPath = new Path();
    }
}

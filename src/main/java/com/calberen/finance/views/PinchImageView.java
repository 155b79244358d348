/*
 * ImageView that fits its drawable centred in the view, then lets the user zoom with two fingers
 * and pan with one. Zoom runs between 1x and 4x of that fit. Every change goes through one Matrix
 * and then through fit. fit centres the image on any axis where it is smaller than the view, and
 * otherwise stops its edges from pulling inside the view. A new drawable or a new size resets the
 * zoom.
 */
package com.calberen.finance.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PinchImageView extends ImageView {
    private Matrix matrix;
    private float scale = 1f;
    private float lastX, lastY;
    private ScaleGestureDetector detector;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // f is the step that puts the new total on the clamp: a scale of 3 with factor 2
                // gives min(4, 6) = 4, so f = 4/3 and scale ends at 4.
                float f = Math.max(1f, Math.min(4f, scale * d.getScaleFactor())) / scale;
                scale *= f;
                matrix.postScale(f, f, d.getFocusX(), d.getFocusY());
                fit();
                return true;
            }
        });
        reset();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    private void reset() {
        Drawable d = getDrawable();
        // matrix is null if the superclass constructor sets a drawable, because this constructor
        // assigns it afterwards, and the width is 0 before layout. onSizeChanged repeats the reset
        // once there is a size.
        if (matrix == null || d == null || getWidth() == 0) return;
        scale = 1f;
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    private void fit() {
        Drawable d = getDrawable();
        if (d == null) return;
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        // With width 1000 and a mapped left of 50 and right of 1550, the image is wider than the
        // view and left > 0, so dx = -50 moves the left edge to 0.
        float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
                : r.left > 0 ? -r.left : r.right < getWidth() ? getWidth() - r.right : 0;
        float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
                : r.top > 0 ? -r.top : r.bottom < getHeight() ? getHeight() - r.bottom : 0;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !detector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    fit();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // After one of two pointers lifts, tracking moves to the other pointer, so the
                // next move does not jump.
                int i = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(i);
                lastY = event.getY(i);
                break;
        }
        // While zoomed in, the parent may not intercept, so drags pan the image instead of
        // scrolling the parent.
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        return true;
    }
}

/*
 * Draws a 3x3 grid of points and records a gesture code as the user drags across them. Touches
 * mark points selected in the order they are reached. On release the points become a string of
 * 1-based digits. That string either goes to the callback as new input or, in verify mode, is
 * compared with the stored password. Input stays off after a release until clearDrawlineState
 * runs, which wipes the path and the states after the given delay.
 */
package com.calberen.finance.views.GesturePassWordView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GestureDrawline extends View {
    private final boolean isVerify;
    private final String passWord;
    private final GestureCallBack callBack;
    /**
     * Holds one state per point, indexed 0 to 8 row by row; path holds the same indices in the
     * order they were hit.
     */
    private final int[] state = new int[9];
    private final List<Integer> path = new ArrayList<Integer>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean enable = true;
    /**
     * A curX of -1 means no finger is down, so no trailing line is drawn.
     */
    private float curX = -1, curY;

    public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack) {
        super(context);
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // The height resolves to the width where the spec allows it, which gives a square grid.
        setMeasuredDimension(w, resolveSize(w, heightMeasureSpec));
    }

    /**
     * The cell side is a third of the shorter side, and the grid is centred on the other axis. For
     * a 900x1200 view the cell is 300, and point 4 sits at x 450 and y 150 + 450 = 600.
     */
    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float cx(int i) {
        return (getWidth() - 3 * cell()) / 2 + cell() * (i % 3 + 0.5f);
    }

    private float cy(int i) {
        return (getHeight() - 3 * cell()) / 2 + cell() * (i / 3 + 0.5f);
    }

    private int color(int s) {
        return s == GestureConstants.POINT_STATE_WRONG ? Color.parseColor("#FF4444")
                : s == GestureConstants.POINT_STATE_SELECTED ? Color.parseColor("#3FA9F5") : Color.WHITE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = cell() * 0.3f;
        paint.setStrokeWidth(r / 8);
        // The line takes the colour of the first path point, because every point in the path
        // shares the same state.
        int lineState = path.isEmpty() ? GestureConstants.POINT_STATE_NORMAL : state[path.get(0)];
        paint.setColor(color(lineState));
        for (int k = 1; k < path.size(); k++) {
            canvas.drawLine(cx(path.get(k - 1)), cy(path.get(k - 1)), cx(path.get(k)), cy(path.get(k)), paint);
        }
        if (!path.isEmpty() && curX >= 0) {
            int last = path.get(path.size() - 1);
            canvas.drawLine(cx(last), cy(last), curX, curY, paint);
        }
        for (int i = 0; i < 9; i++) {
            paint.setColor(color(state[i]));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(cx(i), cy(i), r, paint);
            if (state[i] != GestureConstants.POINT_STATE_NORMAL) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx(i), cy(i), r / 3, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable) return true;
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The hit radius is 0.3 of a cell, so circles 1 cell apart never overlap and one
                // event picks at most one point. Selected points are skipped, so each digit
                // appears only once.
                float r = cell() * 0.3f;
                for (int i = 0; i < 9; i++) {
                    if (state[i] == GestureConstants.POINT_STATE_NORMAL
                            && Math.hypot(x - cx(i), y - cy(i)) <= r) {
                        state[i] = GestureConstants.POINT_STATE_SELECTED;
                        path.add(i);
                    }
                }
                curX = x;
                curY = y;
                break;
            case MotionEvent.ACTION_UP:
                curX = -1;
                // A release that hit no point reports nothing and leaves input enabled.
                if (path.isEmpty()) break;
                // Input is locked from here, and only clearDrawlineState unlocks it. A path of [0,
                // 4, 8] gives the code "159".
                enable = false;
                StringBuilder code = new StringBuilder();
                for (int i : path) code.append(i + 1);
                if (!isVerify) {
                    callBack.onGestureCodeInput(code.toString());
                } else if (code.toString().equals(passWord)) {
                    callBack.checkedSuccess();
                } else {
                    // On a mismatch the whole path turns to the wrong colour until the next reset.
                    for (int i : path) state[i] = GestureConstants.POINT_STATE_WRONG;
                    callBack.checkedFail();
                }
                break;
        }
        invalidate();
        return true;
    }

    public void clearDrawlineState(long delayTime) {
        // Runs on the view's thread after delayTime ms, so a failed path stays visible for that
        // long.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                path.clear();
                for (int i = 0; i < 9; i++) state[i] = GestureConstants.POINT_STATE_NORMAL;
                enable = true;
                invalidate();
            }
        }, delayTime);
    }

    public interface GestureCallBack {
        void onGestureCodeInput(String inputCode);

        void checkedSuccess();

        void checkedFail();
    }
}

/*
 * Custom vertical picker view: setData or setDefault fix the resting selection, onTouchEvent turns
 * drags into a pixel offset, and onDraw places every row relative to the selection plus that
 * offset. indexAt converts a pixel shift into a clamped row index and is shared by drawing, drag
 * feedback and release. The listener hears the row under the centre on every move and the
 * committed row once on release.
 */
package com.calberen.finance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text rows. The selected row sits in the middle and is highlighted; dragging
 * moves the rows, and releasing settles on the nearest one (a tap picks the tapped row).
 */
public class ScrollerNumberPicker extends View {
    /**
     * The number of visible rows sets the preferred height: 5 rows of 40 dp each.
     */
    private static final int ROWS = 5;
    private List<String> data = new ArrayList<String>();
    /**
     * selected is the row at rest in the centre; offset is the live drag distance in pixels,
     * positive when dragging down toward earlier rows.
     */
    private int selected;
    private float offset;
    private float downY;
    private final float rowHeight;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener onSelectListener;

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = 40 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data = data;
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void setDefault(int index) {
        // The index is clamped into the list; on empty data the upper bound is -1 and max brings
        // it back to 0.
        selected = Math.max(0, Math.min(index, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight * ROWS), heightMeasureSpec));
    }

    private int indexAt(float shift) {
        // Rounds a pixel shift to whole rows from selected: with rowHeight 80 px, a shift of 130
        // gives round(1.625) = 2, so selected + 2, clamped to the list.
        return Math.max(0, Math.min(data.size() - 1, selected + Math.round(shift / rowHeight)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRect(0, mid - rowHeight / 2, getWidth(), mid + rowHeight / 2, paint);
        // Dragging down brings earlier rows to the centre, hence the negated offset.
        int current = indexAt(-offset);
        for (int i = 0; i < data.size(); i++) {
            // Row i sits (i - selected) rows from the middle plus the drag; rows lying more than
            // one row beyond either edge are skipped.
            float y = mid + (i - selected) * rowHeight + offset;
            if (y < -rowHeight || y > getHeight() + rowHeight) continue;
            paint.setColor(i == current ? Color.BLACK : Color.GRAY);
            paint.setTextSize(rowHeight * (i == current ? 0.45f : 0.38f));
            // Shifting the baseline by -(descent + ascent) / 2 centres the text vertically on y.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data there is nothing to select, so the event is consumed before any data.get
        // call.
        if (data.isEmpty()) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is clamped so the drag can't pass the first or last row: with 10
                // rows, selected 2 and rowHeight 80, it stays within -560 to 160.
                offset = Math.max(-(data.size() - 1 - selected) * rowHeight,
                        Math.min(selected * rowHeight, event.getY() - downY));
                if (onSelectListener != null) {
                    int i = indexAt(-offset);
                    onSelectListener.selecting(i, data.get(i));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Movement under touchSlop counts as a tap and picks the row at the tap's distance
                // from the middle (100 px below with rowHeight 80 is one row down); anything
                // longer settles on the row nearest the dragged position.
                selected = Math.abs(event.getY() - downY) < touchSlop
                        ? indexAt(event.getY() - getHeight() / 2f) : indexAt(-offset);
                // Once the index is committed the offset resets, so the rows snap into place.
                offset = 0;
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, data.get(selected));
                }
                break;
        }
        invalidate();
        return true;
    }

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }
}

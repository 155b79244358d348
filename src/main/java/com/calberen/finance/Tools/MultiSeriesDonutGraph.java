package com.calberen.finance.Tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws concentric donut rings, one per series index from the outside in, each slice's arc
 * proportional to its share of its series total, starting at 12 o'clock and going clockwise. The
 * centre shows a caption and the money text set by setMoney. Both setters invalidate so the next
 * onDraw picks up the change.
 */
public class MultiSeriesDonutGraph extends View {
    private final List<List<MultiSeriesDonutSlice>> series = new ArrayList<List<MultiSeriesDonutSlice>>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String money = "";

    public MultiSeriesDonutGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoney(String money) {
        this.money = money;
        invalidate();
    }

    public void addSlice(int index, MultiSeriesDonutSlice slice) {
        while (series.size() <= index) series.add(new ArrayList<MultiSeriesDonutSlice>());
        series.get(index).add(slice);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Ring thickness is a tenth of the shorter side.
        float ring = size / 10;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        for (int i = 0; i < series.size(); i++) {
            // The outer ring's stroke stays inside the bounds, and each inner ring steps 1.2 ring
            // widths in, leaving a 0.2 gap: with size 500 the radii are 225, 165 and 105.
            float r = size / 2 - ring / 2 - i * ring * 1.2f;
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            float total = 0;
            for (MultiSeriesDonutSlice s : series.get(i)) total += s.value;
            float start = -90;
            for (MultiSeriesDonutSlice s : series.get(i)) {
                // A series whose total is zero or less draws nothing, which avoids dividing by
                // zero.
                if (total <= 0) break;
                // For values 30 and 10, the sweeps are 270 and 90 degrees.
                float sweep = 360 * s.value / total;
                paint.setColor(s.color);
                canvas.drawArc(oval, start, sweep, false, paint);
                start += sweep;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
        paint.setTextSize(size / 14);
        // The caption sits above the centre at size/14 and the amount below it at size/10.
        canvas.drawText("总资产(元)", cx, cy - size / 14, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(size / 10);
        canvas.drawText(money, cx, cy + size / 10, paint);
    }
}

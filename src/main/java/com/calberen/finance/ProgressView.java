/*
 * Draws a filled pie wedge that starts at 12 o'clock and grows clockwise in proportion to a
 * percentage given to setProgress.
 */
package com.calberen.finance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

float angle ;
	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFocusable(true);
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		Paint p = new Paint(); 
		
        p.setColor(getResources().getColor(R.color.red_ff));
        float radius = getResources().getDimensionPixelSize(R.dimen.progress_radius);
        // The bounding box is progress_radius pixels on each side, so the drawn circle's diameter
        // equals that dimension.
        RectF rectF = new RectF(0, 0,radius,radius);
        // A start angle of 270 degrees is straight up. Passing true for useCenter joins the arc to
        // the centre, which gives a wedge rather than an outline.
        canvas.drawArc(rectF, 270, angle, true, p);
	}
	
	public void setProgress(float progress)
	{
		// This converts a percent to degrees; for example, 25 gives 25/100*360 = 90, a quarter
		// circle.
		this.angle = progress/100.0f*360.0f;
		invalidate();
	}

}

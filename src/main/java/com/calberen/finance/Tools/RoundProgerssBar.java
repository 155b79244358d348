/*
 * Custom view that draws a 260-degree ring track with a second arc over it, whose sweep is
 * progress/max of those 260 degrees, plus two centred lines of text. The constructor reads
 * colours, sizes, max, the text flag and style from styled attributes, falling back to app
 * resources and fixed numbers. onDraw rebuilds the bounding rect and every paint on each pass,
 * then draws the track, the text and the progress arc in that order. Of the setters, only
 * setProgress schedules a redraw.
 */
package com.calberen.finance.Tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.calberen.finance.R;

/**
 * @文件名: RoundProgerssBar.java 类名:圆形进度条
 */

public class RoundProgerssBar extends View {

    private int roundcolor;//圆环颜色
    private int roundProgressColor;//圆环进度颜色
    private int textColor;   //中间进度百分比字符的颜色
    private float textSize;  //中间进度百分比字符的大小
    private float roundwidth; //圆环的宽度
    /**
     * Divides the sweep in onDraw; defaults to 100 when the attribute is absent.
     */
    private int max; //最大进度
    /**
     * Kept within 0..max by setProgress; e.g. 50 of max 100 draws a 130-degree progress sweep.
     */
    private float progress; //进度
    private boolean textIsDisplayable; //是否显示中间的进度
    /**
     * Text is drawn only when this equals STROKE (0), which is also the attribute default.
     */
    private int style; //进度的风格，实心或者空心
    private static final int STROKE = 0;
    private static final int FILL = 0;
    private String text = ""; //内容
    private String introduce = ""; //简介
    private float infoTextSize;
    private String info;
    private int infoColor;
    private Paint paint; //画圆圈的画笔
    private Paint innerPaint;
    /**
     * Shared by the track arc and the progress arc so both lie on the same circle.
     */
    private RectF rectF;
    private Paint textPaint; //画文字的画笔

    /**
     * Every constructor ends in the three-argument one, so attribute defaults apply to views built
     * in code too.
     */
    public RoundProgerssBar(Context context) {
        this(context, null);
    }

    public RoundProgerssBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read by their named indices into R.styleable.RoundProgerssBar.
     */
    public RoundProgerssBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //获取自定义的属性
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgerssBar);
        roundcolor = mTypedArray.getColor(R.styleable.RoundProgerssBar_roundColor, getResources().getColor(R.color.roundcolor));//槽的颜色
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgerssBar_roundProgressColor, getResources().getColor(R.color.blue_23));//槽内进度颜色
        textColor = mTypedArray.getColor(R.styleable.RoundProgerssBar_textColor, getResources().getColor(R.color.blue_23));
        // The fallbacks 15 and 5 are used as raw pixel values, because getDimension returns pixels
        // and does not scale its default.
        textSize = mTypedArray.getDimension(R.styleable.RoundProgerssBar_textSize, 15);
        roundwidth = mTypedArray.getDimension(R.styleable.RoundProgerssBar_roundWidth, 5);
        max = mTypedArray.getInteger(R.styleable.RoundProgerssBar_max, 100);
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgerssBar_textIsDisplayable, true);
        style = mTypedArray.getInt(R.styleable.RoundProgerssBar_style, 0);
        info = mTypedArray.getString(R.styleable.RoundProgerssBar_info);
        infoColor = mTypedArray.getColor(R.styleable.RoundProgerssBar_infoColor, getResources().getColor(R.color.tou));
        infoTextSize = mTypedArray.getDimension(R.styleable.RoundProgerssBar_infoTextSize, 15);
        // Returns the TypedArray to the framework, so it must come after the last attribute read.
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the width is read, never the height; e.g. width 200 and roundwidth 10 give center
        // 100 and radius 95, so the outer edge of the stroke touches the view border.
        int center = getWidth() / 2; //获取中心点——也就是圆心
        int radius = (int) (center - roundwidth / 2); //得到半径

        /**
         *  用于定义的圆环的形状和大小的界限
         */
        rectF = new RectF(center - radius, center - radius, center + radius, center + radius);
        paint = new Paint();
        paint.setColor(roundcolor);//设置颜色
        paint.setStyle(Paint.Style.STROKE);//设置样式-空心
        paint.setStrokeWidth(roundwidth);//设置圆环的宽度
        paint.setAntiAlias(true); //消除锯齿
        // Starting at 140 and sweeping 260 ends at 400, which is 40 degrees. Angles grow clockwise
        // from three o'clock, so this leaves a 100-degree gap centred at the bottom.
        canvas.drawArc(rectF, 140, 260, false, paint); //绘制260度的圆环
        /**
         * 绘制文字
         */
        textPaint = new Paint(); //绘制文字的画笔
        textPaint.setStrokeWidth(0); //空心原点的宽度
        textPaint.setColor(textColor); //设置画笔的颜色
        textPaint.setTextSize(textSize); //设置进度条的文字大小
        textPaint.setTypeface(Typeface.DEFAULT_BOLD); //设置默认字体

        if (textIsDisplayable && style == STROKE) { //判断是否要绘制要显示的内容
            // The x position is shifted left by half the measured width to centre the text. The y
            // value center is the baseline, so the text sits just above the middle.
            float textWidth = textPaint.measureText(getText()); //获取测量的进度画笔的宽度&偏移的量
            canvas.drawText(getText(), center - textWidth / 2, center, textPaint);
        }

        textPaint.setStrokeWidth(0); //空心原点的宽度
        textPaint.setColor(infoColor); //设置画笔的颜色
        textPaint.setTextSize(infoTextSize); //设置进度条的文字大小
        textPaint.setTypeface(Typeface.DEFAULT_BOLD); //设置默认字体

        //获取画笔的度量尺
        textPaint.getFontMetrics();

        float infoWidth = textPaint.measureText(getIntroduce()); //获取测量的进度画笔的宽度&偏移的量
        if (textIsDisplayable && style == STROKE) { //判断是否要绘制要显示的内容
            // Baseline is one textSize below the main text. The offset uses textSize, not
            // infoTextSize.
            canvas.drawText(getIntroduce(), center - infoWidth / 2, center + textSize, textPaint);
        }

        //内部的圆弧进度
        innerPaint = new Paint();
        // Uses the same stroke width and rectF as the track, so progress exactly overlays it. The
        // sweep is computed in float; e.g. progress 25 of max 100 gives 65 degrees.
        innerPaint.setAntiAlias(true); //消除锯齿
        innerPaint.setStyle(Paint.Style.STROKE); //设置圈的样式&&
        innerPaint.setStrokeWidth(roundwidth); //设置圈的宽度
        innerPaint.setColor(roundProgressColor);
        //进度条  value*260 / max
        canvas.drawArc(rectF, 140, (getProgress() * 260) / max, false, innerPaint);

    }

    public int getProess() {
        return 0;
    }

    //<editor-fold desc="提供get 和 set方法">
    public int getMax() {
        return max;
    }

    /**
     * Only negative values are rejected; the current progress is not re-clamped and no redraw is
     * requested.
     */
    public void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("最大值不得为0");
        }
        this.max = max;
    }


    public float getProgress() {
        return this.progress;
    }


    /**
     * Clamps into 0..max, e.g. -5 becomes 0 and 150 with max 100 becomes 100. postInvalidate then
     * schedules onDraw and may be called from any thread.
     */
    public void setProgress(float progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;

            postInvalidate();

        }

    }

    public int getCricleColor() {
        return roundcolor;
    }

    /**
     * Colour, size and width setters only store the value; it shows on the next redraw.
     */
    public void setCricleColor(int cricleColor) {
        this.roundcolor = cricleColor;
    }

    public int getCricleProgressColor() {
        return roundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundwidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundwidth = roundWidth;
    }

    public String getText() {
        return text;
    }

    /**
     * Drawn centred, with its baseline at the middle; the default empty string shows nothing.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getIntroduce() {
        return introduce;
    }

    /**
     * Second line under text, drawn with infoColor and infoTextSize.
     */
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }


    //</editor-fold>
}

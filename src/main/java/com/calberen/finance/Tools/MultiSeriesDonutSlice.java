/*
 * Colour and value of one donut arc; the fields are package-private so MultiSeriesDonutGraph reads
 * them directly.
 */
package com.calberen.finance.Tools;

public class MultiSeriesDonutSlice {
    int color;
    float value;

    public void setColor(int color) {
        this.color = color;
    }

    public void setValue(float value) {
        this.value = value;
    }
}

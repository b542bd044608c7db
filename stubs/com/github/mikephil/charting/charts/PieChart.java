// Stand-in for MPAndroidChart's pie chart (outside library, not available here): a plain view that
// keeps its data and switches and draws each slice plainly, one line a slice: a square of the
// slice's colour, its label and (while values are drawn) its share, as a percentage of the total
// when percent values are on. It draws no circle, hole or centre text and runs no animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {
    private final Legend legend = new Legend();
    private PieData data;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    private boolean usePercentValues;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        requestLayout();
        invalidate();
    }

    private float textSize() {
        return (data == null ? 17f : data.getValueTextSize()) * getResources().getDisplayMetrics().density;
    }

    /** As wide as it may be, as high as its lines. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int lines = data == null ? 0 : data.getDataSets().get(0).getYVals().size();
        int height = getPaddingTop() + getPaddingBottom() + Math.round(lines * textSize() * 1.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSets().get(0);
        float total = 0;
        for (Entry e : set.getYVals()) {
            total += e.getVal();
        }
        float size = textSize();
        float y = getPaddingTop();
        paint.setTextSize(size);
        for (Entry e : set.getYVals()) {
            y += size * 1.5f;
            paint.setColor(set.getColor(e.getXIndex()));
            canvas.drawRect(getPaddingLeft(), y - size, getPaddingLeft() + size, y, paint);
            String text = data.getXVals().get(e.getXIndex());
            if (set.isDrawValuesEnabled()) {
                text += "  " + data.format(usePercentValues && total > 0 ? e.getVal() * 100 / total : e.getVal());
            }
            paint.setColor(data.getValueTextColor());
            canvas.drawText(text, getPaddingLeft() + size * 1.5f, y, paint);
        }
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return drawCenterText;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDescription(String description) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void animateXY(int durationX, int durationY) {
    }

    public void animateY(int duration) {
    }

    public void spin(int duration, float fromAngle, float toAngle, Easing.EasingOption easing) {
    }

    /** No picture is saved. */
    public boolean saveToPath(String title, String pathOnSD) {
        return false;
    }
}

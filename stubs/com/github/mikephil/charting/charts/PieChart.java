// Stand-in for MPAndroidChart's PieChart, which Maven Central does not serve: a plain view that
// keeps its slices (value, label, colour) and draws each as a plain pie slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends View {
    private final List<Float> values = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlice(float value, String label, int color) {
        values.add(value);
        labels.add(label);
        colors.add(color);
        invalidate();
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<Float> getValues() {
        return values;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        for (float value : values) {
            total += value;
        }
        if (total <= 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        bounds.set(0, 0, size, size);
        float start = -90;
        // Only the arcs are drawn and the labels are kept but never drawn, unlike MPAndroidChart's
        // PieChart, which also draws entry labels and values by default.
        for (int i = 0; i < values.size(); i++) {
            float sweep = 360 * values.get(i) / total;
            paint.setColor(colors.get(i));
            canvas.drawArc(bounds, start, sweep, true, paint);
            start += sweep;
        }
    }
}

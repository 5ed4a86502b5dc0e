// Stand-in for the gauge chart library's GaugeChart, which Maven Central does not serve: a plain
// view that keeps its segments and needle angle and draws the segments along a half circle, left
// to right in proportion to their values, and a needle at the angle (0 left, 90 up, 180 right).
package com.numetriclabz.numandroidcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GaugeChart extends View {
    private static final int[] COLORS = {0xFFE53935, 0xFFFDD835, 0xFF43A047};
    private final List<ChartData> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int angle;

    public GaugeChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<ChartData> data) {
        this.data.clear();
        this.data.addAll(data);
        invalidate();
    }

    public void setAngle(int angle) {
        this.angle = angle;
        invalidate();
    }

    public int getAngle() {
        return angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        for (ChartData point : data) {
            total += point.value;
        }
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        float radius = Math.min(getWidth() / 2f, getHeight()) - stroke;
        float cx = getWidth() / 2f;
        float cy = radius + stroke;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        float start = 180;
        for (int i = 0; total > 0 && i < data.size(); i++) {
            float sweep = 180 * data.get(i).value / total;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(bounds, start, sweep, false, paint);
            start += sweep;
        }
        double needle = Math.toRadians(180 + angle);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(stroke / 4);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(needle)), cy + (float) (radius * Math.sin(needle)), paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, stroke / 2, paint);
    }
}

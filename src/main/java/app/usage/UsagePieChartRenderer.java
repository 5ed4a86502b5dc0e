/*
 * Builds the chart in its constructor, so creating the object is the whole job; values and labels
 * are paired by index, and each slice takes the colour at the same index.
 */
package app.usage;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.garrilia.studio.apps.wifi.password.hacker.R;

import java.util.List;

/**
 * Puts the data usage slices into the chart, in order, each in the colour of its legend dot.
 * The fragments pass at most five values, one for each colour.
 */
public class UsagePieChartRenderer {
    private static final int[] COLORS = {R.color.red_, R.color.yellow_, R.color.blue_, R.color.pink_, R.color.green_};

    public UsagePieChartRenderer(PieChart pieChart, Context context, List<Double> values, List<String> labels) {
        for (int i = 0; i < values.size(); i++) {
            // Example: values [2.0, 1.5] give a red_ slice, then a yellow_ one; labels must be at
            // least as long as values.
            pieChart.addSlice(values.get(i).floatValue(), labels.get(i), ContextCompat.getColor(context, COLORS[i]));
        }
    }
}

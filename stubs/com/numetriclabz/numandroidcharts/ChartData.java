// Stand-in for the gauge chart library's data point, which Maven Central does not serve: one value,
// the sweep of a gauge segment.
package com.numetriclabz.numandroidcharts;

public class ChartData {
    final float value;

    public ChartData(Float value) {
        this.value = value;
    }
}

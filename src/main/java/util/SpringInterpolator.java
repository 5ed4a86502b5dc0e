/*
 * A cosine swing inside an exponential decay moves the value around 1.
 */
package util;

import android.view.animation.Interpolator;

/**
 * A damped spring: overshoots 1, swings back and settles on it. The amplitude sets how fast the
 * swing dies down (smaller is faster), the frequency how often it swings.
 */
public class SpringInterpolator implements Interpolator {
    private final double amplitude;
    private final double frequency;

    public SpringInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // At t = 0 the value is 0. With amplitude 0.2, frequency 10 and t = 0.3, it is 1 −
        // 0.223·(−0.990) ≈ 1.22, an overshoot.
        return (float) (1 - Math.exp(-time / amplitude) * Math.cos(frequency * time));
    }
}

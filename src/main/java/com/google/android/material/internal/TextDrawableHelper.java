/*
 * Owns the TextPaint that a text drawable uses and caches the width of its text, re-measuring only
 * after something marks it dirty. setTextAppearance applies the appearance's measure and draw
 * state to the paint, marks the width dirty and notifies the delegate. Font loads that finish
 * later, or fail, reach the same delegate through fontCallback. The delegate is held weakly, so
 * every notification is skipped once it has been collected.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

public class TextDrawableHelper {

    /**
     * Anti-aliasing is set at construction; the rest comes from the text appearance.
     */
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private TextAppearance textAppearance;
    /**
     * Both outcomes mark the width dirty and tell the delegate, since a different typeface can
     * change the measured width.
     */
    private final TextAppearanceFontCallback fontCallback =
            new TextAppearanceFontCallback() {
                @Override
                public void onFontRetrievalFailed(int reason) {
                    textWidthDirty = true;
                    TextDrawableDelegate delegate = delegateRef.get();
                    if (delegate != null) {
                        delegate.onTextSizeChange();
                    }
                }

                @Override
                public void onFontRetrieved(@NonNull Typeface typeface, boolean fontResolvedSynchronously) {
                    // A synchronous result lands during updateMeasureState or updateDrawState
                    // inside setTextAppearance, which already marks the width dirty and notifies
                    // the delegate.
                    if (fontResolvedSynchronously) {
                        return;
                    }

                    textWidthDirty = true;
                    TextDrawableDelegate delegate = delegateRef.get();
                    if (delegate != null) {
                        delegate.onTextSizeChange();
                    }
                }
            };

    /**
     * Weak, so this helper does not keep the drawable alive; every use checks get() for null.
     */
    private WeakReference<TextDrawableDelegate> delegateRef;

    private float textWidth;
    private boolean textWidthDirty = true;

    public TextDrawableHelper(@Nullable TextDrawableDelegate delegate) {
        this.delegateRef = new WeakReference<>(null);
        setDelegate(delegate);
    }

    /**
     * The text argument is ignored while the cache is clean, so a caller that changes the text
     * must call setTextWidthDirty(true) first or get the old width.
     */
    public float getTextWidth(String text) {
        if (!textWidthDirty) {
            return textWidth;
        }
        textWidth = measureTextWidth(text);
        textWidthDirty = false;
        return textWidth;
    }

    /**
     * Null text measures as zero width rather than failing.
     */
    private float measureTextWidth(@Nullable CharSequence text) {
        if (text == null) {
            return 0;
        }
        return textPaint.measureText(text, 0, text.length());
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public void setTextWidthDirty(boolean textWidthDirty) {
        this.textWidthDirty = textWidthDirty;
    }

    public void setDelegate(@Nullable TextDrawableDelegate delegate) {
        this.delegateRef = new WeakReference<>(delegate);
    }

    public void setTextAppearance(TextAppearance textAppearance, Context context) {
        // Passing the same appearance again does nothing, including no delegate callbacks.
        if (this.textAppearance != textAppearance) {
            this.textAppearance = textAppearance;

            if (textAppearance != null) {
                textAppearance.updateMeasureState(context, textPaint, fontCallback);
                TextDrawableDelegate delegate = delegateRef.get();
                if (delegate != null) {
                    // The delegate's state goes onto the paint after updateMeasureState and before updateDrawState, so updateDrawState runs
                    // with that state already set.
                    textPaint.drawableState = delegate.getState();
                }
                textAppearance.updateDrawState(context, textPaint, fontCallback);
                // Set after both updates so the next getTextWidth re-measures with the new paint.
                textWidthDirty = true;
            }

            // Runs even when the appearance is set to null, so the delegate still hears of the
            // change.
            TextDrawableDelegate delegate = delegateRef.get();
            if (delegate != null) {
                delegate.onTextSizeChange();
                delegate.onStateChange(delegate.getState());
            }
        }
    }

    /**
     * Requires a non-null appearance set earlier through setTextAppearance.
     */
    public void updateTextPaintDrawState(Context context) {
         textAppearance.updateDrawState(context, textPaint, fontCallback);
     }
    public TextAppearance getTextAppearance() {
        return textAppearance;
    }

    /**
     * Implemented by the drawable that owns this helper, which supplies its drawable state and
     * receives size and state change callbacks.
     */
    public interface TextDrawableDelegate {

        int[] getState();
        void onTextSizeChange();
        boolean onStateChange(int[] state);
    }
}

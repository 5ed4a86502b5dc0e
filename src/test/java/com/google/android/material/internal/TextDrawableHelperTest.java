/*
 * Checks that TextDrawableHelper keeps its measured text width until it is marked dirty, and that
 * measuring null text gives zero.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextDrawableHelperTest {

    @Test
    public void measuredWidthIsKeptUntilMarkedDirty() {
        TextDrawableHelper helper = new TextDrawableHelper(null);
        helper.getTextPaint().setTextSize(40f);

        float shortWidth = helper.getTextWidth("ab");
        // The width of "ab" is still returned for the longer text, which shows that the text
        // passed in is ignored until the width is marked dirty.
        assertEquals(shortWidth, helper.getTextWidth("a much longer text"), 0f);

        helper.setTextWidthDirty(true);
        // After setTextWidthDirty(true) the next call measures again, so the longer text gives a
        // different width.
        assertNotEquals(shortWidth, helper.getTextWidth("a much longer text"), 0f);
        assertEquals(0f, new TextDrawableHelper(null).getTextWidth(null), 0f);
    }
}

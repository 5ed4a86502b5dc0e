// Stand-in for AVLoadingIndicatorView (com.wang.avi), a loading animation view that is not served
// here: a plain View that its layout colours, shown and hidden by smoothToShow and smoothToHide.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No fade or animation here, unlike the library's fade-in.
     */
    public void smoothToShow() {
        setVisibility(VISIBLE);
    }

    public void smoothToHide() {
        setVisibility(GONE);
    }
}

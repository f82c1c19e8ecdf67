/*
 * A LinearLayout subclass that adds no behavior of its own; each constructor only forwards its
 * arguments to the matching LinearLayout constructor.
 */
package com.teltavik.supertv.indiatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class CustomIndicatorView extends LinearLayout {

    public CustomIndicatorView(Context context) {
        super(context);
    }

    public CustomIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

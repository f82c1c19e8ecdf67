/*
 * A LinearLayoutManager that checks vertical focus moves before the normal search. A move past the
 * first or last item keeps focus where it is, and a move to a row below the visible ones scrolls
 * that row in first.
 */
package com.teltavik.supertv.indiatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public class FocusFixedLinearLayoutManager extends LinearLayoutManager {

    public FocusFixedLinearLayoutManager(Context context) {
        super(context);
    }

    public FocusFixedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FocusFixedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        int currentPosition = getPosition(getFocusedChild());
        // This holds the adapter's item count, not the number of laid-out children.
        int childCount = getItemCount();
        int lastPosition = findLastVisibleItemPosition();
        switch (direction) {
            case View.FOCUS_UP: {
                currentPosition--;
                break;
            }
            case View.FOCUS_DOWN: {
                currentPosition++;
                break;
            }

            // Left, right and other directions keep the current position, so they pass the range
            // test and go to the default search.
            default: {
                break;
            }
        }

        // Stepping above row 0 or past the last row returns the focused view, so focus stays where
        // it is.
        if (currentPosition < 0 || currentPosition >= childCount) {
            return focused;
        }

        // Example: with 10 items and rows 0 to 5 shown, Down from row 5 targets 6, which is
        // greater than 5, so the list scrolls to row 6 before the default search runs.
        if (currentPosition > lastPosition) {
            scrollToPosition(currentPosition);
        }
        return super.onInterceptFocusSearch(focused, direction);
    }
}

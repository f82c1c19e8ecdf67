/*
 * Builds a PointFingerPrintAdapter over three entries and binds one holder to them in the order 0,
 * 2, 1, 2. This checks that each bind sets the text from its own entry instead of keeping the
 * previous one. Going by the asserts, "+" shows as itself, "1" shows as "*" and "0" shows as empty
 * text.
 */
package com.teltavik.supertv.fp.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each point cell shows its own entry, whatever the holder showed before. */
@RunWith(RobolectricTestRunner.class)
public class PointFingerPrintAdapterTest {

    @Test
    public void reboundHolderShowsItsNewEntry() {
        Context context = RuntimeEnvironment.getApplication();
        PointFingerPrintAdapter adapter = new PointFingerPrintAdapter(new String[]{"+", "1", "0"}, context, 20);
        PointFingerPrintAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);

        adapter.onBindViewHolder(holder, 0);
        assertEquals("+", holder.tv.getText().toString());
        // Binding "0" right after "+", and again right after "*", must clear the text both times.
        adapter.onBindViewHolder(holder, 2);
        assertEquals("", holder.tv.getText().toString());
        adapter.onBindViewHolder(holder, 1);
        assertEquals("*", holder.tv.getText().toString());
        adapter.onBindViewHolder(holder, 2);
        assertEquals("", holder.tv.getText().toString());
    }
}

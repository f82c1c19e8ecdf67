/*
 * Robolectric tests that lay out a NineGridImageView at an exact width of 320 with unbounded
 * height, then check child count, child bounds and the tag each adapter set. adapter() tags each
 * ImageView with its item so a test can tell which data a child shows, and baseAdapter() does the
 * same through an ArrayAdapter that reuses convertView. The cases cover five items and then four
 * on the same view, a single image in fill style, and rebuilding children after an empty adapter.
 */
package com.mitano.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Images laid out in the grid calculateGridParam computes: 3 columns, and 2x2 for four images. */
@RunWith(RobolectricTestRunner.class)
public class NineGridImageViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private NineGridImageViewAdapter<String> adapter(List<String> urls) {
        return new NineGridImageViewAdapter<String>(urls) {
            @Override
            public void onDisplayImage(Context context, View imageView, String picItem, int position) {
                // The tag records which item this child was given, so assertions can check item
                // order by position.
                imageView.setTag(picItem);
            }

            @Override
            public View generateImageView(Context context, int index) {
                return new ImageView(context);
            }
        };
    }

    private void layout(NineGridImageView grid) {
        // An exact width of 320 fixes the cell size; an unspecified height lets the grid report
        // its own height from its row count.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Lays out at the measured size so each child's left, top, right and bottom can be read.
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
    }

    private static Rect bounds(View v) {
        return new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    @Test
    public void fiveImagesFillThreeColumnsThenFourMakeTwoByTwo() {
        NineGridImageView grid = new NineGridImageView(context);
        grid.setAdapter(adapter(Arrays.asList("a", "b", "c", "d", "e")));
        layout(grid);

        // 320 wide, gap 10: cells of 100, two rows
        assertEquals(5, grid.getChildCount());
        // Two rows of 100 plus one gap of 10 gives 210.
        assertEquals(210, grid.getMeasuredHeight());
        assertEquals(new Rect(0, 0, 100, 100), bounds(grid.getChildAt(0)));
        // The third child sits in column 2: left = 2 × (100 + 10) = 220, right = 320.
        assertEquals(new Rect(220, 0, 320, 100), bounds(grid.getChildAt(2)));
        // The fifth child is row 1, column 1: left and top are both 110.
        assertEquals(new Rect(110, 110, 210, 210), bounds(grid.getChildAt(4)));
        assertEquals("e", grid.getChildAt(4).getTag());

        // Reuses the same view with a new adapter, so children from the five-item layout must be
        // replaced or rebound.
        grid.setAdapter(adapter(Arrays.asList("p", "q", "r", "s")));
        layout(grid);

        assertEquals(4, grid.getChildCount());
        assertEquals(new Rect(110, 0, 210, 100), bounds(grid.getChildAt(1)));
        // With four items the third child wraps to the second row at left 0, instead of taking
        // column 2 as in the five-item layout.
        assertEquals(new Rect(0, 110, 100, 210), bounds(grid.getChildAt(2)));
        assertEquals(new Rect(110, 110, 210, 210), bounds(grid.getChildAt(3)));
        assertEquals("s", grid.getChildAt(3).getTag());
    }

    @Test
    public void singleImageInFillStyleFitsTheWidth() {
        NineGridImageView grid = new NineGridImageView(context);
        grid.setShowStyle(NineGridImageView.STYLE_FILL);
        grid.setAdapter(adapter(Arrays.asList("a")));
        layout(grid);

        // one column: the 600x600 image takes the 320 width, not two cells of it
        assertEquals(new Rect(0, 0, 320, 320), bounds(grid.getChildAt(0)));
        // The single cell is square, so the grid height equals its 320 width.
        assertEquals(320, grid.getMeasuredHeight());
    }

    private ArrayAdapter<String> baseAdapter(String... items) {
        return new ArrayAdapter<String>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses convertView when the grid passes one, so a view reused from earlier data
                // must still get the new item's tag.
                View v = convertView != null ? convertView : new ImageView(context);
                v.setTag(getItem(position));
                return v;
            }
        };
    }

    @Test
    public void baseAdapterViewsComingBackAfterEmptyDataShowTheNewItems() {
        NineGridImageView grid = new NineGridImageView(context);
        grid.setBaseAdapter(baseAdapter("a", "b"));
        grid.setBaseAdapter(baseAdapter());
        // An empty adapter leaves the grid with no children.
        assertEquals(0, grid.getChildCount());

        grid.setBaseAdapter(baseAdapter("x", "y", "z"));
        assertEquals(3, grid.getChildCount());
        // Tags x, y and z show that the rebuilt children carry the new items, not a or b from the
        // first adapter.
        assertEquals("x", grid.getChildAt(0).getTag());
        assertEquals("y", grid.getChildAt(1).getTag());
        assertEquals("z", grid.getChildAt(2).getTag());
    }
}

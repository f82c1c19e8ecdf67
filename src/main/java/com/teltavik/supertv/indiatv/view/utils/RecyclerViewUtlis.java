/*
 * Configures a RecyclerView's layout manager and default item animator in linear, staggered or
 * grid form, and moves key focus to the row an adapter reports as selected. Each setup method
 * replaces whatever layout manager the list already had. The focus helpers read the selected
 * position from the adapter types they recognise, fall back to position 0 for any other adapter,
 * and look that position's child up through the layout manager.
 */
package com.teltavik.supertv.indiatv.view.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.teltavik.supertv.indiatv.adapter.ChannelRecAdapter;
import com.teltavik.supertv.indiatv.adapter.ChannelTypeRecAdapter;
import com.teltavik.supertv.indiatv.adapter.MailRecAdapter;
import com.teltavik.supertv.indiatv.adapter.ProgramRecAdapter;
import com.teltavik.supertv.indiatv.adapter.ProgramSeriesListAdapter;
import com.teltavik.supertv.indiatv.adapter.ProgramTypeRecAdapter;

/*
*@description: RecyclerView 工具类
*/
public class RecyclerViewUtlis {
    private static final String TAG = "RecyclerViewUtlis";

    /********************
     * 竖向布局
     ******************/
    public static void initLinearLayoutWithoutDivid(Context context, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /********************
     * 横向布局
     ******************/
    public static void initLinearLayoutHorizontal(Context context, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /********************
     * 瀑布流布局竖向
     ******************/
    public static void initStaggeredVertical(Context context, RecyclerView recyclerView, int count) {
        // count is the number of spans; in vertical orientation that is the number of columns, so
        // 3 gives three columns of items of uneven height.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(count, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /********************
     * 瀑布流布局横向
     ******************/
    public static void initStaggeredHorizontal(Context context, RecyclerView recyclerView, int count) {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(count, StaggeredGridLayoutManager.HORIZONTAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /********************
     * GridView布局横向
     ******************/
    public static void initGridLayoutHorizontal(Context context, RecyclerView recyclerView, int spanCount) {
        GridLayoutManager layoutManagerGV = new GridLayoutManager(context, spanCount);
        // In horizontal orientation spanCount sets the number of rows and items fill each column
        // top to bottom before moving right; with 2 spans, positions 0 and 1 share the first
        // column.
        layoutManagerGV.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManagerGV);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /********************
     * GridView布局竖向
     ******************/
    public static void initGridLayoutVertical(Context context, RecyclerView recyclerView, int spanCount) {
        GridLayoutManager layoutManagerGV = new GridLayoutManager(context, spanCount);
        layoutManagerGV.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManagerGV);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /****************
     * 设置RecyclerView焦点在当前item上
     ***************/
    public static boolean requestFocusForRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Stays 0 unless the adapter is one of the types checked below; the checks are
        // independent, so if an adapter matched more than one type the last match would win.
        int currentSelectPosition = 0;
        if (adapter instanceof ProgramTypeRecAdapter) {
            currentSelectPosition = ((ProgramTypeRecAdapter) adapter).getCurrentSelectPosition();
        }
        if (adapter instanceof ProgramRecAdapter) {
            currentSelectPosition = ((ProgramRecAdapter) adapter).getCurrentSelectPosition();
        }
        if (adapter instanceof ChannelTypeRecAdapter) {
            currentSelectPosition = ((ChannelTypeRecAdapter) adapter).getCurrentSelectPosition();
        }
        if (adapter instanceof ChannelRecAdapter) {
            currentSelectPosition = ((ChannelRecAdapter) adapter).getCurrentSelectPosition();
        }
        if (adapter instanceof ProgramSeriesListAdapter) {
            currentSelectPosition = ((ProgramSeriesListAdapter) adapter).getCurrentSelectPosition();
        }
        if (adapter instanceof MailRecAdapter) {
            currentSelectPosition = ((MailRecAdapter) adapter).getCurrentSelectPosition();
        }
        Log.i("Key", "requestFocusForRecyclerView currentSelectPosition = " + currentSelectPosition);
        final int finalCurrentSelectPosition = currentSelectPosition;
        // findViewByPosition only returns a child that is currently laid out, so a selected row
        // scrolled off screen comes back null.
        View view = recyclerView.getLayoutManager().findViewByPosition(currentSelectPosition);
        if (view == null) {
            // Scrolling does not create the row's view immediately, so the lookup and focus
            // request are queued with post to run later on the UI thread, after the scroll has
            // normally been laid out.
            recyclerView.scrollToPosition(currentSelectPosition);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // The cast needs a LinearLayoutManager or a subclass such as
                    // GridLayoutManager; with a staggered layout it throws ClassCastException. If
                    // the row still has no view, focus is left where it was.
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    View view = manager.findViewByPosition(finalCurrentSelectPosition);
                    if (view != null) {
                        view.requestFocus();
                    }
                }
            });
            // Returns true before the deferred focus request has run, so the result does not say
            // whether focus was granted.
            return true;
        } else {
            view.requestFocus();
        }
        return true;
    }

    /****************
     * 获取recyclerView的当前view
     ***************/
    public static View getRecyclerViewCurrentSubView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Only ChannelTypeRecAdapter supplies a position here; every other adapter yields position
        // 0.
        int currentSelectPosition = 0;
        if (adapter instanceof ChannelTypeRecAdapter) {
            currentSelectPosition = ((ChannelTypeRecAdapter) adapter).getCurrentSelectPosition();
        }
        Log.i("Key", "getRecyclerViewCurrentSubView currentSelectPosition = " + currentSelectPosition);
        View view = recyclerView.getLayoutManager().findViewByPosition(currentSelectPosition);
        // This branch repeats the lookup on the same manager and position without scrolling, so
        // callers receive null when the selected row is off screen; the cast also requires a
        // LinearLayoutManager.
        if (view == null) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            View subView = manager.findViewByPosition(currentSelectPosition);
            return subView;
        } else {
            return view;
        }
    }
}

/*
 * Tests the list adapters the app's screens use. Most tests build a view holder against a detached
 * FrameLayout, bind one item, then read the row's views or fire its click or focus listener. The
 * paged channel and mail lists are set in a real RecyclerView inside a started activity instead.
 * laidOut gives that list a fixed 1920 by 20000 size, so its child count equals the rows the
 * adapter exposes for the current page. press gives one row focus and a key, then lays out again
 * to count the rows of the page turned to.
 */
package com.teltavik.supertv.indiatv.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.base.IUIHandler;
import com.teltavik.supertv.indiatv.base.UIHandler;
import com.teltavik.supertv.indiatv.bean.ChannelDto;
import com.teltavik.supertv.indiatv.bean.ProgramSimpleDto;
import com.teltavik.supertv.indiatv.bean.ProgramTypeDto;
import com.teltavik.supertv.indiatv.db.tables.BMailHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

/** Each adapter inflates its row layout and binds one bean into it; clicks report the row's key. */
@RunWith(RobolectricTestRunner.class)
public class ProgramAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Only a parent for inflation; createViewHolder does not attach the holders to it.
     */
    private final FrameLayout parent = new FrameLayout(context);

    /**
     * The poster path is derived from the id, e.g. id 11 gives /posters/11.jpg.
     */
    private static ProgramSimpleDto program(long id, String title) {
        ProgramSimpleDto dto = new ProgramSimpleDto();
        dto.setProgramId(id);
        dto.setTitle(title);
        dto.setPoster("/posters/" + id + ".jpg");
        return dto;
    }

    @Test
    public void programRowShowsTitleAndClickReportsProgramId() {
        ProgramRecAdapter adapter = new ProgramRecAdapter(context,
                Arrays.asList(program(11, "Morning News"), program(12, "Cricket Live")));
        // Arrays, because lambdas can only capture effectively final locals; -1 marks that no
        // click has been seen yet.
        final long[] clicked = {-1, -1};
        adapter.setOnItemClickLitener((view, index, programId) -> {
            clicked[0] = index;
            clicked[1] = programId;
        });
        ProgramRecAdapter.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 1);

        assertEquals("Cricket Live", ((TextView) holder.itemView.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("", holder.itemView.getTag());
        holder.itemView.performClick();
        assertEquals(1, clicked[0]);
        assertEquals(12, clicked[1]);
        // A click also moves the adapter's current selection to the clicked index.
        assertEquals(1, adapter.getCurrentSelectPosition());
    }

    @Test
    public void typeRowShowsTitleAndReportsTypeOnClickAndFocus() {
        ProgramTypeRecAdapter adapter = new ProgramTypeRecAdapter(context,
                Arrays.asList(new ProgramTypeDto(1, "Favourites"), new ProgramTypeDto(7, "Sports")));
        final int[] clicked = {-1};
        final int[] focused = {-1};
        adapter.setOnItemClickLitener((view, index, type) -> clicked[0] = type);
        adapter.setOnItemFocusListener((view, index, hasFocus, type) -> focused[0] = type);
        ProgramTypeRecAdapter.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 1);

        TextView name = holder.itemView.findViewById(R.id.type_item_name);
        assertEquals("Sports", name.getText().toString());
        holder.itemView.performClick();
        assertEquals(7, clicked[0]);
        // The row's own focus listener is called directly with hasFocus true, so no focus change
        // in a view tree is needed; it must report the type and select the name text.
        holder.itemView.getOnFocusChangeListener().onFocusChange(holder.itemView, true);
        assertEquals(7, focused[0]);
        assertTrue(name.isSelected());
    }

    @Test
    public void audioTrackRowShowsLanguageNameAndDolby() {
        // The description's codec decides the Dolby suffix: ac3 gives "Hindi Dolby", aac gives
        // plain "Tamil". The language codes show as full names.
        ProgramSeriesListAdapter adapter = new ProgramSeriesListAdapter(context, Arrays.asList(
                new IjkTrackInfo(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO, "hin", "AUDIO, ac3, 384 kb/s, 48000 Hz"),
                new IjkTrackInfo(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO, "tam", "AUDIO, aac, 128 kb/s, 48000 Hz")));
        ProgramSeriesListAdapter.PlayerDramaViewHolder first = adapter.createViewHolder(parent, 0);
        ProgramSeriesListAdapter.PlayerDramaViewHolder second = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(first, 0);
        adapter.bindViewHolder(second, 1);

        assertEquals("Hindi Dolby", ((TextView) first.itemView.findViewById(R.id.tv_series_item_number)).getText().toString());
        assertEquals("Tamil", ((TextView) second.itemView.findViewById(R.id.tv_series_item_number)).getText().toString());
    }

    @Test
    public void schemaSpinnerShowsEntriesInBlack() {
        // Position 1 through getView and position 0 through getDropDownView check that both paths
        // map positions to the array; only the dropdown row's colour is checked.
        SchemaArrayAdapter adapter = new SchemaArrayAdapter(context, new String[]{"16:9", "4:3"});
        TextView item = (TextView) adapter.getView(1, null, parent);
        TextView row = (TextView) adapter.getDropDownView(0, null, parent);

        assertEquals("4:3", item.getText().toString());
        assertEquals("16:9", row.getText().toString());
        assertEquals(Color.BLACK, row.getCurrentTextColor());
    }

    /**
     * Pending main-looper work, such as a posted layout request after setData, runs first. Then
     * the list is measured and laid out at an exact 1920 by 20000, tall enough that every exposed
     * row gets a child view.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1920, 20000);
        return rv;
    }

    /**
     * The list sits in an activity's content view so its rows can take focus and receive key
     * events.
     */
    private RecyclerView listOf(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(rv);
        return laidOut(rv);
    }

    /** Presses a key on the focused row, then lays the list out again; returns the rows shown. */
    private static int press(RecyclerView rv, int row, int keyCode) {
        // Focus is requested before the key is dispatched to that same row, so the row's key
        // handling runs as if it were focused.
        rv.getChildAt(row).requestFocus();
        rv.getChildAt(row).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return laidOut(rv).getChildCount();
    }

    @Test
    public void pagedListsShowTheRowsOfEachPageTheyTurnTo() {
        List<ChannelDto> channels = new ArrayList<>();
        List<BMailHistory> mails = new ArrayList<>();
        // Fifteen items make two pages of ten: page 0 holds items 1 to 10, page 1 items 11 to 15.
        for (int i = 1; i <= 15; i++) {
            ChannelDto channel = new ChannelDto();
            channel.setCustomNo(String.valueOf(i));
            channel.setTitle("Channel " + i);
            channels.add(channel);
            BMailHistory mail = new BMailHistory();
            mail.setTitle("Mail " + i);
            mails.add(mail);
        }
        // One UIHandler with a null target is shared by both adapters; nothing in this test reads
        // what it delivers.
        UIHandler<IUIHandler> handler = new UIHandler<>(null);
        ChannelRecAdapter channelAdapter = new ChannelRecAdapter(context, channels, handler);
        // Empty listeners are set on both adapters before the key presses that reach the page
        // edges.
        channelAdapter.setOnCircleListener(new ChannelRecAdapter.OnCircleListener() {
            public void beforeOnTop() {}
            public void onTop() {}
            public void beforeOnBottom() {}
            public void onBottom() {}
        });
        MailRecAdapter mailAdapter = new MailRecAdapter(context, mails, handler);
        mailAdapter.setOnCircleListener(new MailRecAdapter.OnCircleListener() {
            public void beforeOnTop() {}
            public void onTop() {}
            public void beforeOnBottom() {}
            public void onBottom() {}
        });

        for (RecyclerView rv : Arrays.asList(listOf(channelAdapter), listOf(mailAdapter))) {
            // Page 0 shows ten rows. Down on its last row (index 9) turns to page 1 with five
            // rows, and down on that page's last row (index 4) wraps to page 0. Up on the first
            // row wraps to the last page, and up again returns to page 0.
            assertEquals(10, rv.getChildCount());
            assertEquals(5, press(rv, 9, KeyEvent.KEYCODE_DPAD_DOWN));   // page 1: rows 11..15
            assertEquals(10, press(rv, 4, KeyEvent.KEYCODE_DPAD_DOWN));  // wraps to page 0
            assertEquals(5, press(rv, 0, KeyEvent.KEYCODE_DPAD_UP));     // wraps to the last page
            assertEquals(10, press(rv, 0, KeyEvent.KEYCODE_DPAD_UP));    // back to page 0
        }
    }

    @Test
    public void listsShowAsManyRowsAsTheNewData() {
        ProgramRecAdapter programs = new ProgramRecAdapter(context, Arrays.asList(program(1, "A"), program(2, "B")));
        RecyclerView programList = listOf(programs);
        // setData replaces the list: the row count follows the new size, growing from 2 to 3, then
        // shrinking to 1.
        programs.setData(Arrays.asList(program(1, "A"), program(2, "B"), program(3, "C")));
        assertEquals(3, laidOut(programList).getChildCount());
        programs.setData(Collections.singletonList(program(4, "D")));
        assertEquals(1, laidOut(programList).getChildCount());

        IjkTrackInfo hindi = new IjkTrackInfo(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO, "hin", "AUDIO, aac");
        // The same track object listed more than once counts as separate rows, and an empty list
        // leaves no child views.
        ProgramSeriesListAdapter tracks = new ProgramSeriesListAdapter(context, Arrays.asList(hindi, hindi));
        RecyclerView trackList = listOf(tracks);
        tracks.setData(Arrays.asList(hindi, hindi, hindi));
        assertEquals(3, laidOut(trackList).getChildCount());
        tracks.setData(Collections.emptyList());
        assertEquals(0, laidOut(trackList).getChildCount());
    }
}

package com.teltavik.supertv.indiatv.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.bean.ProgramSimpleDto;
import com.teltavik.supertv.indiatv.bean.ProgramTypeDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

/** Each adapter inflates its row layout and binds one bean into it; clicks report the row's key. */
@RunWith(RobolectricTestRunner.class)
public class ProgramAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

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
        holder.itemView.getOnFocusChangeListener().onFocusChange(holder.itemView, true);
        assertEquals(7, focused[0]);
        assertTrue(name.isSelected());
    }

    @Test
    public void audioTrackRowShowsLanguageNameAndDolby() {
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
        SchemaArrayAdapter adapter = new SchemaArrayAdapter(context, new String[]{"16:9", "4:3"});
        TextView item = (TextView) adapter.getView(1, null, parent);
        TextView row = (TextView) adapter.getDropDownView(0, null, parent);

        assertEquals("4:3", item.getText().toString());
        assertEquals("16:9", row.getText().toString());
        assertEquals(Color.BLACK, row.getCurrentTextColor());
    }
}

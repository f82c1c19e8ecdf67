/*
 * Lists the player's tracks as text rows, labelling each by its language's full name, numbering
 * generic "Audio" tracks and marking AC3 tracks as Dolby. Clicks report the row position and then
 * record it as selected, and setCurrentSelectPosition rebinds the old and new rows directly on the
 * calling thread. When an OnCircleListener is set, Up on the first row and Down on the last row
 * are consumed and handed to it instead of moving focus.
 */
package com.teltavik.supertv.indiatv.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.utlis.FormatUtils;

import java.util.List;

import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public class ProgramSeriesListAdapter extends RecyclerView.Adapter<ProgramSeriesListAdapter.PlayerDramaViewHolder> {

    /**
     * Selected track row, or -1 after setData with an empty or null list.
     */
    private int mCurrentSelectPosition = 0;
    private LayoutInflater mInflater;
    private Context mContext;
    private List<IjkTrackInfo> mData;
    private OnItemClickLitener mOnItemClickLitener;
    private OnItemFocusListener onItemFocusListener;
    private OnCircleListener onCircleListener;

    public void setOnCircleListener(OnCircleListener onCircleListener) {
        this.onCircleListener = onCircleListener;
    }

    public ProgramSeriesListAdapter(Context context, List<IjkTrackInfo> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
        if (mData != null && mData.size() > 0) {
            mCurrentSelectPosition = 0;
        }
    }

    public int getCurrentSelectPosition() {
        return mCurrentSelectPosition;
    }

    /**
     * Rebinds both the previous and the new row at once; does nothing when the row is already
     * selected.
     */
    public void setCurrentSelectPosition(int currentSelectPosition) {
        if (mCurrentSelectPosition != currentSelectPosition) {
            notifyItemChanged(mCurrentSelectPosition);
            mCurrentSelectPosition = currentSelectPosition;
            notifyItemChanged(currentSelectPosition);
        }
    }

    @Override
    public PlayerDramaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.layout_program_series_item, viewGroup, false);
        PlayerDramaViewHolder holder = new PlayerDramaViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PlayerDramaViewHolder holder, final int position) {
//        普通，杜比
        String language = FormatUtils.getFullName(mData.get(position).getLanguage());
        // Tracks whose language resolves to the generic "Audio" get a 1-based number: the third
        // row reads "Audio 3".
        if ("Audio".equals(language)) {
            language += " " + (position + 1);
        }
        String labelDolby = "";
        // Any track whose inline info contains "ac3", in any letter case, gets the Dolby suffix.
        if (mData.get(position).getInfoInline().toLowerCase().contains("ac3")) {
            labelDolby = " Dolby";
        }
        holder.tv_series_item_number.setText(language + labelDolby);
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the selection is stored, so during the callback
                    // getCurrentSelectPosition still returns the previous row.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                    mCurrentSelectPosition = position;
                }
            });
        }
        if (onItemFocusListener != null) {
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    holder.tv_series_item_number.setSelected(hasFocus);
                    // The row view is passed as both the view and the parent argument.
                    onItemFocusListener.onItemFocusChanged(v, v, position, hasFocus);
                }
            });
        }
        if (onCircleListener != null) {
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The position is read from the holder when the key arrives, not the one
                    // captured at bind time.
                    if (holder.getAdapterPosition() == 0) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                            onCircleListener.onUpKey(holder.getAdapterPosition());
                            return true;
                        }
                    } else if (holder.getAdapterPosition() == mData.size() - 1) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                            onCircleListener.onDownKey();
                            return true;
                        }
                    }
                    // Any other key, or a key release, is left to the default handling.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setOnItemFocusListener(OnItemFocusListener onItemFocusListener) {
        this.onItemFocusListener = onItemFocusListener;
    }

    /**
     * Starts on row 0, or -1 when the new list is null or empty, and rebinds every row.
     */
    public void setData(List<IjkTrackInfo> trackInfo) {
        mData = trackInfo;
        if (mData != null && mData.size() > 0) {
            mCurrentSelectPosition = 0;
        } else {
            mCurrentSelectPosition = -1;
        }
        notifyDataSetChanged();
    }

    public static class PlayerDramaViewHolder extends RecyclerView.ViewHolder {
        TextView tv_series_item_number;

        public PlayerDramaViewHolder(View itemView) {
            super(itemView);
            tv_series_item_number = itemView.findViewById(R.id.tv_series_item_number);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public interface OnItemFocusListener {
        void onItemFocusChanged(View view, View parent, int position, boolean hasFocus);
    }

    /**
     * onUpKey gets the first row's position, which is always 0 there; onDownKey fires for Down on
     * the last row.
     */
    public interface OnCircleListener {
        void onUpKey(int position);

        void onDownKey();
    }

}

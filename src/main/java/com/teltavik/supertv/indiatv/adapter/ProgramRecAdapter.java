/*
 * Binds a flat list of programs to poster-and-title cells and forwards click, long-click and focus
 * events with the cell position, adding the program id for clicks and long clicks. The first cell
 * of every group of four is tagged as a left edge. mCurrentSelectPosition is updated only by
 * clicks and clamped by setData, and it never triggers a rebind itself. setData replaces the list
 * and refreshes every cell.
 */
package com.teltavik.supertv.indiatv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.bean.ProgramSimpleDto;
import com.teltavik.supertv.indiatv.utlis.GlideUtils;

import java.util.List;

public class ProgramRecAdapter extends RecyclerView.Adapter<ProgramRecAdapter.ViewHolder> {

    private Context mContext;
    private List<ProgramSimpleDto> mDataList;
    /**
     * Last clicked position; setData keeps it inside the list and sets it to 0 when the list is
     * empty.
     */
    private int mCurrentSelectPosition = 0;
    private OnItemClickLitener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemFocusListener mOnItemFocusListener;

    public ProgramRecAdapter(Context context, List<ProgramSimpleDto> dataList) {
        mContext = context;
        mDataList = dataList;
        if (mDataList != null && mDataList.size() > 0) {
            mCurrentSelectPosition = 0;
        }
    }

    public int getCurrentSelectPosition() {
        return mCurrentSelectPosition;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public void setOnItemFocusListener(OnItemFocusListener onItemFocusListener) {
        this.mOnItemFocusListener = onItemFocusListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_program_home, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Positions 0, 4, 8 and so on get the tag; every other cell gets an empty tag so a
        // recycled cell does not keep a stale one.
        if (position % 4 == 0) {
            holder.itemView.setTag("LeftEdge");
        } else {
            holder.itemView.setTag("");
        }
        final ProgramSimpleDto programSimpleDto = mDataList.get(position);
        holder.tx_app_name.setText(programSimpleDto.getTitle());
        String imgPath = programSimpleDto.getPoster();
        // The poster path goes through generateProgramPosterUri with two empty extra arguments
        // before loading into the icon.
        GlideUtils.LoadImage(mContext, GlideUtils.generateProgramPosterUri(imgPath, "", ""), holder.iv_app_icon);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked position is stored before the listener runs, so the listener can
                    // read it through getCurrentSelectPosition.
                    mCurrentSelectPosition = position;
                    mOnItemClickListener.onItemClick(holder.itemView, position, programSimpleDto.getProgramId());
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(holder.itemView, position, programSimpleDto.getProgramId());
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
        if (mOnItemFocusListener != null) {
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The title's selected state follows focus.
                    holder.tx_app_name.setSelected(hasFocus);
                    mOnItemFocusListener.onItemFocusChanged(v, position, hasFocus);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public void setData(List<ProgramSimpleDto> dataList) {
        mDataList = dataList;
        if (getItemCount() > 0) {
            // Clamps the old selection into the new list: selection 7 with 5 new items becomes 4;
            // an empty list resets it to 0.
            mCurrentSelectPosition = mCurrentSelectPosition > getItemCount() - 1 ? (getItemCount() - 1) : mCurrentSelectPosition;
        } else {
            mCurrentSelectPosition = 0;
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_app_icon;
        private TextView tx_app_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_app_icon = itemView.findViewById(R.id.iv_app_icon);
            tx_app_name = itemView.findViewById(R.id.tv_app_name);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int index, long programId);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int index, long programId);
    }

    public interface OnItemFocusListener {
        void onItemFocusChanged(View view, int index, boolean hasFoucs);
    }
}

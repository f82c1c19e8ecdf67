/*
 * Shows program categories as text rows and reports clicks and focus changes with the row position
 * and the category's type value. Clicks record the selection without rebinding,
 * setCurrentSelectPosition rebinds the old and new rows, and setData clamps the selection into the
 * new list.
 */
package com.teltavik.supertv.indiatv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.bean.ProgramTypeDto;

import java.util.List;

public class ProgramTypeRecAdapter extends RecyclerView.Adapter<ProgramTypeRecAdapter.ViewHolder> {

    private Context mContext;
    private List<ProgramTypeDto> mDataList;
    /**
     * Starts at 0 and stays 0 for an empty list, so 0 alone does not mean a row exists.
     */
    private int mCurrentSelectPosition;
    private OnItemClickLitener mOnItemClickListener;
    private OnItemFocusListener mOnItemFocusListener;

    public ProgramTypeRecAdapter(Context context, List<ProgramTypeDto> dataList) {
        mCurrentSelectPosition = 0;
        mContext = context;
        mDataList = dataList;
        if (mDataList != null && mDataList.size() > 0) {
            mCurrentSelectPosition = 0;
        }
    }

    public int getCurrentSelectPosition() {
        return mCurrentSelectPosition;
    }

    /**
     * Rebinds the old and new rows so their looks swap; does nothing when the row is already
     * selected.
     */
    public void setCurrentSelectPosition(int currentSelectPosition) {
        if (mCurrentSelectPosition != currentSelectPosition) {
            notifyItemChanged(mCurrentSelectPosition);
            mCurrentSelectPosition = currentSelectPosition;
            notifyItemChanged(currentSelectPosition);
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemFocusListener(OnItemFocusListener onItemFocusListener) {
        this.mOnItemFocusListener = onItemFocusListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_progtype_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final ProgramTypeDto programTypeDto = mDataList.get(position);
        holder.tx_type_name.setText(programTypeDto.getTitle());
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the callback, so the listener can read it back through
                    // getCurrentSelectPosition.
                    mCurrentSelectPosition = position;
                    mOnItemClickListener.onItemClick(holder.itemView, position, programTypeDto.getType());
                }
            });
        }
        if (mOnItemFocusListener != null) {
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    holder.tx_type_name.setSelected(hasFocus);
                    // Focus events carry the category type as well as the position.
                    mOnItemFocusListener.onItemFocusChanged(v, position, hasFocus, programTypeDto.getType());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public void setData(List<ProgramTypeDto> dataList) {
        mDataList = dataList;
        if (getItemCount() > 0) {
            // Clamps to the last row: selection 6 with 4 categories becomes 3; an empty list
            // resets it to 0.
            mCurrentSelectPosition = mCurrentSelectPosition > getItemCount() - 1 ? (getItemCount() - 1) : mCurrentSelectPosition;
        } else {
            mCurrentSelectPosition = 0;
        }
        // Rebinds rows 0 to getItemCount() - 1 in place; no insertions or removals are reported to
        // the RecyclerView.
        notifyItemRangeChanged(0, getItemCount());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tx_type_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tx_type_name = itemView.findViewById(R.id.type_item_name);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int index, int type);
    }

    public interface OnItemFocusListener {
        void onItemFocusChanged(View view, int index, boolean hasFocus, int type);
    }
}

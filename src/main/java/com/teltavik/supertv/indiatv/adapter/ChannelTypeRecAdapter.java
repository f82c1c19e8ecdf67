/*
 * Shows channel categories as one unpaged list. It tracks a selected row, which is changed on
 * click through posted redraws, separately from each item's isCurrent flag. updateCurMark sets
 * isCurrent by type, and that flag decides whether the playing marker is visible. Up on the first
 * row or down on the last row calls the OnCircleListener instead of moving focus, and the click
 * and focus callbacks pass the category type along with the position.
 */
package com.teltavik.supertv.indiatv.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.base.UIHandler;
import com.teltavik.supertv.indiatv.bean.ProgramTypeDto;

import java.util.List;

/**
 * 频道类型列表RecyclerView适配器
 */
public class ChannelTypeRecAdapter extends RecyclerView.Adapter<ChannelTypeRecAdapter.ViewHolder>
{
    private Context mContext;
    private List<ProgramTypeDto> mDataList;
    private OnItemClickLitener mOnItemClickListener;
    private OnItemFocusListener mOnItemFocusListener;
    private OnCircleListener onCircleListener;  // 循环滚动需要


    /**
     * Selected row; it starts at 0 even when the list is empty.
     */
    private int mCurrentSelectPosition = 0;

    private UIHandler handler;

    public ChannelTypeRecAdapter(Context context, List<ProgramTypeDto> datas, UIHandler handler) {
        this.mContext = context;
        this.handler = handler;
        this.mDataList = datas;
        if (this.mDataList != null && this.mDataList.size() > 0) {
            mCurrentSelectPosition = 0;
        }
    }

    public int getCurrentSelectPosition() {
        return mCurrentSelectPosition;
    }

    public void setCurrentSelectPosition(final int currentSelectPosition) {
        // Skips posting when the value is unchanged. Otherwise the old row is notified before it
        // is overwritten and the new row after, so both are redrawn.
        if (mCurrentSelectPosition != currentSelectPosition){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(mCurrentSelectPosition);
                    mCurrentSelectPosition = currentSelectPosition;
                    notifyItemChanged(mCurrentSelectPosition);
                }
            });
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemFocusListener(OnItemFocusListener listener)
    {
        this.mOnItemFocusListener = listener;
    }

    public void setOnCircleListener(OnCircleListener listener) {
        this.onCircleListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_channeltype_list_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * 绑定数据的操作
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.itemView.setTag("ListType");
        final ProgramTypeDto programTypeDto = mDataList.get(position);
        holder.tx_type_name.setText(programTypeDto.getTitle());
        if (programTypeDto.isCurrent()){ // 当前频道类型，播放标记显示
            holder.v_current_bg.setVisibility(View.VISIBLE);
        }else {
            holder.v_current_bg.setVisibility(View.GONE);
        }

        //控制点击事件 并且传递 最终点击位置的 position
        if (mOnItemClickListener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The selection redraw is posted, so it lands after onItemClick returns.
                    setCurrentSelectPosition(position);
                    mOnItemClickListener.onItemClick(holder.itemView, position, programTypeDto.getType());
                }
            });
        }

        //设置点击 焦点改变时的监听器传递 最终点击位置的 position
        if (mOnItemFocusListener != null) {
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View view, boolean hasFocus)
                {
                    holder.tx_type_name.setSelected(hasFocus);
                    // Reports the category type so the listener needs no list lookup.
                    mOnItemFocusListener.onItemFocusChanged(view, position, hasFocus, programTypeDto.getType());
                }
            });
        }

        // 循环事件监听器
        if (onCircleListener != null) {
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {

                            // Up on the first row is consumed and onTop is called; any wrap-around
                            // is left to the listener.
                            if (holder.getAdapterPosition() == 0) {
                                onCircleListener.onTop();
                                return true;
                            }
                        }
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Down on the last row is consumed the same way, calling onBottom.
                            if (holder.getAdapterPosition() == mDataList.size() - 1){
                                onCircleListener.onBottom();
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }


    @Override
    public int getItemCount()
    {
        return mDataList != null ? mDataList.size() : 0;
    }

    //define interface
    public static interface OnItemClickLitener
    {
        void onItemClick(View view, int position, int type);
    }

    public static interface OnItemFocusListener {
        void onItemFocusChanged(View view, int position, boolean isFocus, int type);
    }

    //定义圆周监听器
    public static interface OnCircleListener {
        void onTop();
        void onBottom();
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tx_type_name;
        private View v_current_bg;

        public ViewHolder(View view)
        {
            super(view);
            v_current_bg = view.findViewById(R.id.v_current_bg);
            tx_type_name = view.findViewById(R.id.type_item_name);
        }
    }

    public void setData(List<ProgramTypeDto> data) {
        // Empties the previously held list object in place and refreshes before swapping in the
        // new list. This runs synchronously, unlike the posted updates elsewhere.
        mDataList.clear();
        notifyDataSetChanged();
        mDataList = data;
        if (getItemCount() > 0){
            // Clamps the selection into range; for example, selection 7 with 5 new items becomes
            // 4.
            mCurrentSelectPosition = mCurrentSelectPosition > (getItemCount() - 1) ? (getItemCount() - 1) : mCurrentSelectPosition;
        }else {
            mCurrentSelectPosition = 0;
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    public void updateCurMark(int selectType) {
       // Marks isCurrent only on items whose type equals selectType and clears it on all others.
       // Flags change immediately, but the redraw is posted.
       for (int i=0; i<getItemCount(); i++){
           mDataList.get(i).setCurrent(mDataList.get(i).getType() == selectType);
       }
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyItemRangeChanged(0, getItemCount());
            }
        });
    }
}

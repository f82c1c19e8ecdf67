/*
 * Shows a channel list ten rows at a time. mPageIndex and mPageNum pick which slice of mDataList
 * the RecyclerView binds, and onBindViewHolder, getItemId and getItemCount all map a row to a list
 * index as mPageIndex * 10 + position. Pressing up on the first row or down on the last row turns
 * the page, wrapping between the first and last pages, and calls the OnCircleListener hooks around
 * the turn. Selection changes and data swaps are posted to the UIHandler, so they take effect
 * after the calling method has returned. Every data swap resets the view to the first page.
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
import com.teltavik.supertv.indiatv.bean.ChannelDto;
import com.teltavik.supertv.indiatv.utlis.MyLog;

import java.util.List;

/**
 * 频道列表RecyclerView适配器
 */
public class ChannelRecAdapter extends RecyclerView.Adapter<ChannelRecAdapter.ViewHolder>
{
    private Context mContext;
    private List<ChannelDto> mDataList;
    private OnItemClickLitener mOnItemClickListener;
    private OnItemFocusListener onItemFocusListener;
    private OnCircleListener onCircleListener;

    /**
     * Zero-based page shown now; the rows bound are list indices mPageIndex*10 through
     * mPageIndex*10+9.
     */
    private volatile int mPageIndex = 0;    // 分页 页码
    /**
     * Set by calcPageData or updatePageIndex; 0 for an empty list, and 25 channels give 3.
     */
    private volatile int mPageNum = 1;    // 分页 总页码数，每页10项
    private UIHandler handler;
    /**
     * Row position within the current page, not an index into mDataList; -1 means no row is
     * selected.
     */
    private int mCurrentSelectPosition = -1;  // 频道列表默认无焦点

    public int getCurrentSelectPosition() {
        return mCurrentSelectPosition;
    }

    /**
     * The old position is notified before it is overwritten and the new one after, so both rows
     * are redrawn. Because the change runs later on the handler, getCurrentSelectPosition still
     * returns the old value right after this call.
     */
    public void setCurrentSelectPosition(final int currentSelectPosition) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(mCurrentSelectPosition);
                mCurrentSelectPosition = currentSelectPosition;
                notifyItemChanged(mCurrentSelectPosition);
            }
        });
    }

    public ChannelRecAdapter(Context context, List<ChannelDto> datas, UIHandler handler)
    {
        this.mContext = context;
        this.handler = handler;
        // Resets to the first page and derives mPageNum from the list size before the list is
        // stored.
        calcPageData(datas.size());
        this.mDataList = datas;
        if (this.mDataList != null && this.mDataList.size() > 0) {
            mCurrentSelectPosition = 0; // channel列表默认第一项设置焦点
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_channel_list_item, viewGroup, false);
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
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position)
    {
        holder.itemView.setTag("LeftEdge");
        // Maps the page-relative row to the list index; for example, page 2, row 3 gives 23.
        final int realPosition = mPageIndex * 10 + position;
        MyLog.d("updateChannelList","itemCount = " + getItemCount() + ", realPosition = " +realPosition + ", position = " + position
                + ", mDataList.size() = " + mDataList.size() + ", mPageNum = " + mPageNum + ", mPageIndex = " + mPageIndex);
        // A row whose index falls past the end of the list keeps its previous text and listeners.
        if (realPosition > mDataList.size() - 1){
            return;
        }

        final ChannelDto channelDto = mDataList.get(realPosition);
        String channelNumber = channelDto.getCustomNo();

        holder.mChannelNoView.setText(channelNumber);
        holder.mChannelNameView.setText(channelDto.getTitle());

        //控制点击事件 并且传递 最终点击位置的 position
        if (mOnItemClickListener != null)
        {
            // The click reports the list index realPosition, not the row position.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    MyLog.d("ChannelRecAdapter", "setOnClickListener realPosition = " +realPosition);
                    mOnItemClickListener.onItemClick(holder.itemView, realPosition);
                }
            });
        }

        //设置点击 焦点改变时的监听器传递 最终点击位置的 position
        if (onItemFocusListener != null)
        {
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View view, boolean hasFocus)
                {
                    MyLog.d("ChannelRecAdapter", "onFocusChange ");
                    holder.mChannelNoView.setSelected(hasFocus);
                    holder.mChannelNameView.setSelected(hasFocus);
                    // Passes the row position within the page, together with the channel's program
                    // id.
                    onItemFocusListener.onItemFocusChanged(view, position, hasFocus, channelDto.getProgramId());
                }
            });
        }

        // 循环事件监听器
        if (onCircleListener != null) {
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key-down events for up and down are acted on. Every other key, and
                    // every key-up event, returns false, so default focus movement still happens.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                            // beforeOnTop runs on every up press, including presses that do not
                            // reach the top row.
                            onCircleListener.beforeOnTop();
                            // Example with 25 channels: up on page 1 goes to page 0, row 9. Up on
                            // page 0 wraps to page 2, where the tail is 25 % 10 = 5, so newCur is
                            // 4, the last of five rows.
                            if (holder.getAdapterPosition() == 0) {
                                int newCur = 9;
                                if (mPageIndex > 0){
                                    mPageIndex--;
                                    newCur = 9;
                                }else {
                                    mPageIndex = mPageNum - 1;
                                    int tail = mDataList.size()%10;
                                    // A tail of 0 means the last page is full, so row 9 is its
                                    // last row.
                                    newCur = tail == 0 ? 9:(tail-1);
                                }
                                // The new page may hold a different number of rows, so the
                                // whole list is refreshed.
                                notifyDataSetChanged();
                                // Posted, so the highlight moves after the page rebind has been
                                // queued.
                                setCurrentSelectPosition(newCur);
                                onCircleListener.onTop();
                                return true;
                            }
                        }
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                            onCircleListener.beforeOnBottom();
                            // Down on the last row of the last page wraps to page 0; on any other
                            // page it goes to the next page. Either way the selection moves to row
                            // 0.
                            if (holder.getAdapterPosition() == getItemCount() - 1){
                                if (mPageIndex == mPageNum - 1){  // 最后页
                                    mPageIndex = 0;
                                }else {
                                    mPageIndex++;
                                }
                                notifyDataSetChanged();
                                setCurrentSelectPosition(0);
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
    public long getItemId(int position) {
        // Uses the same row-to-list-index mapping as onBindViewHolder.
        return position + mPageIndex * 10;
    }

    @Override
    public int getItemCount()
    {
        if (mDataList == null){
            return 0;
        }else {
            // Up to ten items fit on one page. Beyond that, full pages hold 10 and the last page
            // holds the remainder; for example, 25 items on page 2 give 25 - 20 = 5.
            if (mDataList.size() <= 10){
                return mDataList.size();
            }else {
                 if (mPageIndex == mPageNum - 1){
                     return mDataList.size() - mPageIndex * 10;
                 }else {
                     return 10;
                 }
            }
        }
    }

    //define interface
    public static interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }

    public static interface OnItemFocusListener {
        void onItemFocusChanged(View view, int position, boolean isFocus, long programId);
    }

    //定义圆周监听器
    public static interface OnCircleListener {
        void beforeOnTop();
        void onTop();
        void beforeOnBottom();
        void onBottom();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemFocusListener(OnItemFocusListener listener) {
        this.onItemFocusListener = listener;
    }

    public void setOnCircleListener(OnCircleListener listener) {
        this.onCircleListener = listener;
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView mChannelNameView;
        private TextView mChannelNoView;

        public ViewHolder(View view)
        {
            super(view);
            mChannelNameView = view.findViewById(R.id.channel_item_btn);
            mChannelNoView = view.findViewById(R.id.channel_item_no);
        }
    }

   // 设置数据
    public void setData(final List<ChannelDto> data) {
        // The list swap, page reset and refresh run together on the handler. The selection goes to
        // the first row, or to -1 when the new list is empty.
        handler.post(new Runnable() {
            @Override
            public void run() {
                calcPageData(data.size());
                mDataList = data;
                if (mDataList != null && mDataList.size() > 0) {
                    mCurrentSelectPosition = 0;
                }else {
                    mCurrentSelectPosition = -1; // 列表中无数据，则当前无播放、无焦点
                }
                notifyDataSetChanged();
            }
        });

    }

    // 分页计算
    private void calcPageData(int totalDataSize) {
        int totalPage = 1; // 总页数
        mPageIndex = 0;
        if (totalDataSize > 0){
            if (totalDataSize < 10){
                totalPage = 1;
            }else {
                // Rounds up: 20 items give 2 pages and 21 give 3. A size of 0 or less yields 0
                // pages.
                totalPage = totalDataSize % 10 != 0 ? (totalDataSize / 10 + 1): (totalDataSize / 10);
            }
        }else {
            totalPage = 0;
        }
        mPageNum = totalPage;
    }

    /**
     * 根据当前项位置和数据总数更新分页页码
     */
    public void updatePageIndex(int channelNum, int totalDataSize) {
        // 分页计算
        int totalPage = 1; // 总页数
        if (totalDataSize > 0){
            if (totalDataSize < 10){
                totalPage = 1;
            }else {
                totalPage = totalDataSize % 10 != 0 ? (totalDataSize / 10 + 1): (totalDataSize / 10);
            }
        }else {
            totalPage = 0;
        }
        // 计算当前项在第几页
        int page = channelNum / 10;
        mPageNum = totalPage;
        mPageIndex = page;
    }
}

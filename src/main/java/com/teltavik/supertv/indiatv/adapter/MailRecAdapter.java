/*
 * Shows mail history as pages of ten rows, mapping each row to the full list through mPageIndex so
 * the RecyclerView only ever sees the rows of the current page. The page count comes from the list
 * size in calcPageData or updatePageIndex. When an OnCircleListener is set, the D-pad key listener
 * turns to the previous page from the first row and to the next page from the last row, wrapping
 * past both ends. Selection changes and setData are posted through the UIHandler, so they take
 * effect after the current call returns, while key navigation changes mPageIndex at once. Clicks
 * report absolute list indexes, and focus events report page-relative positions plus the mail id.
 */
package com.teltavik.supertv.indiatv.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.orange.utils.DateFormat;
import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.base.UIHandler;
import com.teltavik.supertv.indiatv.db.tables.BMailHistory;
import com.teltavik.supertv.indiatv.utlis.MyLog;

import java.util.List;

public class MailRecAdapter extends RecyclerView.Adapter<MailRecAdapter.ViewHolder> {

    private final static String TAG = "MailRecAdapter";
    /**
     * Zero-based page shown; a row maps to list index row + mPageIndex * 10.
     */
    private volatile int mPageIndex; //当前page
    /**
     * Number of ten-row pages, 0 for an empty list; 25 mails give 3.
     */
    private volatile int mPageNum;
    /**
     * Page-relative selected row, or -1 when there is no mail.
     */
    private int mCurrentSelectPosition = -1;
    private Context mContext;
    private List<BMailHistory> mDataList;
    private OnItemClickLitener mOnItemClickListener;
    private OnItemFocusListener onItemFocusListener;
    private OnCircleListener onCircleListener;
    private UIHandler handler;

    /**
     * The list's size is read before any null check, so dataList must be non-null; the adapter
     * starts on page 0 with row 0 selected when there are mails.
     */
    public MailRecAdapter(Context context, List<BMailHistory> dataList, UIHandler handler) {
        mPageIndex = 0;
        mPageNum = 1;
        mContext = context;
        this.handler = handler;
        int size = dataList.size();
        calcPageData(size);

        mDataList = dataList;
        if (mDataList != null && mDataList.size() > 0) {
            mCurrentSelectPosition = 0;
        }
    }

    public int getCurrentSelectPosition() {
        return mCurrentSelectPosition;
    }

    /**
     * The inequality is checked now, but the swap runs later on the handler, so the row notified
     * as old is whatever is selected when the runnable runs; both rows are rebound so their
     * selected look updates.
     */
    public void setCurrentSelectPosition(final int currentSelectPosition) {
        if (mCurrentSelectPosition != currentSelectPosition) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(mCurrentSelectPosition);
                    mCurrentSelectPosition = currentSelectPosition;
                    notifyItemChanged(currentSelectPosition);
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_mail_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int pos) {
        // Every row gets the same tag whatever its position.
        holder.itemView.setTag("MailEdge");
        // Converts the page-relative position to a list index: on page 2, row 3 is mail 23.
        final int realPosition = pos + mPageIndex * 10;
        final BMailHistory mail = mDataList.get(realPosition);

        holder.mMailTitleView.setText(mail.getTitle());
        holder.mMailContentView.setText(mail.getCont());
        // The create time is formatted three times and joined as weekday, date, then hour.
        String week = DateFormat.longToString(mail.getCreateTime(), "E.");
        String hour = DateFormat.longToString(mail.getCreateTime(), "HH:mm");
        String date = DateFormat.longToString(mail.getCreateTime(), "dd.MMM.");
        holder.mMailCreateTimeView.setText(week + " " + date + " " + hour);
        // Only an importance of exactly 1 shows the marker.
        holder.mMailImportance.setVisibility(mail.getImportance() == 1 ? View.VISIBLE : View.GONE);
        holder.mMailOpenStatusView.setText(mail.getIsOpened() ? "READ" : "UNREAD");
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLog.d(TAG, "setOnClickListener realPosition = " + realPosition);
                    // Clicks report the absolute list index, not the row on the page.
                    mOnItemClickListener.onItemClick(holder.itemView, realPosition);
                }
            });
        }
        if (onItemFocusListener != null) {
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    MyLog.d(TAG, "onFocusChange ");
                    holder.mMailTitleView.setSelected(hasFocus);
                    holder.mMailContentView.setSelected(hasFocus);
                    holder.mMailCreateTimeView.setSelected(hasFocus);
                    // Unlike clicks, focus reports the page-relative position, along with the mail
                    // id.
                    onItemFocusListener.onItemFocusChanged(v, pos, hasFocus, mail.getId());
                }
            });
        }
        if (onCircleListener != null) {
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                            // beforeOnTop fires on every Up press on any row, even when no page
                            // turn follows.
                            onCircleListener.beforeOnTop();
                            // Only the first row of the page turns the page.
                            if (holder.getAdapterPosition() == 0) {
                                int selectPosition = 9; // last line
                                // A previous page is always a full one, so its tenth row exists.
                                if (mPageIndex > 0) {
                                    mPageIndex--;
                                } else {
                                    mPageIndex = mPageNum - 1;  // last page
                                    // Wrapping from the first page lands on the last page, whose
                                    // last row is size % 10 minus one: 25 mails select row 4, 30
                                    // mails select row 9.
                                    int nums = mDataList.size() % 10;
                                    selectPosition = nums == 0 ? 9 : nums - 1;
                                }
                                // Every visible row now shows different mail and the row count
                                // may change, so the whole list is refreshed.
                                notifyDataSetChanged();
                                setCurrentSelectPosition(selectPosition);
                                onCircleListener.onTop();
                                // Consuming the key keeps the default focus search from acting on
                                // it.
                                return true;
                            }
                        }
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Like beforeOnTop, this fires for Down on any row.
                            onCircleListener.beforeOnBottom();
                            if (holder.getAdapterPosition() == getItemCount() - 1) {
                                // The last page wraps back to the first, making navigation
                                // circular.
                                if (mPageIndex == mPageNum - 1)
                                    mPageIndex = 0;
                                else
                                    mPageIndex++;
                                notifyDataSetChanged();
                                // The selection update is posted, so it lands after this refresh.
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
        // Absolute list index by the same mapping as binding: row 2 on page 1 gives 12.
        return position + mPageIndex * 10;
    }

    @Override
    public int getItemCount() {
        if (mDataList == null)
            return 0;

        // Ten or fewer mails fit on one page, so no paging arithmetic is needed.
        if (mDataList.size() <= 10)
            return mDataList.size();
        else {
            // Only the last page can be short: with 25 mails on page 2 it has 25 - 20 = 5 rows.
            if (mPageIndex == mPageNum - 1)
                return mDataList.size() - mPageIndex * 10;
            return 10;
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemFocusListener(OnItemFocusListener mOnItemFocusListener) {
        this.onItemFocusListener = mOnItemFocusListener;
    }

    public void setOnCircleListener(OnCircleListener onCircleListener) {
        this.onCircleListener = onCircleListener;
    }

    /**
     * The swap runs later on the handler and reads data.size() there, so data must be non-null; it
     * returns to the first page and selects row 0, or -1 when the list is empty.
     */
    public void setData(final List<BMailHistory> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                calcPageData(data.size());
                mDataList = data;
                if (mDataList != null && mDataList.size() > 0) {
                    mCurrentSelectPosition = 0;
                } else {
                    mCurrentSelectPosition = -1;
                }
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Always returns to page 0; the page count is the ceiling of size / 10, so 7 gives 1, 30 gives
     * 3, 31 gives 4 and 0 gives 0.
     */
    private void calcPageData(int size) {
        mPageIndex = 0;
        mPageNum = (size > 0 ? (size < 10 ? 1 :
                (size % 10 != 0 ? (size / 10 + 1) : size / 10)) : 0);
    }

    /**
     * Recomputes the page count from allSize with the same rounding as calcPageData and moves to
     * the page holding removeIndex, e.g. 23 gives page 2; it neither notifies the list nor touches
     * the selection, so the caller must refresh.
     */
    public void updatePageIndex(int removeIndex, int allSize) {
        int pageNum;
        if (allSize > 0) {
            if (allSize < 10) {
                pageNum = 1;
            } else {
                if (allSize % 10 != 0) {
                    pageNum = allSize / 10 + 1;
                } else {
                    pageNum = allSize / 10;
                }
            }
        } else {
            pageNum = 0;
        }
        mPageNum = pageNum;
        mPageIndex = removeIndex / 10;
    }

    /**
     * Holds the title, content, time, importance and read-status views, looked up once per
     * inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mMailTitleView;
        private TextView mMailContentView;
        private TextView mMailCreateTimeView;
        private ImageView mMailImportance;
        private TextView mMailOpenStatusView;

        public ViewHolder(View itemView) {
            super(itemView);
            mMailTitleView = itemView.findViewById(R.id.mail_item_title);
            mMailContentView = itemView.findViewById(R.id.mail_item_content);
            mMailCreateTimeView = itemView.findViewById(R.id.mail_item_time);
            mMailImportance = itemView.findViewById(R.id.mail_item_importance);
            mMailOpenStatusView = itemView.findViewById(R.id.mail_item_open_status);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public interface OnItemFocusListener {
        void onItemFocusChanged(View view, int position, boolean hasFocus, long mailId);
    }

    /**
     * The before hooks fire on every Up or Down press; onTop and onBottom fire only after the page
     * has turned.
     */
    public interface OnCircleListener {

        void beforeOnTop();

        void onTop();

        void beforeOnBottom();

        void onBottom();
    }
}

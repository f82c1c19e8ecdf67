/*
 * Builds a popup panel for picking an audio track and an audio channel. It inflates its layout,
 * binds the views and reports each pick to a SelectListener. The three radio buttons report
 * channel indexes 0, 1 and 2. List rows report a track index and also refresh the current-language
 * label. The list stays empty until updateLangList is called, and its first call creates the
 * adapter and wires the row click and edge-key callbacks. Focus moves between the buttons and the
 * list through messages sent to mHandler.
 */
package com.teltavik.supertv.indiatv.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.adapter.ProgramSeriesListAdapter;
import com.teltavik.supertv.indiatv.utlis.FormatUtils;
import com.teltavik.supertv.indiatv.view.utils.RecyclerViewUtlis;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public class AudioLanguagesSetWindow extends RelativeLayout implements PopupRootKeyView.OnDispatchKeyListener {

    private static final String TAG = "AudioLanguagesSetWindow";

    private PopupRootKeyView.OnDispatchKeyListener mDispatchKeyListener;

    /**
     * Key events handed in by PopupRootKeyView go on to the listener set below; with none set, the
     * key is reported as not handled.
     */
    @Override
    public boolean onDispatchKey(View v, int keyCode, KeyEvent event) {
        if (mDispatchKeyListener != null) {
            return mDispatchKeyListener.onDispatchKey(v, keyCode, event);
        }
        return false;
    }

    public void setmDispatchKeyListener(PopupRootKeyView.OnDispatchKeyListener mDispatchKeyListener) {
        this.mDispatchKeyListener = mDispatchKeyListener;
    }

    private Context mActivity;
    private LayoutInflater inflater;
    private PopupRootKeyView mRootLayout;

    @BindView(R.id.rv_languages)
    RecyclerView rv_languages;//语言最新列表

    @BindView(R.id.audio_channel_default)
    RadioButton audio_channel_default;

    @BindView(R.id.audio_channel_left)
    RadioButton audio_channel_left;

    @BindView(R.id.audio_channel_right)
    RadioButton audio_channel_right;

    @BindView(R.id.tv_cur_lan)
    TextView tv_cur_lan;//当前语言


    private ProgramSeriesListAdapter rvAdapter;

    private List<IjkTrackInfo> mInfoList;

    /**
     * These are the values that requestChildFocus passes on and mHandler acts on: MSG_CAL_FOCUS
     * focuses the track list, and MSG_FOCUS_ON_RADIO_BTN focuses the checked channel button.
     */
    public static final int MSG_CAL_FOCUS = 0;
    public static final int MSG_FOCUS_ON_RADIO_BTN = 1;

    /**
     * This Handler is bound to the Looper of the thread that created the view, so each focus
     * request runs later from that thread's message queue, after the current event has been
     * handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "AudioLanguagesSetWindow handleMessage msg.what = " + msg.what);
           switch (msg.what){
                case MSG_CAL_FOCUS:
                    RecyclerViewUtlis.requestFocusForRecyclerView(rv_languages,rvAdapter);
                    break;
                case MSG_FOCUS_ON_RADIO_BTN:
                    // Focuses whichever channel button is checked. If several are checked, the
                    // last one in default, left, right order ends up with focus; if none is
                    // checked, focus does not move.
                    if(audio_channel_default.isChecked()){
                        audio_channel_default.requestFocus();
                    }
                    if(audio_channel_left.isChecked()){
                        audio_channel_left.requestFocus();
                    }
                    if(audio_channel_right.isChecked()){
                        audio_channel_right.requestFocus();
                    }
                    break;
                default:
                    break;
            }

        }
    };


    public AudioLanguagesSetWindow(Context context) {
        super(context);
        init(context);
    }

    public AudioLanguagesSetWindow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioLanguagesSetWindow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private SelectListener selectListener;

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void init(Context context) {
        this.mActivity = context;
        inflater = LayoutInflater.from(mActivity);
        mRootLayout = (PopupRootKeyView) inflater.inflate(R.layout.popup_options_audio_languages, null);
        // Fills the @BindView fields from the inflated tree. The listeners and layout manager
        // below use those fields, so this call must come first.
        ButterKnife.bind(this,mRootLayout);
        addView(mRootLayout);

        mRootLayout.setFocusable(true);
        mRootLayout.setFocusableInTouchMode(true);

        // Channel buttons report fixed indexes: default 0, left 1, right 2. A click does nothing
        // when no SelectListener is set.
        audio_channel_default.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectListener != null){
                    selectListener.onAudioItemClick(view,0);
                }
            }
        });

        audio_channel_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectListener != null){
                    selectListener.onAudioItemClick(view,1);
                }
            }
        });

        audio_channel_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectListener != null){
                    selectListener.onAudioItemClick(view,2);
                }
            }
        });

        LinearLayoutManager rvLayoutManager = new LinearLayoutManager(mActivity);
        rvLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_languages.setLayoutManager(rvLayoutManager);


        //构造数据
        mInfoList = new ArrayList<IjkTrackInfo>();

        setFocusable(true);
    }

    /**
     * 更新语言列表
     */
    public void updateLangList(Integer[] langArr, List<IjkTrackInfo> trackList, int selected) {
        // The list is emptied, and any existing adapter is told so, before it is refilled.
        // Afterwards selected must be a valid index into the refilled list, or the label lookup
        // below throws.
        mInfoList.clear();
        if (rvAdapter != null) {
            rvAdapter.notifyDataSetChanged();
        }

        // trackList must not be null; every track is copied and none is filtered. langArr is never
        // read.
        for (IjkTrackInfo info : trackList) {

                mInfoList.add(info);

        }



        // The adapter and its callbacks are created only on the first call; later calls only pass
        // the new list to setData.
        if (rvAdapter == null) {
            rvAdapter = new ProgramSeriesListAdapter(mActivity, mInfoList);
            rv_languages.setAdapter(rvAdapter);
            rvAdapter.setOnItemClickLitener(new ProgramSeriesListAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int langIndex) {

                    if(selectListener != null){
                        // The label changes only when a SelectListener is set. A full name "Audio"
                        // gets the 1-based row number, so index 2 shows "Audio 3". A track whose
                        // inline info contains "ac3" in any letter case gets " Dolby" appended, so
                        // a hypothetical "Hindi" becomes "Hindi Dolby".
                        selectListener.onLangItemClick(view, langIndex);

                        String lang = FormatUtils.getFullName(mInfoList.get(langIndex).getLanguage());
                        if ("Audio".equals(lang)) {
                            lang = lang + " " + (langIndex + 1);
                        }
                        //Controller上的显示
                        String labelDolby = "";
                        if(mInfoList.get(langIndex).getInfoInline().toLowerCase().contains("ac3")){
                            labelDolby = " Dolby";
                        }
                        tv_cur_lan.setText(lang + labelDolby);
                    }
                }
            });


            rvAdapter.setOnCircleListener(new ProgramSeriesListAdapter.OnCircleListener() {
                @Override
                public void onUpKey(int position) {
                    // Only an Up press on row 0 leaves the list, and it moves focus to the checked
                    // channel button.
                    if (position == 0) {
                        mHandler.sendEmptyMessage(MSG_FOCUS_ON_RADIO_BTN);
                    }
                }

                @Override
                public void onDownKey() {
                    // Resets the selection to row 0 and scrolls there. Focus is requested 200 ms
                    // later, so the scroll to the top is handled before the focus request.
                    rvAdapter.setCurrentSelectPosition(0);
                    rv_languages.scrollToPosition(0);
                    mHandler.sendEmptyMessageDelayed(MSG_CAL_FOCUS, 200);
                }


            });

        } else {
            rvAdapter.setData(mInfoList);
        }

        //默认显示选中语言
        if (mInfoList.size() > 0) {
            // Uses the same label rule as a row click, applied to the selected index. For example,
            // selected 0 with full name "Audio" shows "Audio 1".
            String lang_name = FormatUtils.getFullName(mInfoList.get(selected).getLanguage());
            if ("Audio".equals(lang_name)) {
                lang_name = lang_name + " " + (selected + 1);
            }
            //Controller上的显示
            String labelDolby = "";
            if(mInfoList.get(selected).getInfoInline().toLowerCase().contains("ac3")){
                labelDolby = " Dolby";
            }
            tv_cur_lan.setText(lang_name + labelDolby);
        }else{
            // An empty track list clears the label instead of reading index selected.
            tv_cur_lan.setText("");
        }
    }

    /**
     * msg should be MSG_CAL_FOCUS or MSG_FOCUS_ON_RADIO_BTN; any other value is only logged by the
     * handler.
     */
    public void requestChildFocus(int msg) {
        mHandler.sendEmptyMessage(msg);
    }

    /**
     * Returns true only when focusId is a channel button and there are no tracks, so Down has no
     * list row to reach. When tracks exist, the button cases fall through to false, and any other
     * id also gives false.
     */
    public boolean calSubViewsFocusOnDownKey(int focusId) {
        switch (focusId) {
            case R.id.audio_channel_default:
            case R.id.audio_channel_left:
            case R.id.audio_channel_right:
                if (mInfoList.size() == 0) {
                    return true;
                }
            default:
                return false;
        }
    }


    /**
     * Callbacks for the panel's picks. onLangItemClick gets the track's index in the list last
     * given to updateLangList; onAudioItemClick gets channel index 0, 1 or 2.
     */
    public interface SelectListener{
        /**
         * 切换语言 index
         * @param langIndex
         */
        void onLangItemClick(View view, int langIndex);

        void onAudioItemClick(View view,int channelIndex);
    }
}

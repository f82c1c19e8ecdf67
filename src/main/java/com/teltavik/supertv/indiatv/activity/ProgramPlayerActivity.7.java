package com.teltavik.supertv.indiatv.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import com.droidlogic.app.SystemControlManager;
import com.teltavik.orange.utils.DateFormat;
import com.teltavik.orange.utils.SystemTime;
import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.adapter.ChannelRecAdapter;
import com.teltavik.supertv.indiatv.adapter.ChannelTypeRecAdapter;
import com.teltavik.supertv.indiatv.adapter.MailRecAdapter;
import com.teltavik.supertv.indiatv.base.IUIHandler;
import com.teltavik.supertv.indiatv.base.UIHandler;
import com.teltavik.supertv.indiatv.bean.ChannelDto;
import com.teltavik.supertv.indiatv.bean.ProgramTypeDto;
import com.teltavik.supertv.indiatv.db.tables.BMailHistory;
import com.teltavik.supertv.indiatv.utlis.MyLog;
import com.teltavik.supertv.indiatv.view.PlayControllView;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class ProgramPlayerActivity extends Activity implements IUIHandler,
        SurfaceHolder.Callback {

    @BindView(R.id.rl_player_menu_view)
    RelativeLayout rl_player_menu_view;
    @BindView(R.id.rv_prog_type_listview)
    RecyclerView rv_prog_type_listview;
    @BindView(R.id.rv_channel_listview)
    RecyclerView rv_channel_listview;

    @BindView(R.id.rv_mails_listview)
    RecyclerView rv_mails_listview;

    @BindView(R.id.play_controller)
    PlayControllView play_controller;

    @BindView(R.id.current_date_tv)
    TextView current_date_tv;

    @BindView(R.id.type_scrollview)
    NestedScrollView type_scrollview;


    @BindView(R.id.ll_pay_qr)
    LinearLayout ll_pay_qr;


    private List<ChannelDto> allChannelListData;   // 全部直播频道

    private List<ChannelDto> channelListData;   // 当前频道分类下的直播频道

    /**
     * -1 until a channel has been chosen or calcChannelListItemFocus has run.
     */
    private int mCurrentPlayIndex = -1;

    private List<ProgramTypeDto> programTypeListDtoData;       // 节目类别列表

    private int channelType = 1;

    private int mProgType = -1; // 节目类型

    /**
     * Follows the focused category while browsing, and is copied into mProgType only when a
     * channel is actually switched.
     */
    private int mProgTypeForView = -1; // 为了焦点移动时节目类型的显示准备

    private long programId; // 当前节目ID

    private Integer mCustomNo;  // 节目自定义号

    private List<BMailHistory> bMailHistoryList;

    private ChannelTypeRecAdapter programTypeRecAdapter;
    private ChannelRecAdapter   liveListRecAdapter;
    private MailRecAdapter mailRecAdapter;

    /**
     * The handler is created with this activity; it carries the minute clock message sent by
     * updateTime.
     */
    private UIHandler<ProgramPlayerActivity> mUIHandler = new UIHandler<ProgramPlayerActivity>(
            this);

    private SystemControlManager mSystemControlManager;   // 系统特殊设定有关

    /**
     * Holds the custom number to query next, whether it was typed on keys or taken from the
     * selected channel.
     */
    private String mCustomNoFromKey = ""; // KEY用户输入的节目自定义号


    private boolean isChangeChannelIn500; // 500毫秒换台

    private ReentrantLock lock = new ReentrantLock();


    /**
     * @Title initSystemProperties
     * @Description 设定系统参数，亮度 对比度 饱和度 PQ模式
     * @return void
     */
    private void initSystemProperties() {
        // If the JNI library fails to load, mSystemControlManager stays null, and
        // restoreSystemProperties then does nothing.
        boolean ret = false;
        try {
            System.loadLibrary("systemcontrol_jni");
            ret = true;
            MyLog.d("sysset", "load systemcontrol_jni ok");
        } catch (UnsatisfiedLinkError ule) {
            ret = false;
            ule.printStackTrace();
            MyLog.d("sysset", "load systemcontrol_jni error");
        }

        if (ret) {
            mSystemControlManager = SystemControlManager.getInstance();

            if (mSystemControlManager != null) {
                mSystemControlManager.SetBrightness(47, 1);
                mSystemControlManager.SetContrast(60, 1);
                mSystemControlManager.SetSaturation(57, 1);
                mSystemControlManager.SetPQMode(3, 1, 0);

                // These values are read back only for logging.
                int brightness = mSystemControlManager.GetBrightness();
                int contrast = mSystemControlManager.GetContrast();
                int color = mSystemControlManager.GetSaturation();
                int pqmode = mSystemControlManager.GetPQMode();

                MyLog.d("sysset", "onResume initSystemProperties brightness=" + brightness
                        + " contrast=" + contrast + " color=" + color);
                MyLog.d("sysset", "onResume initSystemProperties PQMODE=" + pqmode);
            }
        }
    }

    /**
     * @Title restoreSystemProperties
     * @Description 恢复系统参数
     * @return void
     */
    private void restoreSystemProperties() {
        if (mSystemControlManager != null) {
            // Brightness, contrast and saturation go back to 50, and the PQ mode gets the same
            // arguments as in initSystemProperties.
            mSystemControlManager.SetBrightness(50, 1);
            mSystemControlManager.SetContrast(50, 1);
            mSystemControlManager.SetSaturation(50, 1);
            mSystemControlManager.SetPQMode(3, 1, 0);
            int brightness = mSystemControlManager.GetBrightness();
            int contrast = mSystemControlManager.GetContrast();
            int color = mSystemControlManager.GetSaturation();
            int pqmode = mSystemControlManager.GetPQMode();

            MyLog.d("sysset", "onDestroy restoreSystemProperties brightness=" + brightness
                    + " contrast=" + contrast + " color=" + color);
            MyLog.d("sysset", "onDestroy restoreSystemProperties PQMODE=" + pqmode);
        }
    }


    /**
     * @Title updateTime
     * @Description 更新系统的年月日星期时间
     * @return void
     */
    private void updateTime() {
        String week, time, date;
        // Each part reads the clock separately. The text shown is week, date and time joined by
        // single spaces.
        week = DateFormat.longToString(SystemTime.currentTimeMillis(), "E.");
        time = DateFormat.longToString(SystemTime.currentTimeMillis(), "HH:mm");
        date = DateFormat.longToString(SystemTime.currentTimeMillis(), "dd.MMM.");
        current_date_tv.setText(week + " " + date + " " + time);
        play_controller.updateDateTime(week + " " + date + " " + time);
        // Message 1000 brings this method back after 60 seconds, so the clock refreshes once a
        // minute for as long as the handler keeps delivering messages.
        mUIHandler.sendEmptyMessageDelayed(1000, 60 * 1000);
    }

    /**
     * @Title initProgTypeListView
     * @Description 初始化节目类型RecycleView
     * @return void
     */
    private void initProgTypeListView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_prog_type_listview.setLayoutManager(linearLayoutManager);
        rv_prog_type_listview.setHasFixedSize(false);

        ((SimpleItemAnimator) rv_prog_type_listview.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_prog_type_listview.setItemAnimator(null);

        programTypeListDtoData = new ArrayList<>();

    }

    /**
     * @Title initLiveChannelListView
     * @Description 初始化直播频道列表RecycleView
     * @return void
     */
    private void initLiveChannelListView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_channel_listview.setLayoutManager(linearLayoutManager);
        rv_channel_listview.setHasFixedSize(false);
        ((SimpleItemAnimator) rv_channel_listview.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_channel_listview.setItemAnimator(null);
        channelListData = new ArrayList<>();
    }


    /**
     * @Title initMailListView
     * @Description 初始化邮件列表RecycleView
     * @return void
     */
    private void initMailListView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_mails_listview.setLayoutManager(linearLayoutManager);
        rv_mails_listview.setHasFixedSize(false);
        ((SimpleItemAnimator) rv_mails_listview.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_mails_listview.setItemAnimator(null);
        bMailHistoryList = new ArrayList<>();
    }


    /**
     * 初始化节目类型列表数据
     */
    private void initProgTypeListViewData() {
        if (programTypeRecAdapter == null) {
            programTypeRecAdapter = new ChannelTypeRecAdapter(this, programTypeListDtoData, mUIHandler);
            rv_prog_type_listview.setAdapter(programTypeRecAdapter);
            /*
             * 当ITEM项被点击事件
             */
            programTypeRecAdapter.setOnItemClickLitener(new ChannelTypeRecAdapter.OnItemClickLitener() {

                @Override
                public void onItemClick(View view, int position, int type) {

                    MyLog.d("KeyAction", "programTypeRecAdapter onItemClick itemPosition = " + position);
                }
            });

            /*
             * 当ITEM项焦点发生变化时触发（主要用于更新节目类型列表）
             */
            programTypeRecAdapter.setOnItemFocusListener(new ChannelTypeRecAdapter.OnItemFocusListener() {

                @Override
                public void onItemFocusChanged(View view, int itemPosition, boolean isFocus, int type) {
                    if (isFocus) {
                        mProgTypeForView = type;

                        MyLog.i("KeyAction", "programTypeRecAdapter onItemFocusChanged mProgTypeForView = "
                                + mProgTypeForView + ", type = " + type +
                                "Tag = " + rv_channel_listview.getTag());

                        /* 当前焦点的分类与节目单展示的分类不同时，需要更新节目单数据 */
                        if (rv_channel_listview.getTag() == null) {
                            programTypeRecAdapter.updateCurMark(type);
                            rv_channel_listview.setTag(type);
                            getChannelDtoFromAllChannelListData(type, false);
                        } else if (((int) rv_channel_listview.getTag()) != type) {
                            programTypeRecAdapter.updateCurMark(type);
                            rv_channel_listview.setTag(type);
                            getChannelDtoFromAllChannelListData(type, false);
                        }
                    }
                }
            });

            programTypeRecAdapter.setOnCircleListener(new ChannelTypeRecAdapter.OnCircleListener() {

                @Override
                public void onTop() {
                    // Moving up past the first category wraps to the last one.
                    programTypeRecAdapter.setCurrentSelectPosition(programTypeRecAdapter.getItemCount() - 1);
                    rv_prog_type_listview.smoothScrollToPosition(programTypeRecAdapter.getItemCount() - 1);
                    requestListViewItemFocus(1);
                }

                @Override
                public void onBottom() {
                    // Moving down past the last category wraps to the first one.
                    programTypeRecAdapter.setCurrentSelectPosition(0);
                    rv_prog_type_listview.smoothScrollToPosition(0);
                    requestListViewItemFocus(1);
                }
            });

        } else {
            programTypeRecAdapter.setData(programTypeListDtoData);
        }
        // Marks the list as showing the playing category, so the first focus on that category does
        // not rebuild the channel list.
        rv_channel_listview.setTag(mProgType);
    }

    /**
     * 从allChannelListData中获取指定type的节目列表
     * @param programType (type of program)
     * @param needRefreshFocus 是否需要重新计算焦点项（true：需要）
     */
    private void getChannelDtoFromAllChannelListData(int programType, boolean needRefreshFocus) {

        // With no channels loaded, channelListData and the adapter are left exactly as they were.
        if ((allChannelListData == null) || (allChannelListData.size() == 0)) {
            return;
        }
        channelListData.clear();
        // A channel is added at most once, even when several of its types match, because of the
        // break below. It keeps its order from allChannelListData, and only id, title, custom
        // number and poster are copied.
        for (ChannelDto channelDto : allChannelListData) {
            List<ProgramTypeDto> programTypeDtoList = channelDto.getChannelType();
            if (programTypeDtoList == null || programTypeDtoList.size() <= 0) {
                continue;
            }
            for (ProgramTypeDto programTypeDto : programTypeDtoList) {
                if (programTypeDto.getType() == programType) {
                    ChannelDto channelDto1 = new ChannelDto();
                    channelDto1.setProgramId(channelDto.getProgramId());
                    channelDto1.setTitle(channelDto.getTitle());
                    channelDto1.setCustomNo(channelDto.getCustomNo());
                    channelDto1.setPoster(channelDto.getPoster());
                    channelListData.add(channelDto1);
                    break;
                }
            }
        }

        updateChannelListAdapter(needRefreshFocus);
    }

    /**
     * 更新节目单列表
     * @param isRefreshFocus 是否需要重新计算焦点项（true：需要）
     */
    private void updateChannelListAdapter(boolean isRefreshFocus) {
        if (liveListRecAdapter == null) {
            liveListRecAdapter = new ChannelRecAdapter(this, channelListData, mUIHandler);
            // Stable ids must be set before setAdapter, since RecyclerView refuses the change once
            // the adapter has observers.
            liveListRecAdapter.setHasStableIds(true);
            rv_channel_listview.setAdapter(liveListRecAdapter);
            /*
             * 当ITEM项被点击事件
             */
            liveListRecAdapter.setOnItemClickLitener(new ChannelRecAdapter.OnItemClickLitener() {

                @Override
                public void onItemClick(View view, int position) {
                    MyLog.i("KeyAction", "onItemClick position = " + position);
                    switchChannelByCustomNoByMenu(position);
                }
            });

            liveListRecAdapter.setOnCircleListener(new ChannelRecAdapter.OnCircleListener() {

                @Override
                public void beforeOnTop() {
                    // The category list is made unfocusable before the wrap, so that focus stays
                    // in the channel list.
                    channelTypeListCanGetFocus(false);
                }

                @Override
                public void onTop() {
                    // Moving up past the first channel wraps to the last one.
                    rv_channel_listview.smoothScrollToPosition(liveListRecAdapter.getItemCount() - 1);
                    requestListViewItemFocus(2);
                }

                @Override
                public void beforeOnBottom() {
                    channelTypeListCanGetFocus(false);
                }

                @Override
                public void onBottom() {
                    // Moving down past the last channel wraps to the first one.
                    rv_channel_listview.smoothScrollToPosition(0);
                    requestListViewItemFocus(2);
                }
            });

        } else {
            MyLog.d("updateChannelList", "liveListRecAdapter.setData(channelListData)");
            liveListRecAdapter.setData(channelListData);
        }

        if (isRefreshFocus) {
            /* 用户指定时需要重新计算焦点项 */
            calcChannelListItemFocus();
        }
    }


    private void updateMailListAdapter() {
        if (mailRecAdapter == null) {
            mailRecAdapter = new MailRecAdapter(this, bMailHistoryList, mUIHandler);
            // Set before setAdapter for the same reason as the channel adapter's stable ids.
            mailRecAdapter.setHasStableIds(true);
            rv_mails_listview.setAdapter(mailRecAdapter);
            /*
             * 当ITEM项被点击事件
             */
            mailRecAdapter.setOnItemClickLitener(new MailRecAdapter.OnItemClickLitener() {

                @Override
                public void onItemClick(View view, int position) {
                    MyLog.i("KeyAction", "onItemClick position = " + position);
                    // The position indexes bMailHistoryList, the list this adapter was created
                    // with.
                    showMailDialog(bMailHistoryList.get(position));
                }
            });

            mailRecAdapter.setOnCircleListener(new MailRecAdapter.OnCircleListener() {

                @Override
                public void beforeOnTop() {

                }

                @Override
                public void onTop() {
                    rv_mails_listview.smoothScrollToPosition(mailRecAdapter.getItemCount() - 1);
                    requestListViewItemFocus(3);
                }

                @Override
                public void beforeOnBottom() {
                    channelTypeListCanGetFocus(false);
                }

                @Override
                public void onBottom() {
                    rv_mails_listview.smoothScrollToPosition(0);
                    requestListViewItemFocus(3);
                }
            });

        } else {
            MyLog.d("updateMailListAdapter", "mailRecAdapter.setData(bMailHistoryList)");
            mailRecAdapter.setData(bMailHistoryList);
        }

        if (mailRecAdapter != null) {
            // After every update the selection and scroll go back to the first mail.
            mailRecAdapter.setCurrentSelectPosition(0);
        }
        rv_mails_listview.smoothScrollToPosition(0);
    }

    /**
     * @Title switchChannelByCustomNo
     * @Description 切换到频道列表中指定位置的频道，播放这一频道.
     * @return void
     */
    private void switchChannelByCustomNo(int index) {

        // The index must be inside channelListData. The lock is reentrant, so a nested call from
        // the same thread does not block.
        lock.lock();

        // Only this key-driven path sets the flag; the menu path leaves it unchanged.
        isChangeChannelIn500 = true;

        ChannelDto programDto = channelListData.get(index);
        // The category being browsed becomes the playing category once a channel from it is
        // chosen.
        mProgType = this.mProgTypeForView;
        mCurrentPlayIndex = index;

        if (rl_player_menu_view.getVisibility() == View.VISIBLE) {
            rl_player_menu_view.setVisibility(View.GONE);
        }
        if (ll_pay_qr.getVisibility() == View.VISIBLE) {
            ll_pay_qr.setVisibility(View.GONE);
        }

        // The chosen channel's custom number is put where key input would go, and the query then
        // plays it at once.
        mCustomNoFromKey =  programDto.getCustomNo();
        queryChannelByCustomNumRightNow();

        lock.unlock();

    }

    /**
     * Same steps as switchChannelByCustomNo, except that isChangeChannelIn500 is not touched and
     * the menu-specific query is used.
     */
    private void switchChannelByCustomNoByMenu(int index) {
        lock.lock();

        ChannelDto programDto = channelListData.get(index);
        mProgType = this.mProgTypeForView;
        mCurrentPlayIndex = index;

        if (rl_player_menu_view.getVisibility() == View.VISIBLE) {
            rl_player_menu_view.setVisibility(View.GONE);
        }
        if (ll_pay_qr.getVisibility() == View.VISIBLE) {
            ll_pay_qr.setVisibility(View.GONE);
        }

        mCustomNoFromKey = programDto.getCustomNo();
        queryChannelByCustomNumRightNowFromMenu();

        lock.unlock();
    }




    /**
     * 根据节目类型（mProgTypeForView）列表中的位置计算出焦点位置
     */
    private void calcTypeListItemFocus() {
        int index = 0;
        // If mProgTypeForView is not in the list, index ends up equal to the list size, one past
        // the last item.
        for (ProgramTypeDto programTypeDto : programTypeListDtoData) {
            if (mProgTypeForView == programTypeDto.getType()) {
                break;
            } else {
                index++;
            }
        }
        if (this.programTypeRecAdapter != null) {
            programTypeRecAdapter.setCurrentSelectPosition(index);
            programTypeRecAdapter.updateCurMark(mProgTypeForView);
            rv_prog_type_listview.smoothScrollToPosition(index);
            // The outer scroll offset grows by 86 per index, e.g. index 3 scrolls to y = 258.
            type_scrollview.scrollTo(0, 86 * index);
        }
    }

    /**
     * Same search as calcTypeListItemFocus, but the outer type_scrollview is left where it is.
     */
    private void calcTypeListItemFocusByLeft() {
        int index = 0;
        for (ProgramTypeDto programTypeDto : programTypeListDtoData) {
            if (mProgTypeForView == programTypeDto.getType()) {
                break;
            } else {
                index++;
            }
        }
        if (this.programTypeRecAdapter != null) {
            programTypeRecAdapter.setCurrentSelectPosition(index);
            programTypeRecAdapter.updateCurMark(mProgTypeForView);
            rv_prog_type_listview.smoothScrollToPosition(index);
        }
    }


    /**
     * 重新计算正在播放的频道在频道列表中的焦点位置
     */
    private void calcChannelListItemFocus() {
        // 重新定位目前播放的频道在直播列表的index
        mCurrentPlayIndex = 0;
        for (int i = 0; i < channelListData.size(); i++) {
            // mCurrentPlayIndex falls back to 0 when mCustomNo is null or no entry matches. If
            // several entries match, the last one wins. The string custom number is compared with
            // the decimal form of mCustomNo.
            if (mCustomNo != null
                    && channelListData.get(i)
                    .getCustomNo().equals(String.valueOf(mCustomNo))) {
                mCurrentPlayIndex = i;

                MyLog.d("calcChannelListItemFocus", "mCurrentPlayIndex=" + mCurrentPlayIndex);
            }
        }

        MyLog.d("calcChannelListItemFocus", "programId=" + programId);
        MyLog.d("calcChannelListItemFocus", "cno=" + mCustomNo);

        // 设定焦点到正在播放的行
        if (liveListRecAdapter != null) {
            // The adapter gets the full index and the list size, but selection and scrolling use
            // the index modulo 10. For example, index 23 selects and scrolls to position 3.
            liveListRecAdapter.updatePageIndex(mCurrentPlayIndex, channelListData.size());
            liveListRecAdapter.setCurrentSelectPosition(mCurrentPlayIndex % 10);
        }
        rv_channel_listview.smoothScrollToPosition(mCurrentPlayIndex % 10);

    }

    // 切换系统语言
    private void loadLanguage(String language) {
        MyLog.i("ProgramPlayerActivity", "loadLanguage langCode = " + language);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        String langCode = getString(R.string.text_language_en);
        // Both sides are compared after trimming the resource strings. Any code that is neither
        // English nor simplified Chinese falls back to the default locale.
        if (language.equals(langCode.trim())) {
            config.locale = Locale.ENGLISH;
        } else if (language.equals(getString(R.string.text_language_zh_CN).trim())) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            config.locale = Locale.getDefault();
        }

        // Only this activity's Resources are updated; views that were already inflated keep their
        // old text.
        resources.updateConfiguration(config, dm);
    }

}

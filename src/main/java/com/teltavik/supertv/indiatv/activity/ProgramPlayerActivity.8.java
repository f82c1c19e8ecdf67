package com.teltavik.supertv.indiatv.activity;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.mitano.widget.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teltavik.orange.app.receiver.NetWorkBroadCastReceiver;
import com.teltavik.supertv.fp.bean.FingerPrintBean;
import com.teltavik.supertv.fp.view.FingerPrintLayout;
import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.adapter.ChannelRecAdapter;
import com.teltavik.supertv.indiatv.base.IUIHandler;
import com.teltavik.supertv.indiatv.base.UIHandler;
import com.teltavik.supertv.indiatv.bean.ChannelDto;
import com.teltavik.supertv.indiatv.bean.DanMu;
import com.teltavik.supertv.indiatv.bean.EpgInfo;
import com.teltavik.supertv.indiatv.bean.EpgRootDto;
import com.teltavik.supertv.indiatv.bean.HomeProgramRootDto;
import com.teltavik.supertv.indiatv.bean.ProgramTypeDto;
import com.teltavik.supertv.indiatv.bean.ProgramTypeListDto;
import com.teltavik.supertv.indiatv.db.DaoManager.BMailHistoryDao;
import com.teltavik.supertv.indiatv.db.DaoManager.ChannelLanguageHistryDao;
import com.teltavik.supertv.indiatv.db.DaoManager.FingerPrintDao;
import com.teltavik.supertv.indiatv.db.DaoManager.OsdHistoryDao;
import com.teltavik.supertv.indiatv.db.tables.DaoUtils;
import com.teltavik.supertv.indiatv.db.tables.FingerPrint;
import com.teltavik.supertv.indiatv.db.tables.OsdHistory;
import com.teltavik.supertv.indiatv.myapp.MyAppliaction;
import com.teltavik.supertv.indiatv.player.VideoPlayerManager;
import com.teltavik.supertv.indiatv.player.VideoUtil;
import com.teltavik.supertv.indiatv.request.HomeRequest;
import com.teltavik.supertv.indiatv.utlis.ChannelSpUtil;
import com.teltavik.supertv.indiatv.utlis.FormatUtils;
import com.teltavik.supertv.indiatv.utlis.MyLog;
import com.teltavik.supertv.indiatv.utlis.SpUtil;
import com.teltavik.supertv.indiatv.view.PlayControllView;
import com.teltavik.supertv.mediasdk.drm.DrmServiceImpl;
import com.teltavik.tools.StringUtils;
import com.squareup.otto.Subscribe;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ProgramPlayerActivity extends Activity implements IUIHandler, SurfaceHolder.Callback {

    private String mBoIp;
    private String mDrmSn, mDrmUrl;
    private long programId;
    /**
     * Written by the network receiver callback; volatile so a read on another thread sees the
     * latest state.
     */
    private volatile boolean isBoBroken = false;
    private List<ChannelDto> channelListData;
    private List<ChannelDto> allChannelListData;//全量频道列表数据
    private Animation animation;
    @BindView(R.id.rv_channel_listview)
    RecyclerView rv_channel_listview;
    private ChannelRecAdapter liveListRecAdapter;
    private List<ProgramTypeDto> programTypeListDtoData;
    private int mCurrentPlayIndex = -1;

    private boolean isVideoFullScreen = true;

    private Resources resources;
    private String[] colorMap;
    private int mProgType = -1;
    private int mProgTypeForView = -1;

    private String errorHint;

    private SurfaceHolder mSurfaceHolder;

    private IMediaPlayer mMediaPlayer;
    private UIHandler<ProgramPlayerActivity> mUIHandler = new UIHandler<ProgramPlayerActivity>(this);

    private NetWorkBroadCastReceiver mNetWorkBroadCastReceiver;
    private int mPlayerType = 0;
    private Map<String, String> mHeaders = new HashMap<>();
    private MyAppliaction mMyAppliaction;

    private OsdHistoryDao mOsdHistoryDao;
    private BMailHistoryDao mBMailHistoryDao;
    private ChannelLanguageHistryDao mChannelLanguageHistryDao;

    @BindView(R.id.play_controller)
    PlayControllView play_controller;
    private List<EpgInfo> allEpgInfoList;
    private List<EpgInfo> epgInfoList;

    private boolean isDrmIniting = false;

    /**
     * fingerPrintLayout must already be bound, and mDrmSn is passed to it with whatever value it
     * holds at this point.
     */
    private void initGreenDao() {
        DaoUtils.init(ProgramPlayerActivity.this);
        mOsdHistoryDao = DaoUtils.getOsdHistoryInstance().daoSession.getOsdHistoryDao();
        fingerPrintLayout.setCardNo(mDrmSn);
        mFingerPrintDao = DaoUtils.getFingerPrintManagerInstance().daoSession.getFingerPrintDao();
        fingerPrintLayout.setForceFPListener(new FingerPrintLayout.ForceFPListener() {

            @Override
            public void callback(boolean isCanReact) {
                // The fingerprint layout decides whether key presses are handled while a forced
                // fingerprint is on screen.
                isReactKeyCode = isCanReact;
            }
        });

        mBMailHistoryDao = DaoUtils.getBMailHistoryManagerInstance().daoSession.getBMailHistoryDao();
        mChannelLanguageHistryDao = DaoUtils.getChannelLanguageHistoryManagerInstance().daoSession.getChannelLanguageHistryDao();
    }

    @BindView(R.id.program_player_view)
    SurfaceView program_player_view;

    @BindView(R.id.rl_player_menu_view)
    RelativeLayout rl_player_menu_view;

    @BindView(R.id.fl_program_player_content)
    RelativeLayout fl_program_player_content;


    @BindView(R.id.layout_finger_print)
    FingerPrintLayout fingerPrintLayout;
    private FingerPrintDao mFingerPrintDao;

    private volatile boolean isReactKeyCode = true;

    private void getHistoryFP() {
        // Rows come ordered by id, newest first, and the bean list keeps that order.
        List<FingerPrint> allFPList = DaoUtils.getFingerPrintManagerInstance().getAllByIdDesc();

        // An empty table leaves the layout's current list untouched instead of clearing it.
        if (allFPList != null && allFPList.size() > 0) {
            List<FingerPrintBean> fingerPrintBeanList = fpDBToFpBeanList(allFPList);
            fingerPrintLayout.setFingerPrintList(fingerPrintBeanList);
        }

        if (allFPList != null) {
            MyLog.d("FingerPrintLayout", "数据库中存在:" + allFPList.size() + "条指纹");
        } else {
            MyLog.d("FingerPrintLayout", "数据库中没有指纹");
        }
    }

    //FingerPrint------>FingerPrintBean
    private List<FingerPrintBean> fpDBToFpBeanList(List<FingerPrint> fingerPrintArrayList) {
        List<FingerPrintBean> fingerPrintArrayBeanList = new ArrayList<>();
        for (FingerPrint fp : fingerPrintArrayList) {
            fingerPrintArrayBeanList.add(fpDBToFpBean(fp));
        }
        return fingerPrintArrayBeanList;
    }

    private FingerPrintBean fpDBToFpBean(FingerPrint fp) {
        FingerPrintBean fingerPrintBean = new FingerPrintBean();
        fingerPrintBean.setShowMode(fp.getShowMode());//显示模式
        fingerPrintBean.setX(fp.getPositionx());
        fingerPrintBean.setY(fp.getPositiony());
        fingerPrintBean.setCharPos(fp.getCharPos());//指纹显示位置
        // Only the value 1 means forced; 0 or any other value shows it as not forced.
        fingerPrintBean.setForce(fp.getForcedDisplay() == 1 ? true : false);//是否强制显示
        // The 1000L makes the multiplication long, so 90 s becomes 90000 ms without int overflow
        // on large second counts.
        fingerPrintBean.setBeginTime_T(fp.getStartTime() * 1000L);//开始时间 秒转毫秒
        fingerPrintBean.setEndTime_T(fp.getEndTime() * 1000L);//结束时间 秒转毫秒
        fingerPrintBean.setFontSize(fp.getFontSize()); //字号大小
        fingerPrintBean.setFontColor(fp.getFontColor());  //字号颜色
        fingerPrintBean.setPauseDuration(fp.getPauseTime());   //暂停时间
        fingerPrintBean.setShowDuration(fp.getDuration());//显示时间
        fingerPrintBean.setBgColor(fp.getBackgroundColor());//背景色
        fingerPrintBean.setCustomNo(fp.getCustomNo()); //客户号
        return fingerPrintBean;
    }

    /**
     * 返回日期的格式化时间日期
     */
    public String getCurDate(Date date) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe. It uses the
        // default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // format(Object) accepts the millisecond Long. A null date throws here.
        return formatter.format(date.getTime());
    }

    //删除与该弹幕类型和显示模式相同的历史记录
    @Subscribe
    public void subscribeEvent(DanMu danMu) {
        MyLog.d("DanMu", "subscribeEvent delete danMu = " + danMu);
        // Matches on type and display mode together, and deletes every matching row one by one.
        List<OsdHistory> osdHistoryList = mOsdHistoryDao.queryBuilder()
                .where(OsdHistoryDao.Properties.Type.eq(danMu.getType()),
                        OsdHistoryDao.Properties.DisplayMode.eq(danMu.getDisplayMode())).list();
        for (OsdHistory osdHistory : osdHistoryList) {
            mOsdHistoryDao.delete(osdHistory);
        }
    }

    private void init() {
        resources = getResources();
        colorMap = resources.getStringArray(R.array.osd_color_map);

        // Without these extras the type falls back to 22 and the id to 404.
        mProgType = getIntent().getIntExtra("channelType", 22);
        programId = getIntent().getLongExtra("channelID", 404);
        mDrmSn = getIntent().getStringExtra("LoginSN");
        mBoIp = StringUtils.isNotEmpty(getIntent().getStringExtra("BOIP")) ? getIntent().getStringExtra("BOIP") : "http://203.0.113.1:8025";

        if (StringUtils.isNotEmpty(mBoIp)) {
            // The check result is only logged; mBoIp is kept either way.
            if (FormatUtils.isIPLegal(mBoIp)) {
                MyLog.d("ProgramPlayerActivity", "---------------------- valid mBoIp ");
            } else {
                MyLog.d("ProgramPlayerActivity", "---------------------- invalid mBoIp ");
            }
        }

        if (!mBoIp.contains("http://")) {
            mBoIp = "http://" + mBoIp;
        }
        SpUtil.putString(ProgramPlayerActivity.this, "BO_URL", mBoIp);
        // Called after the normalized URL is stored under BO_URL.
        mMyAppliaction.updateBoSets();

        // After this mDrmSn is never null, so isFirst in setDrm can no longer be true.
        if (StringUtils.isEmpty(mDrmSn)) {
            mDrmSn = "";
        }
        mProgTypeForView = mProgType;

        MyLog.d("ProgramPlayerActivity", "initHttp loginSn = " + mDrmSn + ", channelID = " + programId + ", channelType = " + mProgType + ", mBoIp = " + mBoIp);
    }

    private void loadDataFromLocalFile() {
        // This date pattern must match the one used in the cached JSON, or date fields fail to
        // parse.
        Gson parGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        // Reads the cache only while nothing is loaded, so an offline event never replaces lists
        // already in memory.
        if (allChannelListData == null || allChannelListData.size() == 0) {
            HomeProgramRootDto homeProgramRootDto = parGson.fromJson(ChannelSpUtil.getString(ProgramPlayerActivity.this, "ALLCHANNELS_STR"), HomeProgramRootDto.class);
            // Only payloads with flag 10000 are posted. Message what 1 is the same code
            // initListener passes to HomeRequest.getPageData.
            if (homeProgramRootDto != null && homeProgramRootDto.getFlag() == 10000) {

                Message resultMsg = mUIHandler.obtainMessage();
                resultMsg.what = 1;
                resultMsg.obj = homeProgramRootDto;
                resultMsg.arg1 = -1;
                mUIHandler.sendMessage(resultMsg);
            }
        }

        if ((programTypeListDtoData == null || programTypeListDtoData.size() == 0)) {
            // Channel types come from SpUtil, while the channel list comes from ChannelSpUtil.
            ProgramTypeListDto programTypeListDto = parGson.fromJson(SpUtil.getString(ProgramPlayerActivity.this, "CHANNELTYPES_STR"), ProgramTypeListDto.class);
            if (programTypeListDto != null && programTypeListDto.getFlag() == 10000) {

                Message resultMsg = mUIHandler.obtainMessage();
                resultMsg.what = 2;
                resultMsg.obj = programTypeListDto;
                resultMsg.arg1 = 1;
                mUIHandler.sendMessage(resultMsg);
            }
        }

    }

    private void loadAllPfFromLocalFile() {
        Gson parGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        EpgRootDto epgRootDto =
                parGson.fromJson(SpUtil.getString(ProgramPlayerActivity.this, "ALL_PF_STR"), EpgRootDto.class);
        // If the stored payload is missing or not flagged 10000, allEpgInfoList keeps its previous
        // value.
        if (epgRootDto != null && epgRootDto.getFlag() == 10000) {
            allEpgInfoList = epgRootDto.getData();
        }

        if (allEpgInfoList != null && allEpgInfoList.size() > 0) {
            // The list is reused and cleared, so holders of the old reference see the filtered
            // result.
            if (epgInfoList != null) {
                epgInfoList.clear();
            } else {
                epgInfoList = new ArrayList<>();
            }

            // Keeps only the entries of the current programId.
            for (int i = 0; i < allEpgInfoList.size(); i++) {
                EpgInfo epgInfo = allEpgInfoList.get(i);
                if (programId == epgInfo.getProgramId()) {
                    epgInfoList.add(epgInfo);
                }
            }
        }

        if (epgInfoList != null && epgInfoList.size() > 0) {

            MyLog.d("ProgramPlayerActivity", "---------------------- loadAllPfFromLocalFile epgInfoList.size() = " + epgInfoList.size() + "， programId = " + programId);

            handler.sendEmptyMessage(6);
        } else {
            handler.sendEmptyMessage(7);
        }
    }

    private void initListener() {
        mNetWorkBroadCastReceiver = new NetWorkBroadCastReceiver(new NetWorkBroadCastReceiver.OnNetWorkWatchListener() {
            @Override
            public void onNetWorkChanged(int state) {
                MyLog.d("ProgramPlayerActivity", "onNetWorkChanged state = " + state);
                // Sent on every connectivity change, before the state is checked.
                handler.sendEmptyMessage(1003);
                if (state == 0) {
                    MyLog.d("ProgramPlayerActivity", "onNetWorkChanged state == NETWORK_NONE");
                    isBoBroken = true;
                    handler.sendEmptyMessage(1004);

                    loadDataFromLocalFile();

                }
                // Each list is requested only while it is still empty. EPG data is refetched on
                // every reconnect.
                if (state == 6 || state == 1) {
                    MyLog.d("ProgramPlayerActivity", "onNetWorkChanged state == NETWORK_NET");
                    isBoBroken = false;
                    if (allChannelListData == null || allChannelListData.size() == 0) {
                        HomeRequest.getPageData(ProgramPlayerActivity.this, -1, mUIHandler, 1);
                    }

                    if (programTypeListDtoData == null || programTypeListDtoData.size() == 0)
                        HomeRequest.getNavigationData(ProgramPlayerActivity.this, mUIHandler, 2);

                    getAllPfData();
                }
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver must be unregistered before the activity is destroyed, or Android reports a
        // leaked IntentReceiver.
        registerReceiver(mNetWorkBroadCastReceiver, filter);

    }

    private void OnItemFocus(View view) {
        //聚焦放大效果
        animation = AnimationUtils.loadAnimation(this, R.anim.item_focus_scale_change_anim);
        // The shared animation field always holds the last animation started by any of these
        // helpers.
        view.startAnimation(animation);
    }

    private void OnMenuShow(View view) {
        animation = AnimationUtils.loadAnimation(this, R.anim.menu_show_scale_anim);
        view.startAnimation(animation);
    }

    private void OnTranslate(View view) {
        animation = AnimationUtils.loadAnimation(this, R.anim.translate_change_anim);
        view.startAnimation(animation);
    }

    private void OnRotate(View view) {
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_change_anim);
        view.startAnimation(animation);
    }

    /**
     * 设置一些参数,自动拉伸全屏和默认显示原始大小
     *
     * @param isFull 是否全屏
     */
    private void setPlayerViewParms(boolean isFull) {
        String[] fill_mode_array = getResources().getStringArray(R.array.video_fill_mode);
        String curMode = SpUtil.getString(ProgramPlayerActivity.this, "video_fill_mode", fill_mode_array[0]);
        isVideoFullScreen = isFull;
        play_controller.setLive(true);
        RelativeLayout.LayoutParams mVideoParams = (RelativeLayout.LayoutParams) fl_program_player_content.getLayoutParams();
        if (isFull) {

            // channelListData must be non-null here, or this throws.
            if (channelListData.size() > 0) {
                if( mCurrentPlayIndex>=0&&mCurrentPlayIndex<channelListData.size()) {
                    liveListRecAdapter.updatePageIndex(mCurrentPlayIndex, channelListData.size());
                    // The adapter shows pages of 10, so index 23 selects row 3 of its page.
                    liveListRecAdapter.setCurrentSelectPosition(mCurrentPlayIndex % 10);
                    rv_channel_listview.smoothScrollToPosition(mCurrentPlayIndex % 10);
                }
            }
            int screenWidth = ViewUtils.getActivityWidth(ProgramPlayerActivity.this);
            int screenHeight = ViewUtils.getActivityHeight(ProgramPlayerActivity.this);
            int top = 0;
            int left;
            // Mode 0 keeps the full activity width. Modes 1 and 2 derive the width from the height
            // and centre it. With height 1080, 4:3 gives width 1440 and, on a 1920-wide screen,
            // left = (1920 - 1440) / 2 = 240.
            if (curMode.equals(fill_mode_array[0])) {
                //原始比例
                screenWidth = ViewUtils.getActivityWidth(ProgramPlayerActivity.this);
                left = 0;
            } else {
                if (curMode.equals(fill_mode_array[1])) {
                    screenWidth = (int) ((double) screenHeight * (16.0 / 9.0));
                }
                if (curMode.equals(fill_mode_array[2])) {
                    screenWidth = (int) ((double) screenHeight * (4.0 / 3.0));
                }
                // When the derived width is wider than the activity, left becomes negative. On
                // 1024x768, 16:9 gives 1365 and left -170. An unknown mode keeps the full width,
                // but then left is 0 only through this formula.
                left = (ViewUtils.getActivityWidth(ProgramPlayerActivity.this) - screenWidth) / 2;
            }

            MyLog.d("ProgramPlayerActivity", "curMode = " + curMode + ", w = " + screenWidth + ", h = " + screenHeight + ", top = " + top + ", left = " + left);

            mVideoParams.width = screenWidth;
            mVideoParams.height = screenHeight;
            mVideoParams.topMargin = top;
            mVideoParams.leftMargin = left;
        } else {
            rl_player_menu_view.setVisibility(View.GONE);
            hidePlayControll();
            // Windowed mode uses fixed dimension resources instead of the screen size.
            mVideoParams.width = resources.getDimensionPixelSize(R.dimen.px720);
            mVideoParams.height = resources.getDimensionPixelSize(R.dimen.px450);
            mVideoParams.leftMargin = resources.getDimensionPixelSize(R.dimen.px130);
            mVideoParams.topMargin = resources.getDimensionPixelSize(R.dimen.px120);

            Message errorMsg = new Message();
            errorMsg.what = 1002;
            // errorHint may still be null when this message is sent.
            String tip = errorHint;
            errorMsg.obj = tip;
            handler.sendMessage(errorMsg);
        }
        fl_program_player_content.setLayoutParams(mVideoParams);
    }

    private void initMedia() {
        if (mMediaPlayer == null) {
            // Player type 1 selects AndroidMediaPlayer; any other value selects IjkMediaPlayer.
            if (mPlayerType != 1) {
                mMediaPlayer = new IjkMediaPlayer();
            } else {
                mMediaPlayer = new AndroidMediaPlayer();
            }
            MyLog.d("ProgramPlayerActivity", "initMedia mPlayerType = " + mPlayerType + "，VideoUtil.getDrmSwitch = " + VideoUtil.getDrmSwitch(ProgramPlayerActivity.this));

            ((DrmServiceImpl) mMediaPlayer).setDrmLogSwitch(VideoUtil.getDrmSwitch(ProgramPlayerActivity.this));

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            openMediaPlayer();

            mSurfaceHolder = program_player_view.getHolder();
            // Registered only after mMediaPlayer is assigned, so the surface callbacks never see
            // it null on this path.
            mSurfaceHolder.addCallback(this);

            mMediaPlayer.setDRMAgentListeners(handler);
        } else {
            MyLog.d("ProgramPlayerActivity", "initMedia mMediaPlayer exists !!!");
        }

        // Headers are cleared on every call, even when the player already exists.
        mHeaders.clear();
    }

    //绑卡 退卡 用户切换 方法
    public void setDrm(String sn, String url) {
        MyLog.d("ProgramPlayerActivity", "setDrm sn = " + sn + ", drmUrl = " + url);

        // A null or empty sn or url is ignored, and the stored pair stays as it was.
        if (sn == null || sn.isEmpty() || url == null || url.isEmpty()) {
            return;
        }

        // True only before any DRM setup has started and while no sn and url are stored.
        boolean isFirst = !isDrmIniting
                && !VideoPlayerManager.instance().getIsDrmInit()
                && this.mDrmSn == null
                && this.mDrmUrl == null;

        // True when the manager is already initialized with this same sn and url; initDrm runs
        // when this is false.
        boolean needReInit = VideoPlayerManager.instance().getIsDrmInit()
                && sn.equals(this.mDrmSn)
                && url.equals(this.mDrmUrl);

        if (isFirst || !needReInit) {
            this.mDrmSn = sn;
            this.mDrmUrl = url;
            // If the manager is already initialized, initDrm returns before realDrmInit. A changed
            // pair then only updates the stored fields.
            initDrm();
        }
    }

    /**
     * synchronized serializes concurrent calls on this activity's monitor.
     */
    private synchronized void initDrm() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mDrmSn == null || mDrmSn.isEmpty()) {
            return;
        }
        if (mDrmUrl == null || mDrmUrl.isEmpty()) {
            return;
        }
        if (VideoPlayerManager.instance().getIsDrmInit()) {
            return;
        }
        String sn = VideoUtil.getDrmSn(ProgramPlayerActivity.this);
        String url = VideoUtil.getDrmUrl(ProgramPlayerActivity.this);

        if (VideoPlayerManager.instance().getIsDrmInit() && mDrmSn.equals(sn) && mDrmUrl.equals(url)) {
            return;
        }
        // Set before the pair is saved and realDrmInit runs, so a later setDrm sees isFirst as
        // false.
        isDrmIniting = true;
        VideoUtil.saveDrmSn(ProgramPlayerActivity.this, mDrmSn);
        VideoUtil.saveDrmUrl(ProgramPlayerActivity.this, mDrmUrl);

        realDrmInit();

    }

}

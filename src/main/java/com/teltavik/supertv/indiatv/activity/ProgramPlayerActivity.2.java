package com.teltavik.supertv.indiatv.activity;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.teltavik.orange.utils.BitmapTools;
import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.base.IUIHandler;
import com.teltavik.supertv.indiatv.bean.ChannelDto;
import com.teltavik.supertv.indiatv.bean.ChannelWithEpgDto;
import com.teltavik.supertv.indiatv.bean.DanMu;
import com.teltavik.supertv.indiatv.bean.EpgInfo;
import com.teltavik.supertv.indiatv.bean.ProgramTypeDto;
import com.teltavik.supertv.indiatv.db.DaoManager.OsdHistoryDao;
import com.teltavik.supertv.indiatv.db.tables.BMailHistory;
import com.teltavik.supertv.indiatv.db.tables.OsdHistory;
import com.teltavik.supertv.indiatv.utlis.GlideUtils;
import com.teltavik.supertv.indiatv.utlis.MyLog;
import com.teltavik.supertv.indiatv.view.MyDanMuLayout;
import com.teltavik.supertv.indiatv.view.PlayControllView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public class ProgramPlayerActivity extends Activity implements IUIHandler, SurfaceHolder.Callback {

    @BindView(R.id.tv_show_channel)
    TextView tv_show_channel;

    @BindView(R.id.current_program_name_tv)
    TextView current_program_name_tv;

    @BindView(R.id.play_controller)
    PlayControllView play_controller;

    @BindView(R.id.tv_error_hint)
    TextView tv_error_hint;

    @BindView(R.id.tv_showerror_stbsn)
    TextView tv_showerror_stbsn;

    @BindView(R.id.rl_epg)
    RelativeLayout rl_epg;

    @BindView(R.id.rl_player_menu_view)
    RelativeLayout rl_player_menu_view;

    @BindView(R.id.rv_channel_listview)
    RecyclerView rv_channel_listview;

    @BindView(R.id.ll_pay_qr)
    LinearLayout ll_pay_qr;

    @BindView(R.id.iv_pay_qr)
    ImageView iv_pay_qr;

    @BindView(R.id.volume_bar_ll)
    LinearLayout volume_bar_ll;

    @BindView(R.id.channel_adv)
    ImageView channel_adv;

    @BindView(R.id.tv_channel_no)
    TextView tv_channel_no;

    @BindView(R.id.pay_qr_pb)
    ProgressBar pay_qr_pb;

    @BindView(R.id.super_osd_danmu)
    MyDanMuLayout super_osd_danmu;

    @BindView(R.id.iv_channel_dolby_icon)
    ImageView iv_channel_dolby_icon;


    private String errorHint;

    private boolean isChangeChannelIn500;

    private List<EpgInfo> epgInfoList;

    private ChannelWithEpgDto programDetailDtos;

    private Resources resources;

    private long programId;

    private int channelType = 1;

    /**
     * This is volatile, so case 10041 reads the latest value even when another thread sets it.
     */
    private volatile boolean isNoSignal = false;

    private boolean isCurrentDolby = false;

    private int currentPayState = 1;

    // Applies player screen updates posted by message code
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 3: {
                    initData();
                    // This is cleared after initData, so later case 6 updates draw the data
                    // initData just loaded.
                    isChangeChannelIn500 = false;
                    if (rl_player_menu_view.getVisibility() == View.VISIBLE) {
                        handleChannelListFocus();
                    }
                }
                break;
                case 6:
                    // While this flag is set, program info updates are dropped so the previous
                    // channel's guide is not drawn. Cases 3 and 11 clear it only after initData
                    // has run.
                    if (!isChangeChannelIn500) {
                        play_controller.updatePfInfo(epgInfoList);
                    }
                    break;
                case 7:
                    play_controller.updatePfInfo(null);
                    break;
                case 11: {
                    initData();
                    isChangeChannelIn500 = false;
                    if (rl_player_menu_view.getVisibility() == View.VISIBLE) {
                        handleChannelListFocus();
                    }
                    List<ProgramTypeDto> typeList = programDetailDtos.getChannelType();
                    if (typeList != null && typeList.size() > 0) {
                        boolean found = false;
                        for (int index = 0; index < typeList.size(); index++) {
                            // The loop keeps scanning after a match; only whether any entry
                            // matches the current type matters.
                            if (typeList.get(index).getType() == mProgType) {
                                found = true;
                            }
                        }
                        // fall back to the first type when the current one is no longer listed
                        if (!found) {
                            mProgType = typeList.get(0).getType();
                            mProgTypeForView = mProgType;
                            calcTypeListItemFocus();
                        }
                        // The tag is set whether or not the type changed, so it always holds the
                        // type the filter below uses.
                        rv_channel_listview.setTag(Integer.valueOf(mProgType));
                        filterChannelListByType();
                    }
                }
                break;
                case 12:
                    // The title is set before the QR panel is made visible.
                    tv_show_channel.setText(programDetailDtos.getTitle());
                    BitmapTools.setBase64ToImageView(mPayQr, iv_pay_qr);
                    ll_pay_qr.setVisibility(View.VISIBLE);
                    break;
                case 51: {
                    ChannelDto channelDto = (ChannelDto) msg.obj;
                    programId = channelDto.getProgramId();
                    // Typed digits are cleared before the switch, so the next key entry starts a
                    // new number.
                    mCustomNoFromKey = "";
                    isCurrentDolby = false;
                    MyLog.d("KeyAction", "MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO ----------------------------");
                    // An arg1 of 100 passes false as the first flag; any other value passes true.
                    getDetailFromChannel(msg.arg1 == 100 ? false : true, false);
                }
                break;
                case 55: {
                    ChannelDto channelDto = (ChannelDto) msg.obj;
                    programId = channelDto.getProgramId();
                    MyLog.d("KeyAction", "MSG_SWITCH_LIVEPROGRAM_BY_LAST_CUSTOMNO ----------------------------");
                    // Unlike case 51, the typed number and the Dolby flag are left as they are.
                    getDetailFromChannel(true, false);
                }
                break;
                case 56:
                    if (rl_epg.getVisibility() == View.GONE
                            && rl_player_menu_view.getVisibility() != View.VISIBLE) {
                        showPlayController();
                    }
                    mCustomNoFromKey = "";
                    break;
                case 57:
                case 1001:
                    current_program_name_tv.setText(programDetailDtos.getTitle());
                    //错误信息

                    errorHint = null;
                    tv_error_hint.setBackground(null);
                    tv_error_hint.setVisibility(View.GONE);
                    tv_showerror_stbsn.setVisibility(View.GONE);
                    ll_pay_qr.setVisibility(View.GONE);

                    play_controller.setErrorText("");
                    play_controller.setChannelOrder(programDetailDtos.getCustomNo());
                    play_controller.updateVideoLogo(programDetailDtos.getPost());
                    authContent();
                    break;
                case 1003:
                    if (msg.obj != null && msg.obj.toString().length() > 0) {
                        MyLog.d("ProgramPlayerActivity", "MSG_API_ERROR msg = " + msg.obj.toString() + "，currentPayState = " + currentPayState);
                        tv_error_hint.setVisibility(View.VISIBLE);
                        tv_error_hint.setBackground(resources.getDrawable(R.drawable.error_tip_api));
                        if (rl_epg.getVisibility() != View.VISIBLE) {
                            tv_showerror_stbsn.setVisibility(View.VISIBLE);
                        }
                        // Removing the pending 53 first restarts the five second timer. The
                        // channel number then hides five seconds after the latest error, not the
                        // first one.
                        handler.removeMessages(53);
                        handler.sendEmptyMessageDelayed(53, 5000);
                    } else {
                        MyLog.d("ProgramPlayerActivity", "MSG_API_ERROR hide");
                        errorHint = null;
                        tv_error_hint.setVisibility(View.GONE);
                        tv_showerror_stbsn.setVisibility(View.GONE);
                    }
                    break;
                case 1004:
                    MyLog.d("ProgramPlayerActivity", "MSG_CONN_ERROR currentPayState = " + currentPayState);
                    tv_error_hint.setVisibility(View.VISIBLE);
                    tv_error_hint.setBackground(resources.getDrawable(R.drawable.error_tip_conn));
                    if (rl_epg.getVisibility() != View.VISIBLE) {
                        tv_showerror_stbsn.setVisibility(View.VISIBLE);
                    }

                    // A connection error also forces the channel number into view if it is hidden.
                    if (tv_channel_no.getVisibility() != View.VISIBLE) {
                        tv_channel_no.setVisibility(View.VISIBLE);
                    }

                    // This restarts the same five second hide timer as the other error cases.
                    handler.removeMessages(53);
                    handler.sendEmptyMessageDelayed(53, 5000);
                    break;
                case 1002:
                    if (msg.obj != null && msg.obj.toString().length() > 0) {
                        MyLog.d("ProgramPlayerActivity", "MSG_404_ERROR_TIP_VISIBILITY msg = " + msg.obj.toString() + "，currentPayState = " + currentPayState);
                        tv_error_hint.setVisibility(View.VISIBLE);
                        tv_error_hint.setBackground(resources.getDrawable(R.drawable.error_tip_drm));

                        if (rl_epg.getVisibility() != View.VISIBLE) {
                            tv_showerror_stbsn.setVisibility(View.VISIBLE);
                        }
                        handler.removeMessages(53);
                        handler.sendEmptyMessageDelayed(53, 5000);
                    } else {
                        // Unlike case 1003, an empty message here also hides the pay QR panel and
                        // its progress bar.
                        MyLog.d("ProgramPlayerActivity", "MSG_404_ERROR_TIP_VISIBILITY hide");
                        errorHint = null;
                        tv_error_hint.setVisibility(View.GONE);
                        tv_showerror_stbsn.setVisibility(View.GONE);
                        if (ll_pay_qr.getVisibility() == View.VISIBLE) {
                            ll_pay_qr.setVisibility(View.GONE);
                        }
                        if (pay_qr_pb.getVisibility() == View.VISIBLE) {
                            pay_qr_pb.setVisibility(View.GONE);
                        }
                    }

                    break;

                case 10041:
                    MyLog.d("ProgramPlayerActivity", "MSG_602_ERROR hide");
                    // With no signal, this hide is turned into a 1003 no-signal tip instead. It is
                    // posted rather than run directly, so it is drawn on a later pass of the
                    // queue.
                    if (isNoSignal) {
                        Message message = new Message();
                        MyLog.d("BMail", "-------------- MSG_602 but NoSignal ---------------");
                        message.what = 1003;
                        message.obj = getString(R.string.ERR_NO_SIGNAL);
                        handler.sendMessage(message);
                    } else {
                        errorHint = null;
                        tv_error_hint.setVisibility(View.GONE);
                        tv_showerror_stbsn.setVisibility(View.GONE);
                    }

                    break;
                case 1007:
                    handler.removeMessages(53);
                    tv_channel_no.setText(programDetailDtos.getCustomNo());
                    tv_channel_no.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(53, 5000);
                    break;
                case 53:
                    tv_channel_no.setText("");
                    tv_channel_no.setVisibility(View.GONE);
                    break;
                case 54:
                    volume_bar_ll.setVisibility(View.GONE);
                    break;
                case 52://非法lcn
                    tv_channel_no.setText("Invalid LCN");
                    mCustomNoFromKey = "";
                    handler.sendEmptyMessageDelayed(53, 5000);
                    break;
                case 1009:
                    // Mail history is reloaded before the dialog for the new mail is shown.
                    getHistoryBmail();
                    BMailHistory bMailHistory = (BMailHistory) msg.obj;
                    MyLog.d("ProgramPlayerActivity", "MSG_MAIL_COMING bMailHistory = " + bMailHistory.getTitle());
                    showMailDialog(bMailHistory);
                    break;
                case 8://osd
                    DanMu danMu = (DanMu) msg.obj;
                    // A type 0 message stops key handling until case 9 cancels a type 0 entry.
                    if (danMu.getType() == 0) {
                        isReactKeyCode = false;
                    }
                    super_osd_danmu.sendDanMu(danMu, programId);
                    //启动轮询任务，检查结束时间
                    startOsdCheckerLooper(danMu);
                    break;
                case 9: {
                    List<OsdHistory> historyList = (ArrayList<OsdHistory>) msg.obj;
                    // Each expired entry is deleted from the stored history and removed from the
                    // screen. An empty list changes nothing.
                    for (OsdHistory history : historyList) {
                        mOsdHistoryDao.delete(history);
                        // Cancelling a type 0 entry turns key handling back on, undoing case 8.
                        if (history.getType() == 0) {
                            isReactKeyCode = true;
                        }
                        super_osd_danmu.cancelDanmu(new DanMu(history.getFontColor(), history.getBackgroundColor(),
                                history.getDisplayCardNo(), history.getContentLength(),
                                history.getContent(), history.getCtrLen(), history.getFontSize(),
                                history.getBackgroundArea(), history.getDisplayMode(), history.getLcn(),
                                history.getType(), history.getIsCancel(),
                                history.getCancelType(), history.getDuration(), history.getRepetition(),
                                history.getInterval(), history.getLock(), history.getCardNo(),
                                history.getStartTime(), history.getEndTime()));
                    }
                    break;
                }
                case 100://收藏成功
                    programDetailDtos.setCollection(true);
                    break;
                case 101://收藏取消成功
                    programDetailDtos.setCollection(false);
                    break;
                case 10: {
                    GlideUtils.LoadImageNoPh(ProgramPlayerActivity.this, mChannelAdv, channel_adv);
                }
                break;
                case 1005://epg刷新
                    refreshEpgTable();
                    break;
                case 10010: {
                    // An arg1 of 1 shows the Dolby icon; any other value hides it.
                    iv_channel_dolby_icon.setVisibility(msg.arg1 == 1 ? View.VISIBLE : View.GONE);
                }
                break;
                case 120:
                    pay_qr_pb.setVisibility(View.VISIBLE);
                    break;
                case 121:
                    pay_qr_pb.setVisibility(View.GONE);
                    break;
                case 122:
                    // msg.obj must be non-null here, since toString is called on it without a
                    // check.
                    MyLog.d("KeyAction", "MSG_GET_PAY_QR_ERROR msg = " + msg.obj.toString());
                    break;
            }
        }
    };

    private long lastUpClickTime = 0;
    private String mCustomNoFromKey = "";//通过按键输入的customNo

    private ReentrantLock lock = new ReentrantLock();
    private String mChannelAdv;

    private int mPlayerType = 0;

    private String mPayQr;
    private int mVideoType = 0;
    private int mDecoderType = 1;
    /**
     * This is volatile, so a change made on one thread is seen by the others without taking the
     * lock.
     */
    private volatile boolean isReactKeyCode = true;
    private int mCurrentState = 0;
    private long mAnalyzeduration = 1100000L;
    private long mProbesize = 727040L;
    private Map<String, String> mHeaders = new HashMap<>();

    private boolean continueFromLastPosition = false;

    private List<IjkTrackInfo> atList = new ArrayList<>();
    private int mAfIndex = 0;

    private int mProgType = -1;
    private int mProgTypeForView = -1;

    private OsdHistoryDao mOsdHistoryDao;

    private boolean isDrmIniting = false;
}

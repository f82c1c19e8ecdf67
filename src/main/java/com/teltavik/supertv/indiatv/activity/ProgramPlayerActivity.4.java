package com.teltavik.supertv.indiatv.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.base.IUIHandler;
import com.teltavik.supertv.indiatv.bean.EPGAllTodayChannelInfo;
import com.teltavik.supertv.indiatv.bean.EPGAllTodayData;
import com.teltavik.supertv.indiatv.bean.EPGAllTodayItemInfo;
import com.teltavik.supertv.indiatv.bean.EPGAllTodayProgramInfo;
import com.teltavik.supertv.indiatv.bean.EpgInfo;
import com.teltavik.supertv.indiatv.utlis.MyLog;
import com.teltavik.supertv.indiatv.view.EpgChannelView;
import java.util.ArrayList;
import java.util.List;

public class ProgramPlayerActivity extends Activity implements IUIHandler, SurfaceHolder.Callback {
    private Resources resources;

    private long programId = 0;

    @BindView(R.id.program_player_view) SurfaceView program_player_view;

    @BindView(R.id.rl_player_menu_view) RelativeLayout rl_player_menu_view;

    //epg
    @BindView(R.id.rl_epg) RelativeLayout rl_epg;

    @BindView(R.id.grid_layout_epg) GridLayout grid_layout_epg;

    @BindView(R.id.sv_epg_desc) ScrollView sv_epg_desc;

    @BindView(R.id.tv_epg_title) TextView tv_epg_title;

    @BindView(R.id.tv_epg_desc) TextView tv_epg_desc;

    @BindView(R.id.tv_epg_time) TextView tv_epg_time;

    @BindView(R.id.iv_epg_advertisement) ImageView iv_epg_advertisement;

    @BindView(R.id.tv_showerror_stbsn) TextView tv_showerror_stbsn;

    @BindView(R.id.tv_error_hint) TextView tv_error_hint;

    TextView tv_total_page;
    TextView tv_current_page;


    private boolean isFirstEnterEPG;

    @BindView(R.id.epg_channel_view_1) EpgChannelView epg_channel_view_1;
    @BindView(R.id.epg_channel_view_2) EpgChannelView epg_channel_view_2;
    @BindView(R.id.epg_channel_view_3) EpgChannelView epg_channel_view_3;
    @BindView(R.id.epg_channel_view_4) EpgChannelView epg_channel_view_4;
    @BindView(R.id.epg_channel_view_5) EpgChannelView epg_channel_view_5;
    @BindView(R.id.epg_channel_view_6) EpgChannelView epg_channel_view_6;

    @BindView(R.id.epg_channel_view_today) EpgChannelView epg_channel_view_today;

    private EPGAllTodayData epgAllTodayData;
    private List<EPGAllTodayItemInfo> epgAllTodayItemInfos;

    int oneColWidth = 300;
    int oneColHeight = 78;


    private Handler scrollHandler = new Handler();
    private int totalEpgPage;
    private int epgCurrentPage = 1;



    /**
     * Opens the EPG screen in a loading state. The grid, page numbers and channel views are reset
     * before getEpgData runs, so nothing from the previous table shows while the new data loads.
     */
    private void gotoEpgPage() {

        hidePlayControll();
        rl_player_menu_view.setVisibility(View.GONE);
        tv_epg_time.setText("LOADING...");
        tv_epg_title.setText("");
        tv_epg_desc.setText("");
        rl_epg.setVisibility(View.VISIBLE);
        sv_epg_desc.setVisibility(View.INVISIBLE);
        iv_epg_advertisement.setImageResource(R.mipmap.ic_launcher);
        tv_total_page.setText("0");
        tv_current_page.setText("0");
        tv_showerror_stbsn.setVisibility(View.GONE);


        grid_layout_epg.removeAllViews();//重置epg的内容 显示为加载中

        grid_layout_epg.setBackgroundColor(getResources().getColor(R.color.epg_color_bg));

        ViewGroup.LayoutParams para;
        // Shrinks the player to a 400x255 preview at (1480,135). The error hint gets the same box,
        // so it lies exactly over the video.
        para = program_player_view.getLayoutParams();
        para.height = 255;
        para.width = 400;
        program_player_view.setX(1480);
        program_player_view.setY(135);

        ViewGroup.LayoutParams paralabel;
        paralabel = tv_error_hint.getLayoutParams();
        paralabel.height = 255;
        paralabel.width = 400;
        tv_error_hint.setX(1480);
        tv_error_hint.setY(135);





        // The page number and isFirstEnterEPG are reset on every entry, so the first table built
        // afterwards moves focus to the channel now playing.
        this.epgCurrentPage = 1; //每次开始获取epg数据时页码置为1
        hideOrShowEpgChannelLogo(View.INVISIBLE); // 默认隐藏 所有有关频道的view
        isFirstEnterEPG = true;
        getEpgData(true);
    }

    /**
     * 展示或隐藏epg table中的图标与图标对应台号
     */
    private void hideOrShowEpgChannelLogo(int state) {
        epg_channel_view_1.setVisibility(state);
        epg_channel_view_2.setVisibility(state);
        epg_channel_view_3.setVisibility(state);
        epg_channel_view_4.setVisibility(state);
        epg_channel_view_5.setVisibility(state);
        epg_channel_view_6.setVisibility(state);
        epg_channel_view_today.setVisibility(state);
    }

    /**
     * Returns the index of the exact match, or -1 when no element equals startTime.
     */
    private int findIndex(String[]timeArr, String startTime) {
        for(int i=0;i<timeArr.length;i++) {
            if(timeArr[i].equals(startTime)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 处理EPG的第一列
     */
    private void handleFirstColEpg(){
        // The first time slot. A channel with no program starting here may have one that began
        // earlier and still runs; that program is pinned to this slot so the first column is not
        // left empty.
        String startTime = epgAllTodayData.getTimeHeadList()[0];
        for (EPGAllTodayChannelInfo channelInfo: epgAllTodayData.getList()) {
            //遍历出非空的频道并且是该频道没有当前时间点的节目信息
            if (!(channelInfo.getProgramEpgs()==null || channelInfo.getProgramEpgs().size( )==0)
                    && isSkipEpg(channelInfo,startTime) && isLocationTime(channelInfo,startTime)==null){
                List<EPGAllTodayProgramInfo> todayProgramInfos = channelInfo.getProgramEpgs();
                for (int i = 0; i < todayProgramInfos.size(); i++) {
                    EPGAllTodayProgramInfo programInfo = todayProgramInfos.get(i);
                    if (programInfo.getSkipTime() != null && programInfo.getSkipTime().indexOf(startTime)!=-1){
                        programInfo.setStopTimeLocation(startTime);
                        // Colspan is the number of skip slots from startTime to the end. With
                        // skipTime "09:30,10:00,10:30" and startTime "10:00", the index is 1, so
                        // colspan = 3 - 1 = 2.
                        String[] split = programInfo.getSkipTime().split(",");
                        //跟於当前时间位置  知道改节目持续列数 用于GrideLayout合并单元格
                        programInfo.setColspan(split.length - findIndex(split,startTime));
                    }
                }
            }
        }
    }

    /**
     * 处理重复位置的item 如果某节目占两格grid layout 会出现重复的现象 因此改用下面方法解决该问题
     */
    private void handleRepeatLocationItem(){
        // Must run after handleFirstColEpg, because collisions are detected by comparing the
        // stopTimeLocation values that handleFirstColEpg may have just set.
        for (EPGAllTodayChannelInfo channelInfo : epgAllTodayData.getList()) {
            if (!(channelInfo.getProgramEpgs()==null || channelInfo.getProgramEpgs().size( )==0)){
                channelInfo.setProgramEpgs(handleRepeat(channelInfo.getProgramEpgs()));
            }
        }
    }

    /**
     * Keeps one program per stopTimeLocation in list order. A multi-slot program that collides
     * gives up its first slot; a single-slot one is merged into the program already in that slot.
     */
    private List<EPGAllTodayProgramInfo> handleRepeat(List<EPGAllTodayProgramInfo> programInfos){
        List<EPGAllTodayProgramInfo> epgItemList = new ArrayList<>();
        for (EPGAllTodayProgramInfo itemInfo : programInfos) {
            EPGAllTodayProgramInfo icon = isExistInlist(epgItemList, itemInfo);
            if (icon == null) {
                epgItemList.add(itemInfo);
            } else { //该位置已存在节目
                if (itemInfo.getColspan() > 1) {
                    //分割该程序不显示的部分
                    String stopTimeLocation = itemInfo.getStopTimeLocation();//10:00
                    // Expects "HH:MM". The slot moves forward half an hour: "10:00" becomes
                    // "10:30", and any other minute goes to the next hour at ":00", so "09:30"
                    // becomes "10:00" with the zero kept.
                    String minute = stopTimeLocation.substring(3);//分钟  xx:xx
                    String hour = stopTimeLocation.substring(0, 2);//小时  xx:xx
                    String langthMinute = "00";
                    if (minute.equals("00")) {
                        langthMinute = "30";
                    }
                    stopTimeLocation = "30".equals(langthMinute)? hour + ":" + langthMinute
                            : (Integer.parseInt(hour) + 1) < 10? "0" + (Integer.parseInt(hour) + 1) + ":" + langthMinute: (Integer.parseInt(hour) + 1) + ":" + langthMinute;

                    // The program now starts one slot later, so it covers one cell fewer.
                    itemInfo.setStopTimeLocation(stopTimeLocation);

                    //程序所占用的格子数减一
                    itemInfo.setColspan(itemInfo.getColspan() - 1);
                    epgItemList.add(itemInfo);
                } else { //只占一个
                    //判断icon 里面的moreEpgs  EPGAllTodayItemInfo 对象中是否有别的共存在该时间段的节目，如果有 直接更新，没有就新创建
                    List moreEpgs = icon.getMoreEpgs();
                    // On the first merge, the existing program is copied into a new item and put
                    // first in the list, because its own title and times are overwritten below.
                    if (moreEpgs == null) {
                        moreEpgs = new ArrayList<>();
                        EPGAllTodayProgramInfo item = new EPGAllTodayItemInfo();
                        item.setBeginTime(icon.getBeginTime());
                        item.setEndTime(icon.getEndTime());
                        item.setTitle(icon.getTitle());
                        item.setDescription(icon.getDescription());
                        moreEpgs.add(item);
                    }
                    moreEpgs.add(itemInfo);
                    MyLog.d("itemInfo.getMoreEpgs()", "moreEpgs.size=" + moreEpgs.size());
                    //更新栅格的EPG信息
                    icon.setBeginTime(icon.getStopTimeLocation());
                    // The merged cell no longer belongs to one program, so it shows its slot as
                    // the begin time and has no end time.
                    icon.setEndTime(null);
                    icon.setMoreEpgs(moreEpgs); //更新其他同开始时间的节目的list 给跳转用
                    // The title joins all merged titles with " | ", and the trailing separator is
                    // cut off. For example, "A | B | " becomes "A | B".
                    StringBuffer title = new StringBuffer();
                    for (EpgInfo epgInfo : (List<EpgInfo>) moreEpgs) {
                        title.append(epgInfo.getTitle()).append(" | ");
                    }
                    //重组title
                    icon.setTitle(title.toString().substring(0, title.toString().length() - 3));
                }
            }
        }
        return epgItemList;
    }

    /**
     * 判断该list中是否重复
     */
    private EPGAllTodayProgramInfo isExistInlist(List<EPGAllTodayProgramInfo> list, EPGAllTodayProgramInfo itemInfo) {
        // Compares with equals on the list item, so every program must have a non-null
        // stopTimeLocation.
        for (EPGAllTodayProgramInfo item : list) {
            if (item.getStopTimeLocation().equals(itemInfo.getStopTimeLocation())) {
                return item;
            }
        }
        return null;
    }


    /**
     * 处理epg的频道图标
     */
    private void handleEpgChannelPicAndNo(EPGAllTodayData epgAllTodayData) {
        // epg 标头 显示 today
        epg_channel_view_today.setVisibility(View.VISIBLE);
        epg_channel_view_today.updateChannelNo("TODAY");
        epg_channel_view_today.hideLogo(); //因为是today 就不显示logo了

        // Only the first six channels have a logo view. Any further channels are left without one.
        for (int i = 0; i < epgAllTodayData.getList().size(); i++) {
            EPGAllTodayChannelInfo epgChannelInfo = epgAllTodayData.getList().get(i);
            switch (i) {
                case 0:
                    updateEpgChannelView(epg_channel_view_1, epgChannelInfo);
                    break;
                case 1:
                    updateEpgChannelView(epg_channel_view_2, epgChannelInfo);
                    break;
                case 2:
                    updateEpgChannelView(epg_channel_view_3, epgChannelInfo);
                    break;
                case 3:
                    updateEpgChannelView(epg_channel_view_4, epgChannelInfo);
                    break;
                case 4:
                    updateEpgChannelView(epg_channel_view_5, epgChannelInfo);
                    break;
                case 5:
                    updateEpgChannelView(epg_channel_view_6, epgChannelInfo);
                    break;
            }
        }
    }

    private void updateEpgChannelView(EpgChannelView view, EPGAllTodayChannelInfo epgChannelInfo) {
        view.updateChannelNo(epgChannelInfo.getCustomNo());
        view.updateChannelLogo(epgChannelInfo.getPoster());
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新显示榜单数据
     */
    private void refreshEpgTable() {

        // The list is reused across refreshes. Buttons look up their item by tag index in this
        // same list, and the grid is rebuilt from it at the end.
        if (epgAllTodayItemInfos == null) {
            epgAllTodayItemInfos = new ArrayList<EPGAllTodayItemInfo>();
        } else {
            epgAllTodayItemInfos.clear();
        }
        this.epgCurrentPage = epgAllTodayData.getCurrPage();
        this.totalEpgPage = epgAllTodayData.getTotalPage();
        tv_total_page.setText(totalEpgPage + "");
        tv_current_page.setText(epgCurrentPage + "");

        grid_layout_epg.setBackgroundColor(getResources().getColor(R.color.epg_table_border));

        // The first row is one header cell per time slot. This is why indexes below colCount are
        // treated as header cells in initEpgTable.
        for (String s : epgAllTodayData.getTimeHeadList()) {
            EPGAllTodayItemInfo epgItemInfo = new EPGAllTodayItemInfo();
            epgItemInfo.setTitle(s);
            epgItemInfo.setColspan(1);
            epgAllTodayItemInfos.add(epgItemInfo);
        }

        //处理EPG第一列
        handleFirstColEpg();
        //因为有colspan 为2的 所以需要处理重复位置item
        handleRepeatLocationItem();
        //隐藏频道对应图标
        hideOrShowEpgChannelLogo(View.INVISIBLE);
        //更新图标 title es:'today' 台号
        handleEpgChannelPicAndNo(epgAllTodayData);
        // 拼装Epg数据
        for (EPGAllTodayChannelInfo channelInfo : epgAllTodayData.getList()) {
            // Cells are added row by row in time order. GridLayout places them in sequence, so
            // each slot must add exactly one cell unless a spanning program already covers it.
            int currentProgramId = channelInfo.getProgramId();
            if (channelInfo.getProgramEpgs() == null
                    || channelInfo.getProgramEpgs().size() <= 0) {
                //填入空数据
                String[] timeHeadList = epgAllTodayData.getTimeHeadList();
                // A channel without programs gets one "NO PROGRAM" cell per time slot.
                for (String s : timeHeadList
                ) {
                    addEmptyEpg(channelInfo, s, channelInfo.getAdvertisement());
                }
                continue;
            }
            for (String time : epgAllTodayData.getTimeHeadList()) {
                MyLog.d("ProgramPlayerActivity", "epgAllTodayData.getTimeHeadList()= time" + time);
                //判断是否有该时间段的节目
                EPGAllTodayProgramInfo epg = isLocationTime(channelInfo, time);

                if (epg != null) {
                    EPGAllTodayItemInfo epgItem = new EPGAllTodayItemInfo();
                    epgItem.setTitle(epg.getTitle());
                    epgItem.setDescription(epg.getDescription());
                    epgItem.setBeginTime(epg.getBeginTime());
                    epgItem.setEndTime(epg.getEndTime());
                    epgItem.setAdvertisement(epg.getAdvertisement());
                    epgItem.setColspan(epg.getColspan());
                    epgItem.setProgramId(currentProgramId);
                    epgItem.setChannelName(channelInfo.getTitle());
                    epgItem.setMoreEpgs(epg.getMoreEpgs());
                    epgAllTodayItemInfos.add(epgItem);
                    MyLog.d("ProgramPlayerActivity", "epg != null " + epg.toString());
                } else if (isSkipEpg(channelInfo, time)) {
                    MyLog.d("ProgramPlayerActivity", "epg isSkipEpg(channelInfo,time) " + time);
                } else {
                    //填入空数据
                    addEmptyEpg(channelInfo, time, channelInfo.getAdvertisement());
                }
            }
        }

        // One extra row for the time header.
        initEpgTable(epgAllTodayItemInfos, this.epgAllTodayData.getTimeHeadList().length, this.epgAllTodayData.getList().size() + 1);
    }

    private void addEmptyEpg(EPGAllTodayChannelInfo channelInfo, String time, String advertisement) {
        EPGAllTodayItemInfo epgItem;
        epgItem = new EPGAllTodayItemInfo();
        epgItem.setBeginTime(time);
        epgItem.setTitle("NO PROGRAM");
        epgItem.setProgramId(channelInfo.getProgramId());
        epgItem.setColspan(1);
        epgItem.setChannelName(channelInfo.getTitle());
        epgItem.setAdvertisement(advertisement);
        epgAllTodayItemInfos.add(epgItem);
    }

    /**
     * 判断该频道是否在该时间点有直接的节目信息
     */
    private EPGAllTodayProgramInfo isLocationTime(EPGAllTodayChannelInfo epgChannelInfo, String s) {
        // Returns the program pinned to slot s, or null. Every program must have a non-null
        // stopTimeLocation.
        List<EPGAllTodayProgramInfo> epgs = epgChannelInfo.getProgramEpgs();
        for (EPGAllTodayProgramInfo todayProgramInfo : epgs) {
            if (todayProgramInfo.getStopTimeLocation().equals(s)) return todayProgramInfo;
        }
        return null;
    }


    /**
     * 判断节目信息是否再puttime中
     */
    private boolean isSkipEpg(EPGAllTodayChannelInfo epgChannelInfo, String putTime) {
        // This is a substring test on the comma-separated skipTime, not a match on a single entry.
        List<EPGAllTodayProgramInfo> programEpgs = epgChannelInfo.getProgramEpgs();
        for (EPGAllTodayProgramInfo todayProgramInfo : programEpgs) {
            if (todayProgramInfo.getSkipTime() != null && todayProgramInfo.getSkipTime().indexOf(putTime) >= 0)
                return true;
        }
        return false;
    }


    private void beginScroll() {

        // Removing the pending callback first keeps only one scroll queued. The description starts
        // scrolling from the top after 2000 ms.
        scrollHandler.removeCallbacks(ScrollRunnable);
        sv_epg_desc.scrollTo(0, 0);
        scrollHandler.postDelayed(ScrollRunnable, 2000);

    }

    private void initEpgTable(final List<EPGAllTodayItemInfo> epgAllTodayItemInfos, final int colCount, final int rowCount) {

        sv_epg_desc.setVisibility(View.INVISIBLE);

        sv_epg_desc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    sv_epg_desc.setBackground(resources.getDrawable(R.drawable.scroll_view_border));
                } else {
                    sv_epg_desc.setBackgroundColor(getResources().getColor(R.color.epg_color_bg));
                }
            }
        });

        if (grid_layout_epg != null) {

            grid_layout_epg.removeAllViews();
        }

        // The row and column counts must match the cell list: colCount header cells first, then
        // the channel rows.
        grid_layout_epg.setColumnCount(colCount);
        grid_layout_epg.setRowCount(rowCount);
        for (int i = 0; i < epgAllTodayItemInfos.size(); i++) {
            EPGAllTodayItemInfo itemInfo = epgAllTodayItemInfos.get(i);

            GridLayout.LayoutParams lp = null;
            if (itemInfo.getColspan() == 1) {
                lp = new GridLayout.LayoutParams();
                lp.width = oneColWidth;
                lp.height = oneColHeight;

            } else {
                GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED);
                GridLayout.Spec columnSpec = GridLayout.spec(GridLayout.UNDEFINED, itemInfo.getColspan());

                lp = new GridLayout.LayoutParams(rowSpec, columnSpec);

                // Spanning cells include the 1px gaps they cover: colspan 2 gives 300*2 + 2 - 1 =
                // 601.
                lp.width =  oneColWidth * itemInfo.getColspan() + itemInfo.getColspan() - 1;
                lp.height =  oneColHeight;
            }
            final Button button = new Button(this);

            // The tag is the index into epgAllTodayItemInfos. The listeners use it to tell header
            // cells (below colCount) from program cells.
            button.setTag(i);
            button.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            button.setMarqueeRepeatLimit(-1);
            button.setSingleLine(true);
            button.setBackgroundColor(getResources().getColor(R.color.epg_button_bg));

            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);


            lp.setMargins(0, 1, 1, 1);


            button.setText(itemInfo.getTitle());

            if (i < colCount) {
                button.setBackgroundColor(getResources().getColor(R.color.epg_head_bg));
            }

            button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    int tag = ((Integer) v.getTag()).intValue();

                    if (hasFocus) {
                        v.setBackgroundColor(getResources().getColor(R.color.epg_button_focus));
                        // Header cells only change color on focus. Program cells also update the
                        // detail view.
                        if (tag >= colCount) {
                            EPGAllTodayItemInfo itemInfo = epgAllTodayItemInfos.get((Integer) v.getTag());
                            epgButtonOnFocus(itemInfo);

                        }
                    } else {
                        v.setBackgroundColor(getResources().getColor(R.color.epg_button_bg));
                        // A header cell goes back to its header color, not the normal button
                        // color.
                        if (tag < colCount) {
                            button.setBackgroundColor(getResources().getColor(R.color.epg_head_bg));
                        }
                    }
                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on header cells are ignored. Clicking the channel already playing
                    // does not reload it.
                    if(((Integer) v.getTag()).intValue() >= colCount) {
                        long pid = epgAllTodayItemInfos.get((Integer) v.getTag()).getProgramId();
                        if (pid != programId) {
                            programId = pid;
                            getDetailFromChannel(true, false);
                        }
                    }
                }
            });

            grid_layout_epg.addView(button, lp);
            // Focus goes only to the first cell of the current channel, and only once per entry
            // into the screen.
            if(isFirstEnterEPG && programId == itemInfo.getProgramId()) {
                button.requestFocus();
                isFirstEnterEPG = false;
            }
        }
    }
}

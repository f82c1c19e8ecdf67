/*
 * Shows one channel's number and logo in an EPG cell built from layout_epg_channel. The public
 * update methods only post a message. mHandler then changes the views on the Looper of the thread
 * that created this view, so calls made from other threads still change the views on that thread.
 * Updates are applied in the order they are posted.
 */
package com.teltavik.supertv.indiatv.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.utlis.GlideUtils;

public class EpgChannelView extends LinearLayout {
    private Context mActivity;
    private LayoutInflater inflater;
    private static final String TAG = EpgChannelView.class.getSimpleName();

    private LinearLayout mRootLayout;

    @BindView(R.id.program_order_text)
    TextView program_order_text;

    @BindView(R.id.ch_logo_rl)
    RelativeLayout ch_logo_rl;

    @BindView(R.id.ch_logo)
    ImageView ch_logo;


    public EpgChannelView(Context context) {
        super(context);
        init(context);
    }

    public EpgChannelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EpgChannelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context) {
        this.mActivity = context;
        inflater = LayoutInflater.from(mActivity);
        mRootLayout = (LinearLayout) inflater.inflate(R.layout.layout_epg_channel, null);
        ButterKnife.bind(this,mRootLayout);

        addView(mRootLayout);

        // The inflated content never takes focus itself.
        mRootLayout.setFocusable(false);
        mRootLayout.setFocusableInTouchMode(false);
    }


    private static final int UPDATE_VIDEO_LOGO = 2;
    private static final int UPDATE_VIDEO_NO = 1;
    private static final int HIDE_VIDEO_LOGO = 3;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_VIDEO_NO:
                    // A null number clears the text.
                    if(msg.obj!=null){
                        program_order_text.setText(msg.obj.toString());
                    }else{
                        program_order_text.setText("");
                    }

                    break;
                case UPDATE_VIDEO_LOGO:
                    // url must not be null: toString() on a null obj throws when the message is
                    // handled, not when updateChannelLogo is called.
                    String str_logo = msg.obj.toString();
                    GlideUtils.LoadImageWithoutPh(mActivity,GlideUtils.generateProgramPosterUri(str_logo,"",""),ch_logo);
                    break;
                case HIDE_VIDEO_LOGO:
                    // GONE also frees the logo area's space in the layout, and nothing in this
                    // class makes it visible again.
                    ch_logo_rl.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    public void updateChannelLogo(String url) {
        Message msg = new Message();
        msg.what = UPDATE_VIDEO_LOGO;
        msg.obj = url;
        mHandler.sendMessage(msg);
    }

    public void updateChannelNo(String programNo) {
        Message msg = new Message();
        msg.what = UPDATE_VIDEO_NO;
        msg.obj = programNo;
        mHandler.sendMessage(msg);
    }

    public void hideLogo() {
        Message msg = new Message();
        msg.what = HIDE_VIDEO_LOGO;
        mHandler.sendMessage(msg);
    }
}

package com.teltavik.supertv.mediasdk.api;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * This interface fixes no meaning for msgType, msgData or the returned boolean.
 */
public interface OnMsgListener {

    /**
     * 监听器，接收各种事件通知
     * @param mp the MediaPlayer the info pertains to.
     */
    boolean onMsg(IMediaPlayer mp, int msgType, String msgData);
}

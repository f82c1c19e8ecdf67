package com.teltavik.supertv.indiatv.constant;

public class Constant {

    /**
     * 硬解码器名 (小写): IjkMediaPlayer 硬解报 "MediaCodec", 系统播放器 AndroidMediaPlayer 报 "android"
     */
    public static class PlayerDecoder {
        public static final String HardLikeName = "mediacodec";
        public static final String LocalLikeName = "android";
    }
}

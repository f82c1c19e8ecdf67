/*
 * Groups constants for on-screen text messages in nested interfaces: message kind, OSD priority,
 * cancel scope, fixed or scrolling display position, and view tag strings. The value 255 means
 * "all" for both cancel type and display mode.
 */
package com.teltavik.supertv.indiatv.utils;

public interface DamuCommon {

    interface DanmuType{
        int OSD = 1;
        int FP = 2;
    }

    interface OsdType{
        int Forced = 0;
        int Common = 1;
        int Ack = 2;
    }

    interface OsdCancelType{
        int Forced = 0 ;
        int All = 255 ;
    }

    interface OsdDisplayMode{
        //定点
        int CenterFixed = 0;
        int BottomFixed = 1;
        int TopFixed = 6;
        //动态
        int BottomRL = 2;
        int BottomLR = 3;
        int LeftTB = 4;
        int RightTB = 5;
        int TopRL = 7;
        int TopLR = 8;
        //全部
        int All = 255;
    }

    interface OsdViewTag{
        String Forced = "Forced";
        String Others = "Others";
    }
}

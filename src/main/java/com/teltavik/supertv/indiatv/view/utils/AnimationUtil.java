/*
 * Builds fresh 400 ms vertical slide animations whose offsets are multiples of the animated view's
 * own height: one drops a view into place from above, the other carries it upward and out of
 * sight.
 */
package com.teltavik.supertv.indiatv.view.utils;

import android.view.animation.TranslateAnimation;

/*
*@description: 动画工具类
*/
public class AnimationUtil {
    private static final String TAG = "AnimationUtil";

    /**
     * 向下位移显示动画
     *
     * @return
     */
    public static TranslateAnimation moveToViewBottom() {//向下位移显示动画
        // Starts one and a half heights above the view's layout position and ends exactly on it.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.5f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(400);
        return animation;
    }

    public static TranslateAnimation moveToViewLocation() {//向上位移消失动画
        // Starts half a height below the resting place and ends one and a half heights above it,
        // so the view passes its layout position partway through.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.5f);
        animation.setDuration(400);
        return animation;
    }
}

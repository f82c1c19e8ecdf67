/*
 * Marks views with boolean flags stored as keyed tags: direction markers (left, right, up, down,
 * to title), a recycler-list marker and a program-module marker. Set methods store true under a
 * resource key, clear methods store null, and get methods read the key back with an absent tag
 * counting as false. getViewPostionAll summarises only the five direction markers as a
 * comma-separated string.
 */
package com.teltavik.supertv.indiatv.view.utils;

import android.view.View;

import com.teltavik.supertv.indiatv.R;

/*
*@description: 视图标识工具类
*/
public class TagPostionUtil {
    /**
     * 设置view的标识
     * @param view
     */

    public static void setViewRecyclerTag(View view) {
        // Each flag lives under its own resource key, so flags on the same view are independent
        // and do not disturb the view's plain setTag(Object) value.
        view.setTag(R.integer.tag_view_recycler_view, true);
    }

    public static void setViewPostionTagLeft(View view) {
        view.setTag(R.integer.tag_view_postion_left, true);
    }

    public static void setViewPostionTagRight(View view) {
        view.setTag(R.integer.tag_view_postion_right, true);
    }

    public static void setViewPostionTagUp(View view) {
        view.setTag(R.integer.tag_view_postion_up, true);
    }

    public static void setViewPostionTagDown(View view) {
        view.setTag(R.integer.tag_view_postion_down, true);
    }

    public static void setViewPostionToTitle(View view) {
        view.setTag(R.integer.tag_view_postion_to_title, true);
    }

    public static void setViewModuleIsProgram(View view){
        view.setTag(R.integer.tag_view_module_is_program, true);
    }

    /**
     * 清除view 的标识
     * @param view
     */
    public static void clearViewPostionTagLeft(View view) {
        // Clearing stores null rather than false; the getters read both as false, but
        // getViewPostionAll counts only non-null tags, so a tag holding false would still be
        // listed.
        view.setTag(R.integer.tag_view_postion_left, null);
    }

    public static void clearViewPostionTagRight(View view) {
        view.setTag(R.integer.tag_view_postion_right, null);
    }

    public static void clearViewPostionTagUp(View view) {
        view.setTag(R.integer.tag_view_postion_up, null);
    }

    public static void clearViewPostionTagDown(View view) {
        view.setTag(R.integer.tag_view_postion_down, null);
    }

    public static void clearViewPostionToTitle(View view) {
        view.setTag(R.integer.tag_view_postion_to_title, null);
    }

    public static void clearViewModuleIsProgram(View view){
        view.setTag(R.integer.tag_view_module_is_program, null);
    }

    /**
     * 获取view 标识
     * @param view
     * @return
     */
    public static boolean getViewPostionTagLeft(View view){
        Object object = view.getTag(R.integer.tag_view_postion_left);
        // An absent tag reads as false; a non-Boolean value stored under this key would throw
        // ClassCastException on the cast.
        return object == null? false: (Boolean)object;
    }
    public static boolean getViewRecyclerTag(View view){
        Object object = view.getTag(R.integer.tag_view_recycler_view);
        return object == null? false: (Boolean)object;
    }
    public static boolean getViewPostionTagRight(View view){
        Object object = view.getTag(R.integer.tag_view_postion_right);
        return object == null? false: (Boolean)object;
    }
    public static boolean getViewPostionTagUp(View view){
        Object object = view.getTag(R.integer.tag_view_postion_up);
        return object == null? false: (Boolean)object;
    }

    public static boolean getViewPostionTagDown(View view){
        Object object = view.getTag(R.integer.tag_view_postion_down);
        return object == null? false: (Boolean)object;
    }

    public static boolean getViewPostionToTitle(View view){
        Object object = view.getTag(R.integer.tag_view_postion_to_title);
        return object == null? false: (Boolean)object;
    }
    public static boolean getViewModuleIsProgram(View view){
        Object object = view.getTag(R.integer.tag_view_module_is_program);
        return object == null? false: (Boolean)object;
    }

    /**
     * 获取view 的全部标识
     * @param view
     * @return
     */
    public static String getViewPostionAll(View view) {
        Object objectToTitle = view.getTag(R.integer.tag_view_postion_to_title);
        Object objectLeft = view.getTag(R.integer.tag_view_postion_left);
        Object objectRight = view.getTag(R.integer.tag_view_postion_right);
        Object objectUp = view.getTag(R.integer.tag_view_postion_up);
        Object objectDown = view.getTag(R.integer.tag_view_postion_down);
        // Appends each present marker in a fixed order: toTitle, left, right, up, down. Only down
        // has no trailing comma, so left and up alone give "left,up," while left and down give
        // "left,down".
        String string = "";
        if (objectToTitle != null) {
            string = string + "toTitle,";
        }
        if (objectLeft != null) {
            string = string + "left,";
        }
        if (objectRight != null) {
            string = string + "right,";
        }
        if (objectUp != null) {
            string = string + "up,";
        }
        if (objectDown != null) {
            string = string + "down";
        }
        // With no direction marker set the result is "none" rather than an empty string; the
        // recycler and program flags are never included.
        string = string.equals("") ? "none" : string;
        return string;
    }
}

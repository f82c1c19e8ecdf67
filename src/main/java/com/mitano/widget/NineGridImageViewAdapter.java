/*
 * Supplies the picture data and views for NineGridImageView: generateImageView creates a view for
 * a position, setLayoutParam adjusts it once added, and onDisplayImage loads the item into it on
 * every layout pass. The position-based overloads look up the item in mImgDataList and forward to
 * the item-based ones.
 */
package com.mitano.widget;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 用于获取图片的地址，加载图片的方式，任由使用者决定
 */
public abstract class NineGridImageViewAdapter<T> {
    public List<T> mImgDataList;
    public NineGridImageViewAdapter(List<T> list){
        this.mImgDataList = list;
    }

    public void setDataList(List<T> dataList){
        this.mImgDataList=dataList;
    }

    /**
     * 加载图片的方式
     */
    public void onDisplayImage(Context context, View imageView,int position){
        onDisplayImage(context,imageView,mImgDataList.get(position),position);
    }
    public abstract void onDisplayImage(Context context,View imageView,T picItem,int position);
    /**
     * 设置image 布局参数
     */
    public void setLayoutParam(Context context, View view, int position) {
        setLayoutParam(context,view,mImgDataList.get(position),position);
    }
    public void setLayoutParam(Context context, View view, T picItem, int position) {
    }

    public int getCount() {
        // A null list counts as zero, and NineGridImageView.setAdapter ignores an adapter with
        // that count.
        return mImgDataList == null ? 0 : mImgDataList.size();
    }

    public T getItem(int i){
        return mImgDataList==null?null:mImgDataList.get(i);
    }

    /**
     * 生成ImageView容器的方式，类似于BaseAdapter中的getView()，使用者可以返回一个自定义的ImageView
     */
    public abstract View generateImageView(Context context, int index);


}

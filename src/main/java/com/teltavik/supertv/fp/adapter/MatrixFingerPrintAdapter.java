/*
 * RecyclerView adapter that shows each string of an array as one cell, with the text view sized to
 * a fontSize-pixel square centred in its item. Font and background colors are int keys looked up
 * in Constant.colorMap and parsed with Color.parseColor. Null entries get only the size, so a
 * recycled view keeps its earlier text and colors.
 */
package com.teltavik.supertv.fp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.supertv.fp.R;
import com.teltavik.supertv.fp.view.Constant;

public class MatrixFingerPrintAdapter extends RecyclerView.Adapter<MatrixFingerPrintAdapter.ViewHolder> {

    String[] array;
    Context context;
    int fontSize, fontColor, bgColor;

    public MatrixFingerPrintAdapter(String[] array, Context context, int fontSize, int fontColor, int bgColor) {
        this.array = array;
        this.context = context;
        this.fontSize = fontSize;
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.zhen_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String text = array[position];
        // With a null entry, setText is skipped and the holder keeps whatever a previous bind
        // left.
        if (text != null) {
            holder.tv.setText(text);
        }

        // Width and height are both fontSize pixels, so the cell is square. They are set on the
        // TextView, not on rlItem.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(fontSize, fontSize);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        holder.tv.setLayoutParams(layoutParams);
        if (text != null) {
            // Text is made 4 pixels smaller than the square, e.g. fontSize 24 gives 20px text. At
            // 4 or below the size is used unchanged, e.g. 3 stays 3.
            holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize > 4 ? (fontSize - 4) : fontSize);
            // A color key that is not in the map leaves the view's current color. A mapped value
            // that parseColor cannot read throws IllegalArgumentException.
            if (Constant.colorMap.get(fontColor) != null) {
                holder.tv.setTextColor(Color.parseColor(Constant.colorMap.get(fontColor)));
            }

            if (Constant.colorMap.get(bgColor) != null) {
                holder.tv.setBackgroundColor(Color.parseColor(Constant.colorMap.get(bgColor)));
            }
        }
    }

    @Override
    public int getItemCount() {
        return array.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;
        public RelativeLayout rlItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_zhen_item_val);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }


    }


    /**
     * Divides pixels by the font scale and adds 0.5 before truncating, which rounds positive
     * results to the nearest whole number, e.g. 30px at scale 1.5 gives 20.
     */
    public static int px2sp(float pxValue, float fontScale) {
        return (int) (pxValue / fontScale + 0.5f);
    }


}

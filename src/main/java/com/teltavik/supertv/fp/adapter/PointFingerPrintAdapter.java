/*
 * RecyclerView adapter that turns a string array into a grid of marks, one cell per entry, with
 * each cell's rlItem layout set to a fontSize-pixel square.
 */
package com.teltavik.supertv.fp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.supertv.fp.R;

/**
 * Shows each entry as "+", "*" or nothing for "0" in a fontSize pixel square, in white bold text.
 */
public class PointFingerPrintAdapter extends RecyclerView.Adapter<PointFingerPrintAdapter.ViewHolder> {

    String[] array;
    Context context;
    int fontSize;

    public PointFingerPrintAdapter(String[] array, Context context, int fontSize) {
        this.array = array;
        this.context = context;
        this.fontSize = fontSize;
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
        // A "0" entry shows no text; every other entry, blank ones included, shows "*".
        if ("+".equals(array[position])) {
            holder.tv.setText("+");
        } else if (!"0".equals(text)) {
            holder.tv.setText("*");
        } else {
            holder.tv.setText("");
        }
        // Here the square size goes on rlItem rather than on the TextView, as the matrix adapter
        // does it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(fontSize, fontSize);
        holder.rlItem.setLayoutParams(layoutParams);

        // Styling depends on the trimmed entry, not the shown mark. A "0" entry shows no text but
        // is still styled, while a blank entry shows "*" and keeps whatever color and size the
        // recycled view already had.
        if (!"".equals(text.trim())) {
            holder.tv.setTextColor(Color.parseColor("#FFFFFF"));
            // The text size equals the cell size, e.g. fontSize 20 gives 20px glyphs in a 20px
            // square.
            holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            TextPaint paint = holder.tv.getPaint();
            // Fake bold is set on the view's own paint and is never turned off, so it stays on the
            // view after recycling.
            paint.setFakeBoldText(true);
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
     * Same rounding as in the matrix adapter, e.g. 10px at scale 2 gives 5.
     */
    public static int px2sp(float pxValue, float fontScale) {
        return (int) (pxValue / fontScale + 0.5f);
    }


}

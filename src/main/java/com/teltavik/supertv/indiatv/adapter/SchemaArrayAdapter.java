/*
 * Spinner adapter over a fixed String array that shows both the selected item and the drop-down
 * rows as black text. The constructor gives the same array to ArrayAdapter. Each view method
 * reuses a recycled row when one is passed in, and otherwise inflates its own layout. It then
 * fills the standard text1 view with the string at that position.
 */
package com.teltavik.supertv.indiatv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teltavik.supertv.indiatv.R;

public class SchemaArrayAdapter extends ArrayAdapter<String> {
    private Context mContext;
    /**
     * Both view methods index this array directly instead of calling getItem, so every position
     * passed in must lie within its length.
     */
    private String[] mStringArray;

    public SchemaArrayAdapter(Context context, String[] stringArray) {
        super(context, R.layout.my_spinner_item, stringArray);
        mContext = context;
        mStringArray = stringArray;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down layout is inflated only when no recycled row is offered; a recycled row is
        // expected to already hold a text1 view.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.my_spinner_dropdown_item, parent, false);
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(mStringArray[position]);
        textView.setTextColor(Color.BLACK);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.my_spinner_item, parent, false);
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(mStringArray[position]);
        textView.setTextColor(Color.BLACK);
        return convertView;
    }
}

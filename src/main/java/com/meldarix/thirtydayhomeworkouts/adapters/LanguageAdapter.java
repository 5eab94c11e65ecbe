/*
 * Shows a flag and a language name per row. ArrayAdapter holds the names, and flags[i] is drawn
 * beside names[i].
 */
package com.meldarix.thirtydayhomeworkouts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarix.thirtydayhomeworkouts.R;

/**
 * Language names with their flags, paired by index.
 */
public class LanguageAdapter extends ArrayAdapter<String> {

    private final int resource;
    /**
     * Drawable resource ids, at least one per name, in the same order as the names.
     */
    private final int[] flags;

    public LanguageAdapter(Context context, int resource, String[] names, int[] flags) {
        super(context, resource, names);
        this.resource = resource;
        this.flags = flags;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // The resource layout must contain imgFlag and tvLanguageName; a passed-in row is
            // reused and both are overwritten.
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ((ImageView) row.findViewById(R.id.imgFlag)).setImageResource(flags[position]);
        ((TextView) row.findViewById(R.id.tvLanguageName)).setText(getItem(position));
        return row;
    }
}

/*
 * Adapts an array of Menu rows for a list. It inflates item_menu only when the list offers no
 * recycled view, then fills the image and title of whichever view it uses.
 */
package com.velrabex.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrabex.mobile.R;
import com.velrabex.mobile.vo.Menu;

/**
 * Shows each menu row as its image and its title.
 */
public class MenuListAdapter extends ArrayAdapter<Menu> {

    public MenuListAdapter(Context context, Menu[] menus) {
        super(context, R.layout.item_menu, menus);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // attachToRoot is false because the list adds the row itself; the parent is still
            // passed so the layout's own params are honoured.
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_menu, parent, false);
        }
        Menu menu = getItem(position);
        ((ImageView) view.findViewById(R.id.menuImageIV)).setImageResource(menu.getImageResId());
        ((TextView) view.findViewById(R.id.menuTitleTV)).setText(menu.getTitle());
        return view;
    }
}

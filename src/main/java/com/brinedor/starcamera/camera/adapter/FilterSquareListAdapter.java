/*
 * Backs a list of filter groups. getCount and getItem read the list given to the constructor or to
 * setFilterInfos, and a null list counts as empty. getView fills a reused or freshly inflated row
 * with the group's localized name and, when the group has one, its big icon.
 */
package com.brinedor.starcamera.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.starcamera.camera.model.FilterGroup;
import com.kola.oppof11.camera.R;

import java.util.ArrayList;

import unnamed.DisplayUtils;
import unnamed.cw;

/** The filter square's rows: a group's icon and its name in the device language. */
public class FilterSquareListAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<FilterGroup> groups;

    public FilterSquareListAdapter(Context context, ArrayList<FilterGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setFilterInfos(ArrayList<FilterGroup> groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public FilterGroup getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_filter_square, parent, false);
        }
        FilterGroup group = getItem(position);
        // Traditional Chinese is checked before simplified, and any other language falls back to
        // groupName.
        String name = DisplayUtils.isTraditionalChinese() ? group.groupName_tw
                : DisplayUtils.isSimplifiedChinese() ? group.groupName_cn : group.groupName;
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
        // A recycled row still holds the previous group's icon and tag, so both are cleared first;
        // a group without a bigIcon then shows an empty icon.
        icon.setImageDrawable(null);
        icon.setTag(null);
        if (group.bigIcon != null && !group.bigIcon.isEmpty()) {
            cw.a(context).a(group.bigIcon).c().a(icon);
        }
        return view;
    }
}

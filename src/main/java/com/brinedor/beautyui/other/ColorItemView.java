/*
 * Adds selection-dependent tinting to an item view inherited from ItemView, whose icon and
 * item_text fields it reuses. Both constructors start the label in the theme color, and each
 * setSelected call then recolors icon and label together, theme color when selected and the normal
 * item color otherwise.
 */
package com.brinedor.beautyui.other;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import pro.us.sdk.R;

public class ColorItemView extends com.brinedor.beautyui.other.ItemView{
    private int textColor;
    public ColorItemView(Context context) {
        super(context);
        item_text.setTextColor(getResources().getColor(R.color.beauty_theme));
    }

    public ColorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        item_text.setTextColor(getResources().getColor(R.color.beauty_theme));
    }

    @Override
    public void setSelected(boolean selected) {
        // The superclass runs first, so the tint below is applied after any state change it makes.
        super.setSelected(selected);
        // Tint icon and text according to the selection state
        if (selected) {
            // SRC_IN keeps the icon's alpha shape and replaces its pixels with the solid color.
            icon.setColorFilter(getResources().getColor(R.color.beauty_theme), PorterDuff.Mode.SRC_IN);
            item_text.setTextColor(getResources().getColor(R.color.beauty_theme));
        }else {
            icon.setColorFilter(getResources().getColor(R.color.beauty_item_normal), PorterDuff.Mode.SRC_IN);
            item_text.setTextColor(getResources().getColor(R.color.beauty_item_normal));
        }
    }
}

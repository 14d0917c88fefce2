/*
 * An icon-and-label item inflated from item_icon_text, whose colors follow its selected and
 * enabled state. setResourceID fills in the text and icon, stores the two tint colors and resets
 * the item to unselected. setSelected and setEnabled then repaint from those stored colors, so
 * setResourceID needs to run first or both colors remain 0.
 */
package com.brinedor.beautyui.newui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import pro.us.sdk.R;

public class MNewItemView extends FrameLayout {
    TextView tx_tip;
    ImageView imgview;
    String text;
    int iconId;
    int selectedColor;
    int unselectedColor;


    /**
     * Both constructors inflate into this view and look up the same two children, so either
     * inflation path leaves the view in the same state.
     */
    public MNewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_icon_text, this, true);
        tx_tip = (TextView)findViewById(com.kola.oppof11.camera.R.id.item_text);

        imgview = (ImageView)findViewById(com.kola.oppof11.camera.R.id.item_icon);

    }

    public MNewItemView(Context ctx) {
        super(ctx);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_icon_text, this, true);
        tx_tip = (TextView)findViewById(com.kola.oppof11.camera.R.id.item_text);

        imgview = (ImageView)findViewById(com.kola.oppof11.camera.R.id.item_icon);
    }

    /**
     * Here text is a string resource id that the TextView resolves itself; the String overload
     * below is otherwise identical.
     */
    public void setResourceID(int text, int iconId, int selColor, int unColor) {
        unselectedColor = unColor;
        selectedColor = selColor;
        tx_tip.setText(text);
        imgview.setImageResource(iconId);
        tx_tip.setTextColor(unColor);

        // Ends unselected so that the icon is tinted as well as the text.
        setSelected(false);
    }

    public void setResourceID(String text, int iconId, int selColor, int unColor) {
        unselectedColor = unColor;
        selectedColor = selColor;
        tx_tip.setText(text);
        imgview.setImageResource(iconId);
        tx_tip.setTextColor(unColor);

        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        Log.e("MNEWITEMVIEW", "textview:" + tx_tip.getText() + "," + selected);

        if (selected) {
            if (imgview != null && imgview.getDrawable() != null) {
                imgview.getDrawable().mutate().setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
            }

            tx_tip.setTextColor(selectedColor);
        } else {
            if (imgview != null && imgview.getDrawable() != null) {
                imgview.getDrawable().mutate().setColorFilter(unselectedColor, PorterDuff.Mode.SRC_IN);
            }

            tx_tip.setTextColor(unselectedColor);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
         super.setEnabled(enabled);
        if (!enabled) {
            imgview.setColorFilter(getResources().getColor(R.color.beauty_item_disabled), PorterDuff.Mode.SRC_IN);
            tx_tip.setTextColor(getResources().getColor(R.color.beauty_item_disabled));
        } else {
            imgview.setColorFilter(unselectedColor, PorterDuff.Mode.SRC_IN);
            tx_tip.setTextColor(unselectedColor);
        }

    }
}

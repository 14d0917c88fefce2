/*
 * A FrameLayout inflates the icon-and-text layout into itself and fills the image and the label
 * from the src and text attributes of its XML tag. This lets it be set up in layouts without code,
 * and subclasses reach both views through the protected fields.
 */
package com.brinedor.beautyui.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** An icon over a label; in a layout, android:src and android:text give them. */
public class ItemView extends FrameLayout {
    /**
     * getDrawable(0) and getText(1) below index into this array, so the order src, text must be
     * kept.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};
    protected TextView item_text;
    protected ImageView icon;

    public ItemView(Context context) {
        // With a null attribute set both lookups find nothing, so the icon and the text stay
        // empty.
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(com.kola.oppof11.camera.R.layout.item_icon_text, this, true);
        item_text = (TextView) findViewById(com.kola.oppof11.camera.R.id.item_text);
        icon = (ImageView) findViewById(com.kola.oppof11.camera.R.id.item_icon);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        icon.setImageDrawable(a.getDrawable(0));
        item_text.setText(a.getText(1));
        // The TypedArray is recycled once both values have been read.
        a.recycle();
    }
}

/*
 * Builds a vertical list of share targets once, in the constructor. Each key in KEYS gets an
 * inflated item whose label comes from the share_target_names array at the same index, three items
 * to a row. A tap on the label passes the key and the whole item to the callback, which may be set
 * later or not at all. The marker view on the instagram item is shown or hidden from a stored flag
 * that defaults to shown; setInstagramNewViewVisibility can change it later.
 */
package com.brinedor.savepagescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kola.oppof11.camera.R;

import unnamed.PreferenceUtils;
import unnamed.ShareItemCallback;

/** The share targets, three a row; a tap passes the target's key and its view to the callback. */
public class ShareScrolladView extends ScrollView {
    /**
     * Order matters: key i pairs with entry i of share_target_names, so that array needs at least
     * these twelve entries; twelve keys fill four rows of three.
     */
    private static final String[] KEYS = {"sync_facebook", "sync_twitter", "sync_instagram", "sync_tumblr",
            "sync_sina", "sync_qqzone", "sync_qqweibo", "sync_qq", "sync_moment", "sync_wechat", "sync_line", "sync_more"};
    private final LinearLayout layout;
    private View instagramNew;
    private ShareItemCallback callback;

    public ShareScrolladView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout);
        String[] names = getResources().getStringArray(R.array.share_target_names);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // New rows start at indices 0, 3, 6 and 9, so row is set before any item is added to
            // it.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                layout.addView(row);
            }
            final String key = KEYS[i];
            // Inflated against the row so its layout params suit a LinearLayout, but not attached;
            // it is added at the end of the loop.
            final View item = LayoutInflater.from(context).inflate(R.layout.item_share_target, row, false);
            ((TextView) item.findViewById(R.id.share_item_label)).setText(names[i]);
            // Only the label listens for taps, not the whole item; the callback is read at tap
            // time, so setting it after construction still works.
            item.findViewById(R.id.share_item_label).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (callback != null) callback.onShareItemClicked(key, item);
                }
            });
            // The marker is looked up here, while the instagram item is built, before the
            // visibility call below uses it.
            if (key.equals("sync_instagram")) instagramNew = item.findViewById(R.id.share_item_new);
            row.addView(item);
        }
        setInstagramNewViewVisibility(PreferenceUtils.getBoolean("InstagramNew", true));
    }

    public void setCallback(ShareItemCallback callback) {
        this.callback = callback;
    }

    public void setLayoutBackground(int resId) {
        layout.setBackgroundResource(resId);
    }

    public void setInstagramNewViewVisibility(boolean visible) {
        // GONE also gives up the marker's space in the item.
        instagramNew.setVisibility(visible ? VISIBLE : GONE);
    }
}

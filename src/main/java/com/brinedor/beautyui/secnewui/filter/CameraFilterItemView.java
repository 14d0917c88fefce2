/*
 * Shows one entry of a camera filter list: a label, an icon bitmap and a selection overlay that
 * can carry a progress indicator. The constructor inflates the item layout into this view and
 * caches its child views. setFilterName, setFilterIcon and setFilterPath fill the content.
 * setIsSelected and setBgColor drive the overlay held in mState.
 */
package com.brinedor.beautyui.secnewui.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import pro.us.sdk.R;

public class CameraFilterItemView extends FrameLayout{
    private TextView   mResText;
    private ImageView  mResIcon;

    private ImageView mProgressView;

    private FrameLayout mState;
    private FrameLayout mFilterView;

    public CameraFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout to this view, which lets the findViewById
        // calls below find its children.
        inflater.inflate(R.layout.item_camera_filter, this, true);
        mState = (FrameLayout) findViewById(com.kola.oppof11.camera.R.id.item_state);
        mResIcon = (ImageView) findViewById(com.kola.oppof11.camera.R.id.item_icon);
        mResText = (TextView) findViewById(com.kola.oppof11.camera.R.id.item_text);

        mFilterView = (FrameLayout) findViewById(com.kola.oppof11.camera.R.id.ly_item_view);
        mProgressView = (ImageView) findViewById(com.kola.oppof11.camera.R.id.item_progress);
    }

    public void setFilterName(String name) {
        // Each new name clears the View selected flag; the overlay shown by setIsSelected is
        // separate and is left as it is.
        setSelected(false);
        // name must not be null. The "aditem" entry, in any letter case, shows an empty label, so
        // getFilterName then returns "".
        if (name.equalsIgnoreCase("aditem")) {
            mResText.setText("");
        } else {
            mResText.setText(name);
        }
    }

    public void setFilterIcon(Bitmap bitmap){
        // A null bitmap leaves the previous icon in place.
        if (bitmap != null) {
            mResIcon.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    public void setBgColor(int color){
        mState.setBackgroundColor(color);
    }

    public String getFilterName(){
        return  mResText.getText().toString();
    }
    public void setFilterPath(String path){
        // The path is kept as the icon view's tag.
        mResIcon.setTag(path);
    }

    public void setIsSelected(boolean isSelected,boolean isProgressShow){
        if(isSelected){
            mState.setVisibility(VISIBLE);
            // The progress view is only changed while selected; deselecting hides the whole mState
            // overlay and leaves the progress visibility as it was.
            if(!isProgressShow){
                mProgressView.setVisibility(INVISIBLE);
            }else {
                mProgressView.setVisibility(VISIBLE);
            }
        }else {
            mState.setVisibility(INVISIBLE);
        }
    }
}

/*
 * Shows one pay group: its name, then each preview asset as a full-width image stacked in order.
 * Back and apply buttons pass that same group to the listener. newInstance stores the group and
 * listener only in fields, not in arguments, so the fragment has to be created through it before
 * its view is built.
 */
package com.brinedor.pay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.paymodel.AppPayGroup;
import com.kola.oppof11.camera.R;

import unnamed.AssetChecker;

/** A pay group's name and preview images, with back and apply. */
public class FilterGalleryFragment extends Fragment {
    private AppPayGroup group;
    private GalleryListener listener;

    public interface GalleryListener {
        void onBack(AppPayGroup group);

        void onGroupApplied(AppPayGroup group);
    }

    public static FilterGalleryFragment newInstance(AppPayGroup group, GalleryListener listener) {
        FilterGalleryFragment fragment = new FilterGalleryFragment();
        fragment.group = group;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        View root = inflater.inflate(R.layout.fragment_filter_gallery, container, false);
        ((TextView) root.findViewById(R.id.gallery_name)).setText(group.name);
        LinearLayout previews = (LinearLayout) root.findViewById(R.id.gallery_previews);
        for (String path : group.previews) {
            ImageView image = new ImageView(getActivity());
            // With adjustViewBounds and a wrap_content height, each preview keeps its aspect ratio
            // at full width.
            image.setAdjustViewBounds(true);
            image.setImageBitmap(AssetChecker.loadAssetBitmap(path));
            // Images are added in the order of group.previews, each spanning the list's width.
            previews.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.findViewById(R.id.gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons report the group being shown and keep no state of their own; the
                // listener decides what happens next.
                listener.onBack(group);
            }
        });
        root.findViewById(R.id.gallery_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGroupApplied(group);
            }
        });
        return root;
    }
}

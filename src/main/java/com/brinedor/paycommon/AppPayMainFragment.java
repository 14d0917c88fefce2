/*
 * Lists the pay groups in a ListView; each row shows the group's name, its first preview image and
 * a buy button. Row taps and the close button go to the PayMainListener. Buy taps go to an
 * AppPayFurtherHelpr made in onCreate, which also receives the fragment's activity results and is
 * released in onDestroy. The groups, default group and listener come only through newInstance,
 * which must be used before the fragment is added.
 */
package com.brinedor.paycommon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.paymodel.AppPayGroup;
import com.kola.oppof11.camera.R;

import java.util.ArrayList;

import unnamed.AssetChecker;
import unnamed.PayMainListener;

/** The store's list of pay groups; the default group is scrolled to the top. */
public class AppPayMainFragment extends Fragment {
    /**
     * The same list backs the adapter and the item-click lookup, so list positions map one to one
     * onto it.
     */
    private ArrayList<AppPayGroup> groups;
    private AppPayGroup defaultGroup;
    private PayMainListener listener;
    private AppPayFurtherHelpr payHelper;

    public static AppPayMainFragment newInstance(ArrayList<AppPayGroup> groups, AppPayGroup defaultGroup, PayMainListener listener) {
        AppPayMainFragment fragment = new AppPayMainFragment();
        fragment.groups = groups;
        fragment.defaultGroup = defaultGroup;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is made before the view exists, so every buy button can use it.
        payHelper = new AppPayFurtherHelpr(getActivity(), groups);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pay_main, container, false);
        root.findViewById(R.id.pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
        ListView list = (ListView) root.findViewById(R.id.pay_list);
        // The adapter's own getView reuses convertView and writes toString into the name field;
        // the override then replaces that text with the group's name.
        list.setAdapter(new ArrayAdapter<AppPayGroup>(getActivity(), R.layout.item_pay_group, R.id.pay_group_name, groups) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                final AppPayGroup group = getItem(position);
                ((TextView) row.findViewById(R.id.pay_group_name)).setText(group.name);
                ((ImageView) row.findViewById(R.id.pay_group_image)).setImageBitmap(group.previews.isEmpty()
                        ? null : AssetChecker.loadAssetBitmap(group.previews.get(0)));
                // A new listener is set on each bind, so a recycled row buys the group now at its
                // position, by that group's skuId.
                row.findViewById(R.id.pay_group_buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payHelper.purchase(getActivity(), group.skuId);
                    }
                });
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onGroupSelected(groups.get(position));
            }
        });
        // AppPayGroup does not override equals, so indexOf finds the default only when it is the
        // same instance as a list entry; a null or absent default gives -1 and no scroll.
        int position = groups.indexOf(defaultGroup);
        if (position >= 0) {
            list.setSelection(position);
        }
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the first chance at every result; only results it does not claim go to
        // the default handling.
        if (!payHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The helper made in onCreate is released when the fragment is destroyed.
        payHelper.release();
        super.onDestroy();
    }
}

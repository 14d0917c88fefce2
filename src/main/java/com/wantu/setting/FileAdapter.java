/*
 * Backs a list of folder paths, and each row shows the folder's last path component and a select
 * button. Select records the path as current, which redraws the rows so that its button turns
 * disabled, then reports the path through onSavePath. A tap on the row itself asks cannotOpen and,
 * unless that vetoes it, reports the position through onItemSelected.
 */
package com.wantu.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.kola.oppof11.camera.R;

import java.io.File;
import java.util.ArrayList;

/** One row per folder path: a tap opens it, "select" makes it the save folder. */
public class FileAdapter extends ArrayAdapter<String> {

    public interface OnSelectedBtnItemCall {
        void onSavePath(String path);

        boolean cannotOpen(String path);

        void onItemSelected(int position);
    }

    private final int layoutRes;
    private OnSelectedBtnItemCall call;
    private String currentPathName;

    public FileAdapter(Context context, int layoutRes, ArrayList<String> paths) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        super(context, layoutRes, paths != null ? paths : new ArrayList<String>());
        this.layoutRes = layoutRes;
    }

    public void setOnSelectedBtnItemCall(OnSelectedBtnItemCall call) {
        this.call = call;
    }

    /** The current save folder: its row's select button is disabled. */
    public void setCurrentPathName(String path) {
        currentPathName = path;
        notifyDataSetChanged();
    }

    public void updateItems(ArrayList<String> paths) {
        ArrayList<String> copy = new ArrayList<String>(paths); // paths may be the adapter's own list
        // Turning automatic notification off keeps clear and addAll from each redrawing the list;
        // the explicit notifyDataSetChanged sends one update and turns it back on.
        setNotifyOnChange(false);
        clear();
        addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        }
        final String path = getItem(position);
        ((TextView) view.findViewById(R.id.folder_name)).setText(new File(path).getName());
        View select = view.findViewById(R.id.folder_select);
        select.setEnabled(!path.equals(currentPathName));
        // Listeners are set again on every bind, because otherwise recycled rows would act on the
        // path of the row they last showed.
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentPathName(path);
                if (call != null) {
                    call.onSavePath(path);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (call != null && !call.cannotOpen(path)) {
                    call.onItemSelected(position);
                }
            }
        });
        return view;
    }
}

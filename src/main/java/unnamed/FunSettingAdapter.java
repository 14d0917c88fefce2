/*
 * Shows one switch row per map in the data list. Flipping a switch writes the new state back into
 * that map, stores it in PreferenceUtils under the row's itemIdStr, and tells the listener. The
 * maps are the rows' only state, so a recycled row reads its text and checked flag from them on
 * each bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kola.oppof11.camera.R;

import java.util.ArrayList;
import java.util.HashMap;

/** One switch row per map (itemContentText, itemIsChecked, itemIdStr); a change is stored under itemIdStr. */
public class FunSettingAdapter extends BaseAdapter {

    public interface OnSettingChangedListener {
        void onSettingChanged(boolean isOn, String idStr);
    }

    private final ArrayList<HashMap<String, Object>> data;
    private final Context context;
    private final OnSettingChangedListener listener;

    public FunSettingAdapter(ArrayList<HashMap<String, Object>> data, Context context, OnSettingChangedListener listener) {
        this.data = data;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The list is used as given, not copied, so changes to it appear after
        // notifyDataSetChanged.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_setting_switch, parent, false);
        }
        final HashMap<String, Object> item = data.get(position);
        ((TextView) view.findViewById(R.id.setting_switch_text)).setText((String) item.get("itemContentText"));
        CompoundButton check = (CompoundButton) view.findViewById(R.id.setting_switch);
        // Removing the old listener first keeps setChecked on a recycled row from firing it and
        // storing the previous row's setting.
        check.setOnCheckedChangeListener(null);
        // Anything other than Boolean.TRUE, including a missing key, shows the switch off.
        check.setChecked(Boolean.TRUE.equals(item.get("itemIsChecked")));
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isOn) {
                String idStr = (String) item.get("itemIdStr");
                // Updating the map keeps the switch in this state when the row is bound again.
                item.put("itemIsChecked", isOn);
                // The watermark row reads "close watermark": it shows the stored flag inverted.
                PreferenceUtils.putBoolean(context, idStr, idStr.equals(SettingConfig.KEY_WATER_MARK) ? !isOn : isOn);
                if (listener != null) {
                    listener.onSettingChanged(isOn, idStr);
                }
            }
        });
        return view;
    }
}

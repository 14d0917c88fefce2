package unnamed;

import android.content.Context;

import com.kola.oppof11.camera.R;

public class FilterConstants {
    public static final String ACTION_FILTER_GROUP_UPDATED = "com.kola.oppof11.camera.FILTER_GROUP_UPDATED";

    /** The group list of the filter server named by the filter_server_url setting. */
    public static String getFilterListUrl(Context context) {
        return context.getString(R.string.filter_server_url) + "/groups";
    }
}

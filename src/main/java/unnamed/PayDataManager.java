/*
 * Holds the pay groups that Gson reads from assets/apppay/paygroups.json when the first
 * getInstance call builds the single instance. Later calls return that instance and ignore their
 * context.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.brinedor.paymodel.AppPayGroup;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;

/** The store's pay groups, read once from assets/apppay/paygroups.json. */
public class PayDataManager {
    private static final String TAG = "PayDataManager";
    private static PayDataManager instance;
    private final ArrayList<AppPayGroup> payGroups = new ArrayList<>();

    private PayDataManager(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("apppay/paygroups.json"), "UTF-8")) {
            payGroups.addAll(Arrays.asList(new Gson().fromJson(reader, AppPayGroup[].class)));
        } catch (Exception e) {
            Log.e(TAG, "pay groups not read", e);
        }
    }

    public static synchronized PayDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayDataManager(context);
        }
        return instance;
    }

    public ArrayList<AppPayGroup> getPayGroups() {
        // Returns the shared list itself, so a caller's changes are seen by all others.
        return payGroups;
    }
}

/*
 * Keeps the camera filter list that the app offers and persists it as a JSON string in a key-value
 * store under one key. The constructor first builds fourteen built-in defaults. loadFilters may
 * then replace them with the cached list, after a schema check and per-item pruning. saveFilters
 * then writes the resulting list back, so on first run the cache is seeded with the defaults.
 * getInstance lazily creates one shared instance, and findFilterByName searches that shared
 * instance's list.
 */
package unnamed;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.brinedor.beautyui.secnewui.filter.CameraFilterItem;
import com.brinedor.starcamera.application.InstaCameraApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.grafika.filter.export.GPUImageBeautyFilterFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import pro.us.sdk.R;

public class CameraFilterManager {
    /**
     * The live list. loadFilters replaces it wholesale with a new list, so any reference taken
     * before construction finished would still point at the defaults.
     */
    public ArrayList<CameraFilterItem> filters = new ArrayList<>();
    public ArrayList<CameraFilterItem> recommendedFilters = new ArrayList<>();
    /**
     * Cache key under which loadFilters reads and saveFilters writes the whole serialized list.
     */
    private String commonKey = "cameraFilterCommon";
    private String recommendKey = "cameraFilterRecommend";
    private String logTag = "CameraFilterManager";
    private static CameraFilterManager instance;

    /**
     * Turns false as soon as any value exists under commonKey, even if that value then fails
     * validation and the defaults are kept.
     */
    public boolean useDefaults = true;

    private KeyValueStore cache;

    /**
     * Defaults come first so filters is non-null when there is no usable cache. The final save
     * writes back whichever list survived, loaded or default.
     */
    public CameraFilterManager() {
        cache = new KeyValueStore(InstaCameraApplication.appContext, "CameraFilter");
        filters = createDefaultFilters();
        loadFilters();
        saveFilters();
    }

    public static CameraFilterManager getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new CameraFilterManager();
        }

        return instance;
    }

    /**
     * Linear, case-insensitive scan in which the first match wins and null entries are skipped; it
     * returns null when nothing matches. It reads getInstance().filters rather than this object's
     * list, so calling it may construct the shared instance.
     */
    public CameraFilterItem findFilterByName(String filterName) {
        CameraFilterManager manager = CameraFilterManager.getInstance();
        CameraFilterItem item = null;
        ArrayList<CameraFilterItem> items = manager.filters;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                item = items.get(i);
                if (item != null) {
                    if (item.filterName.equalsIgnoreCase(filterName)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    //check all values exist
    private boolean isValidFilterJson(String json) {
        try {
            JSONArray array = new JSONArray(json);
            if (array.length() > 0) {
                JSONObject object = array.getJSONObject(0);
                if (
                        object.has("filterName") &&
                                object.has("filterType") &&
                                object.has("filterstate") &&
                                object.has("iconPath") &&
                                object.has("isBaffle") &&
                                object.has("isRecommented") &&
                                object.has("isSelected") &&
                                object.has("hasBlur") &&
                                object.has("hasVignette") &&
                                object.has("softenStatus") &&
                                object.has("groupType") &&
                                object.has("filterLevel")
                        ) {
                    return true;
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            return false;
        }


        return false;
    }

    private void loadFilters() {
        Object obj = cache.get(commonKey, new CacheSerializer());
        if (obj != null) {
            useDefaults = false;
            String json = (String) obj;

            // When validation fails, filters keeps the defaults and the constructor's saveFilters
            // call then overwrites the bad cache entry with them.
            if (isValidFilterJson(json)) {
                Gson gson = new Gson();
                try {
                    // A TypeToken supplies the generic element type, which Gson cannot recover
                    // from the erased List class.
                    filters = gson.fromJson(json,
                            new TypeToken<List<CameraFilterItem>>() {
                            }.getType());
                    //verify filter items
                    List<CameraFilterItem> deleteItems = new ArrayList<>();
                    // An item is pruned when its name is empty, its icon path is empty, or
                    // AssetChecker.resolveAsset returns null for the path. An item can be
                    // collected twice, for example with an empty path that also fails to resolve,
                    // and removing it twice is harmless.
                    for (int i = 0; i < filters.size(); i++) {
                        CameraFilterItem cameraFilterItem = filters.get(i);
                        if (cameraFilterItem.filterName == null || cameraFilterItem.filterName.length() == 0) {
                            deleteItems.add(cameraFilterItem);
                        } else if (cameraFilterItem.iconPath == null || cameraFilterItem.iconPath.length() <= 0) {
                            deleteItems.add(cameraFilterItem);
                        }

                        if (cameraFilterItem.iconPath != null) {
                            if (AssetChecker.resolveAsset(cameraFilterItem.iconPath) == null) {
                                deleteItems.add(cameraFilterItem);
                            }
                        }
                    }
                    // Removal happens after the scan so that index-based iteration over filters
                    // never sees the list shrink mid-loop.
                    if (deleteItems != null && deleteItems.size() > 0) {
                        for (int i = 0; i < deleteItems.size(); i++) {
                            filters.remove(deleteItems.get(i));
                        }
                    }
                } catch (JsonSyntaxException e) {
                    cache.remove(commonKey);
                }
            }
        }
    }

    /**
     * Serializes the entire current list; callers that edit filters must call this to persist the
     * changes. Storage errors are logged and swallowed, not thrown.
     */
    public void saveFilters() {
        Gson gson = new Gson();
        String json = gson.toJson(filters);
        try {
            cache.put(commonKey, json, new CacheSerializer());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Builds fourteen entries with icons under filtericon/, levels between 0.7 and 1.0, and
     * needSetLevel true. Names come from string resources, so a saved list keeps names in the
     * locale active when it was first written. This requires InstaCameraApplication.appContext to
     * be set.
     */
    private ArrayList<CameraFilterItem> createDefaultFilters() {
        ArrayList<CameraFilterItem> items = new ArrayList<>();
        Context context = InstaCameraApplication.appContext;

        CameraFilterItem item = new CameraFilterItem();
        // Some names come from R.string of one resource class and others from
        // com.kola.oppof11.camera.R.string; each must define its key.
        item.filterName = context.getResources().getString(R.string.natural);
        item.iconPath = "filtericon/filter_natural.jpg";
        item.filterType = GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE.BEAUTYCAM_FILTER_MF1;
        item.filterLevel = 0.7f;
        item.needSetLevel = true;
        items.add(item);

        item = new CameraFilterItem();

        item.filterName = context.getResources().getString(R.string.latte);
        item.iconPath = "filtericon/filter_latte.jpg";
        item.filterType = GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE.BEAUTYCAM_FILTER_LUT_LIANGBAI;
        item.filterLevel = 0.7f;
        item.needSetLevel = true;
        items.add(item);

        item = new CameraFilterItem();
        item.filterName = context.getResources().getString(com.kola.oppof11.camera.R.string.haze);
        item.iconPath = "filtericon/filter_haze.jpg";
        item.filterType = GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE.BEAUTYCAM_FILTER_LUT_MENGLONG;
        item.filterLevel = 0.7f;
        item.needSetLevel = true;
        items.add(item);

        item = new CameraFilterItem();
        item.filterName = context.getResources().getString(com.kola.oppof11.camera.R.string.sweet);
        item.iconPath = "filtericon/filter_sweet.jpg";
        item.filterType = GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE.BEAUTYCAM_FILTER_LUT_TIANMI;
        item.filterLevel = 0.7f;
        item.needSetLevel = true;
        items.add(item);

        item = new CameraFilterItem();
        item.filterName = context.getResources().getString(R.string.sexy);
        item.iconPath = "filtericon/filter_sex.jpg";
        item.filterType = GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE.BEAUTYCAM_FILTER_LUT_ABAO;
        item.filterLevel = 0.8f;
        item.needSetLevel = true;
        items.add(item);

        item = new CameraFilterItem();
        item.filterName = context.getResources().getString(R.string.juicy);
        item.iconPath = "filtericon/filter_juicy.jpg";
        item.filterType = GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE.BEAUTYCAM_FILTER_LUT_ABAO_LIBRA;
        item.filterLevel = 0.7f;
        item.needSetLevel = true;
        items.add(item);

        item = new CameraFilterItem();
        item.filterName = context.getResources().getString(R.string.summer);
        item.iconPath = "filtericon/filter_summer.jpg";
        item.filterType = GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE.BEAUTYCAM_FILTER_LUT_XIARI;
        item.filterLevel = 0.7f;
        item.needSetLevel = true;
        items.add(item);

        item = new CameraFilterItem();
        item.filterName = context.getResources().getString(R.string.fresh);
        item.iconPath = "filtericon/filter_fresh.jpg";
        item.filterType = GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE.BEAUTYCAM_FILTER_LUT_QINGXIN;
        item.filterLevel = 0.8f;
        item.needSetLevel = true;
        items.add(item);

        item = new CameraFilterItem();
        item.filterName = context.getResources().getString(com.kola.oppof11.camera.R.string.crisp);
        item.iconPath = "filtericon/filter_crisp.jpg";
        item.filterType = GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE.BEAUTYCAM_FILTER_LUT_QINGSHUANG;
        item.filterLevel = 0.8f;
        item.needSetLevel = true;
        items.add(item);

        item = new CameraFilterItem();
        item.filterName = context.getResources().getString(com.kola.oppof11.camera.R.string.pole);
        item.iconPath = "filtericon/filter_pole.jpg";
        item.filterType = GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE.BEAUTYCAM_FILTER_LUT_LIANGLI;
        item.filterLevel = 0.8f;
        item.needSetLevel = true;
        items.add(item);

        item = new CameraFilterItem();
        item.filterName = context.getResources().getString(com.kola.oppof11.camera.R.string.morning);
        item.iconPath = "filtericon/filter_morning.jpg";
        item.filterType = GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE.BEAUTYCAM_FILTER_LUT_XIAOQINGXIN;
        item.filterLevel = 0.8f;
        item.needSetLevel = true;
        items.add(item);

        item = new CameraFilterItem();
        item.filterName = context.getResources().getString(R.string.warm);
        item.iconPath = "filtericon/filter_warm.jpg";
        item.filterType = GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE.BEAUTYCAM_FILTER_LUT_LUANFENG;
        item.filterLevel = 0.7f;
        item.needSetLevel = true;
        items.add(item);

        item = new CameraFilterItem();
        item.filterName = context.getResources().getString(com.kola.oppof11.camera.R.string.serene);
        item.iconPath = "filtericon/filter_serene.jpg";
        item.filterType = GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE.BEAUTYCAM_FILTER_LUT_JINGMI;
        item.filterLevel = 0.9f;
        item.needSetLevel = true;
        items.add(item);

        item = new CameraFilterItem();
        item.filterName = context.getResources().getString(R.string.bw);
        item.iconPath = "filtericon/filter_bw.jpg";
        item.filterType = GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE.BEAUTYCAM_FILTER_LUT_HEIBAI;
        item.filterLevel = 1.0f;
        item.needSetLevel = true;
        items.add(item);

        return items;
    }
}

/*
 * Keeps one shared instance that stores the downloaded filter groups as a JSON array in the
 * preferences, plus one group held only in memory for passing between screens. Every read parses a
 * fresh list from the stored string, so callers may change it freely. The default "[]" makes an
 * empty store read as an empty list.
 */
package com.brinedor.starcamera.camera.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.PreferenceUtils;

/** The downloaded (common) filter groups, kept as JSON in the preferences, and the group the list hands to the gallery. */
public class FilterInfoManager {
    private static final String KEY_COMMON_GROUPS = "common_filter_groups";
    private static final FilterInfoManager instance = new FilterInfoManager();
    private FilterGroup tempGroup;

    public static FilterInfoManager getInstance() {
        return instance;
    }

    public ArrayList<FilterGroup> getCommonGroupArray() {
        return new ArrayList<FilterGroup>(Arrays.asList(new Gson().fromJson(PreferenceUtils.getString(KEY_COMMON_GROUPS, "[]"), FilterGroup[].class)));
    }

    public boolean isGroupExistById(int groupId) {
        for (FilterGroup group : getCommonGroupArray()) {
            if (group.groupId == groupId) return true;
        }
        return false;
    }

    public void addCommonGroup(final FilterGroup group) {
        ArrayList<FilterGroup> groups = getCommonGroupArray();
        // Removing any group with the same id keeps ids unique and moves the re-added group to the
        // end: stored ids 1, 2, 3 plus group 2 become 1, 3, 2.
        groups.removeIf(g -> g.groupId == group.groupId);
        groups.add(group);
        PreferenceUtils.putString(KEY_COMMON_GROUPS, new Gson().toJson(groups));
    }

    public void setTempGroup(FilterGroup group) {
        tempGroup = group;
    }

    public FilterGroup getTempGroup() {
        return tempGroup;
    }
}

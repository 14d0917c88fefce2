package com.brinedor.starcamera.camera.model;

import java.util.List;

/** A filter group as the filter server lists it and as its zip describes it (Gson field names). */
public class FilterGroup {
    public int groupId;
    public String groupName;
    public String groupName_cn;
    public String groupName_tw;
    public String description;
    public String description_cn;
    public String description_tw;
    public String groupZipUrl;
    public String bigIcon;
    public int minVer;
    public boolean needRate;
    public List<FilterInfo> filterInfos;
}

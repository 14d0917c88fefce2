package com.brinedor.beautyui.secnewui.filter;

import jp.co.cyberagent.android.gpuimage.grafika.filter.export.GPUImageBeautyFilterFactory;

/** A camera filter as CameraFilterManager stores it (Gson); its JSON check needs every key below. */
public class CameraFilterItem {
    public String filterName;
    public String iconPath;
    public GPUImageBeautyFilterFactory.BEAUTYCAM_FILTER_TYPE filterType;
    public float filterLevel;
    public boolean needSetLevel;
    public int filterstate;
    public boolean isBaffle;
    public boolean isRecommented;
    public boolean isSelected;
    public boolean hasBlur;
    public boolean hasVignette;
    public int softenStatus;
    public int groupType;
}

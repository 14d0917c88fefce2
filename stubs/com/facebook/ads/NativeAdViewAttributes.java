// Stand-in for the Facebook Audience Network SDK: colours of a rendered native ad (never rendered here).
package com.facebook.ads;

public class NativeAdViewAttributes {
    public NativeAdViewAttributes setBackgroundColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        return this;
    }
}

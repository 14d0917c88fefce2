// Stand-in for the ad-button library's ad item: none is ever made, as no ad is served.
package com.brinedor.adbuttonlib;

public class TAdItem {
    public String getDisplayName() {
        return "";
    }
}

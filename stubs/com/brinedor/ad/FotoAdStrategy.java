// Stand-in for the ad library's load strategy: it holds no load info to clear.
package com.brinedor.ad;

import android.content.Context;

public class FotoAdStrategy {
    public static void clearLoadInfo(Context context) {
    }
}

// Stand-in for the ad library's mediation store: the open count is not kept.
package com.brinedor.ad;

import android.content.Context;

public class FotoAdMediationDB {
    public static void setUserRecord(Context context, int openTimes) {
    }
}

// Stand-in for the in-app billing helper: no store is reached, so it answers unpaid and buys nothing.
package com.brinedor.paycommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brinedor.paymodel.AppPayGroup;

import java.util.ArrayList;

public class AppPayFurtherHelpr {

    public AppPayFurtherHelpr(Context context, ArrayList<AppPayGroup> groups) {
    }

    /** No purchase flow is ever started, so no result is ours. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void purchase(Activity activity, String skuId) {
        Log.i("AppPayFurtherHelpr", "billing unavailable, not bought: " + skuId);
    }

    public void release() {
    }
}

// Stand-in for the ad mediation library's user report: keeps a per-install id, sends nothing.
package com.brinedor.ad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FotoCustomReport {
    public static String googleToken = "";
    public static String xgToken = "";

    public static void CheckIfNewUserAtVeryStart(Context context) {
        getFOTOUUID(context);
    }

    public static String getFOTOUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("foto_report", Context.MODE_PRIVATE);
        String id = prefs.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", id).apply();
        }
        return id;
    }
}

package unnamed;

import android.content.Context;

/** The buy-everything purchase (the ALLBUY group of the store). */
public class PremiumPayConfig {
    public static String getPrice(Context context) {
        return "$4.99";
    }

    public static String getSkuId(Context context) {
        return "store_all";
    }
}

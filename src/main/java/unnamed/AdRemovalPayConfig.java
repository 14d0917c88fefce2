package unnamed;

/** The ad-removal purchase (the AD group of the store). */
public class AdRemovalPayConfig {
    public static String getPrice() {
        return "$1.99";
    }

    public static String getSkuId() {
        return "store_remove_ads";
    }
}

/*
 * Called with the key and the item of a clicked share entry.
 */
package unnamed;

public interface ShareItemCallback {
    void onShareItemClicked(String key, Object item);
}

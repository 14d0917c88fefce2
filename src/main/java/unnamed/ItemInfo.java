/*
 * Mutable holder of one item's text fields; colorValue starts at -1.
 */
package unnamed;

public class ItemInfo {
    public String type;
    public String label;
    public String link;
    public String iconUrl;
    public String extra;
    public String description;
    public int colorValue = -1;
}

package com.brinedor.paymodel;

import java.util.ArrayList;

/** A pay group of the store, as read from assets/apppay/paygroups.json. */
public class AppPayGroup {
    public AppPayType filterType;
    public String flurryContent;
    public String skuId;
    public String dialogimage;
    public String name;
    public ArrayList<String> previews = new ArrayList<>();
}

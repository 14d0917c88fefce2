// Stand-in for the Facebook Audience Network SDK: the error given for an ad that did not load.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}

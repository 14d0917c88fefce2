/*
 * The kinds of pay group, as held in AppPayGroup.filterType.
 */
package com.brinedor.paymodel;

public enum AppPayType {
    AD, ALLBUY, INSTAMAG, Filter, PIPCAM
}

/*
 * A fragment with only a factory method; it adds no view or behavior of its own.
 */
package com.brinedor.pay.activity;

import android.support.v4.app.Fragment;

public class FilterDetailBuyFragment extends Fragment {

    public static FilterDetailBuyFragment newInstance() {
        return new FilterDetailBuyFragment();
    }
}

// Stand-in for the Play services +1 button: an empty view, the +1 service is not available.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

public class PlusOneButton extends View {
    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
    }

    public void initialize(String url, int requestCode) {
    }
}

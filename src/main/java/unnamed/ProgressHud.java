/*
 * Shows a centred spinner dialog, optionally with a message, and starts the spinner's frame
 * animation on window focus changes. createProgressDialog builds, configures and shows the dialog
 * in one call. Callers get it back already visible and keep the return value to dismiss it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kola.oppof11.camera.R;

public class ProgressHud extends Dialog{

    public ProgressHud(Context context, int theme) {
        super(context, theme);
    }

    /**
     * A frame animation started before the window is attached does not run, so the spinner's
     * background AnimationDrawable is started here instead. This runs on every focus change. A
     * view of another type, or a background that is not animated, is left alone.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        View imageView = findViewById(R.id.spinnerImageView);
        if(imageView instanceof ImageView){
            Drawable drawable = imageView.getBackground();
            if(drawable != null && drawable instanceof AnimationDrawable) {
                AnimationDrawable spinner = (AnimationDrawable) drawable;
                spinner.start();
            }
        }

    }

    public static ProgressHud createProgressDialog(Context context, CharSequence title,
                                                   boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener, boolean canceledOnTouchOutside) {
        ProgressHud dialog = new ProgressHud(context, pro.us.sdk.R.style.ProgressHud);
        dialog.setTitle("");
        dialog.setContentView(pro.us.sdk.R.layout.progress_hud);
        LinearLayout layout = (LinearLayout)dialog.findViewById(R.id.progresscontainer);
        TextView tv = (TextView) dialog.findViewById(R.id.message);
        if(canceledOnTouchOutside && title != null && title.length() != 0) {
            tv.setText(title);
            tv.setVisibility(View.VISIBLE);
            layout.setBackgroundResource(R.drawable.progress_hud_bg);
        }
        else {
            // In this branch the message view is GONE and the container transparent, so only the
            // spinner shows.
            tv.setVisibility(View.GONE);
            layout.setBackgroundColor(Color.TRANSPARENT);
        }

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // Gravity is written into the window's current attributes, and setAttributes below applies
        // it to the window together with dimAmount.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        return dialog;
    }

}

/*
 * Shows an undimmed dialog that touches outside cannot cancel; its sure button dismisses it and
 * finishes the hosting activity. The context must be an Activity, since the click handler casts
 * it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import pro.us.sdk.R;

public class FinishDialogHelper {

    public static void showFinishDialog(final Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCanceledOnTouchOutside(false);
        // show() comes before setContentView because AlertDialog sets up its own content when
        // first shown, which would replace a layout installed earlier.
        dialog.show();
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_finish, null);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Button btnbutton = (Button) layout.findViewById(com.kola.oppof11.camera.R.id.surebutton);
        btnbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish() closes the dialog window while its activity still
                // exists.
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
    }
}

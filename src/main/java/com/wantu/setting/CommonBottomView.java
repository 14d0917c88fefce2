/*
 * Adds a full-width create-folder button. Each tap opens a dialog with a single-line text field,
 * and OK passes the trimmed name to the OnClickCreateFolderListener, while Cancel just dismisses
 * the dialog.
 */
package com.wantu.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.kola.oppof11.camera.R;

/** Bottom bar of the folder picker: a button that asks for a new folder's name. */
public class CommonBottomView extends FrameLayout {

    public interface OnClickCreateFolderListener {
        void onCreateFolder(String name);
    }

    private OnClickCreateFolderListener listener;

    public CommonBottomView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        Button create = new Button(context);
        create.setText(R.string.create_folder);
        // MATCH_PARENT width makes the button span the whole bar.
        addView(create, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        create.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new field is made for each tap, so a dialog never shows text typed into an
                // earlier one.
                final EditText name = new EditText(context);
                name.setSingleLine();
                new AlertDialog.Builder(context)
                        .setTitle(R.string.create_folder)
                        .setView(name)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String text = name.getText().toString().trim();
                                // Names that are empty or only whitespace are dropped, as is any
                                // input while no listener is set; the listener is read when OK is
                                // pressed.
                                if (listener != null && text.length() > 0) {
                                    listener.onCreateFolder(text);
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });
    }

    public void setOnClickCreateFolderListener(OnClickCreateFolderListener listener) {
        this.listener = listener;
    }
}

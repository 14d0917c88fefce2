/*
 * Inflates a bar with back, title and save views into itself and forwards the two button clicks to
 * one BackTopLayerListener. With no listener set, clicks do nothing. The listener's default
 * methods chain, so an implementer can override just onBackTopLayer or exitBrowser and still be
 * reached from the buttons.
 */
package com.wantu.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kola.oppof11.camera.R;

/** Top bar of the folder screens: back, title and save. */
public class BackPathActionBarView extends FrameLayout {

    /** Back calls onBackClicked and save onSaveClicked; the defaults pass them on to onBackTopLayer and exitBrowser. */
    public interface BackTopLayerListener {
        default void onBackClicked() {
            onBackTopLayer();
        }

        default void onSaveClicked() {
            exitBrowser();
        }

        default void onBackTopLayer() {
        }

        default void exitBrowser() {
        }
    }

    private final TextView titleView;
    private final View saveButton;
    private BackTopLayerListener listener;

    public BackPathActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the layout to this view lets the findViewById calls below find the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_back_path_action_bar, this, true);
        titleView = (TextView) findViewById(R.id.back_path_title);
        saveButton = findViewById(R.id.back_path_save);
        findViewById(R.id.back_path_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after construction
                // still takes effect.
                if (listener != null) {
                    listener.onBackClicked();
                }
            }
        });
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSaveClicked();
                }
            }
        });
    }

    public void setBackTopLayerListener(BackTopLayerListener listener) {
        this.listener = listener;
    }

    public void saveButtomIsShow(boolean show) {
        // GONE, unlike INVISIBLE, also frees the save button's space in the bar.
        saveButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTextViewText(String text) {
        titleView.setText(text);
    }
}

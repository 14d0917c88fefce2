/*
 * Builds a themed confirmation dialog with a message and up to two buttons. Builder collects
 * texts, listeners and the message colour through chained setters, and create() inflates the
 * layout, applies them and wires each button that has a listener. A click first calls the caller's
 * listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, then hides the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kola.oppof11.camera.R;

public class ConfirmDialog extends Dialog {

    /**
     * Protected, so code outside the package that is not a subclass gets instances through
     * Builder.create(), which supplies the dialog theme.
     */
    protected ConfirmDialog(Context context, int theme) {
        super(context, theme);

    }

    public static class Builder {
        protected Context context;
        /**
         * OnClickListener here resolves to DialogInterface.OnClickListener, inherited through
         * Dialog. The click handlers read this field at click time, so setting a new listener
         * later changes a dialog that was already created.
         */
        protected OnClickListener positiveListener;
        protected OnClickListener negativeListener;

        private String positiveText;
        private String negativeText;
        private String message;

        private int negativeColor = Color.GRAY;
        private int positiveColor = Color.BLUE;
        private int messageColor = Color.BLACK;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setPositiveButton(String positiveText,
                                         final OnClickListener listener) {
            // Null or empty text keeps any earlier text, and with it the layout's own button
            // label. The listener is replaced on every call, null included.
            if (positiveText != null && positiveText.length() > 0) this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeText,
                                         final OnClickListener listener) {
            if (negativeText != null && negativeText.length() > 0) this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }


        public ConfirmDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ConfirmDialog dialog = new ConfirmDialog(context,
                    R.style.UploadAppDialog);
            View layout = inflater.inflate(R.layout.dialog_recommend_sure, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mAlertContent = (TextView) layout.findViewById(R.id.alert_content);
            mAlertContent.setText(message);
            mAlertContent.setTextColor(messageColor);
            // Without a listener the button is left unwired, keeping whatever label and behaviour
            // the layout gives it.
            if (positiveListener != null) {
                TextView button = (TextView) layout.findViewById(R.id.btn_ok);
                if (positiveText != null && positiveText.length() > 0)
                    button.setText(positiveText);

                button
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                positiveListener.onClick(dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                                // hide() rather than dismiss() keeps the dialog's window, so the
                                // same dialog can be shown again without calling create() once
                                // more.
                                dialog.hide();
                            }
                        });
            }

            // Mirrors the positive branch, using btn_cancel and reporting BUTTON_NEGATIVE.
            if (negativeListener != null) {
                TextView button = (TextView) layout.findViewById(R.id.btn_cancel);
                if (negativeText != null && negativeText.length() > 0)
                    button.setText(negativeText);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                        dialog.hide();
                    }
                });
            }

            dialog.setContentView(layout);
            return dialog;
        }

    }
}

/*
 * Builds a dialog with an optional title, a message or custom content view, up to two buttons and
 * an optional checkbox row. Builder stores each setting. create() inflates a fresh layout, shows
 * or hides each part depending on whether its value was set, and wires listeners that run before
 * the dialog is hidden. Each create() call yields a new dialog, so one Builder can produce
 * several.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import pro.us.sdk.R;

public class MessageDialog extends Dialog {

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * Set only by create() when the checkbox row is shown, and it points at the box of the
         * most recently created dialog.
         */
        private CheckBox checkBox = null;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private String checkText;
        private View contentView;
        /**
         * Decides whether the checkbox row appears, not whether the box starts checked.
         */
        private boolean checked;
        /**
         * Click handlers read these listener fields at click time, so changing them on the Builder
         * also affects dialogs already created from it.
         */
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private CompoundButton.OnCheckedChangeListener checkListener;
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setChecked(boolean check){
            this.checked = check;
            return this;
        }

        /**
         * Null text hides this button in create(), even when a listener is given.
         */
        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }
        /**
         * The text and listener take effect only when setChecked(true) has also been called.
         */
        public Builder setCheckBox(String text,CompoundButton.OnCheckedChangeListener listener){
            this.checkText = text;
            this.checkListener = listener;
            return this;
        }

        public MessageDialog create() {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // instantiate the dialog with the custom Theme
                final MessageDialog dialog = new MessageDialog(context,
                        R.style.MessageDialog);
                View layout = inflater.inflate(R.layout.dialog_message, null);
                // FILL_PARENT is the older name of MATCH_PARENT, so the layout spans the full
                // width while its height wraps its content.
                dialog.addContentView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // set the title


                if (title != null) {
                    ((TextView) layout.findViewById(com.kola.oppof11.camera.R.id.title)).setText(title);
                } else {
                    // if no title set the layout title to default
                    layout.findViewById(com.kola.oppof11.camera.R.id.title_view).setVisibility(
                            View.GONE);
                }

                // Non-null text shows the button with that text. A missing listener leaves the
                // visible button without a handler from this code; for example,
                // setPositiveButton("OK", null) shows OK but attaches no click handler here.
                if (positiveText != null) {
                    ((TextView) layout.findViewById(com.kola.oppof11.camera.R.id.positiveButton))
                            .setText(positiveText);
                    if (positiveListener != null) {
                        ((TextView) layout.findViewById(com.kola.oppof11.camera.R.id.positiveButton))
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        positiveListener.onClick(dialog,
                                                DialogInterface.BUTTON_POSITIVE);
                                        // hide() keeps the dialog's window, so the same dialog can
                                        // be shown again later.
                                        dialog.hide();
                                    }
                                });
                    }
                } else {
                    layout.findViewById(com.kola.oppof11.camera.R.id.positiveButton)
                            .setVisibility(View.GONE);
                }

                // Follows the same rules as the positive button and reports BUTTON_NEGATIVE.
                if (negativeText != null) {
                    ((TextView) layout.findViewById(com.kola.oppof11.camera.R.id.negativeButton))
                            .setText(negativeText);
                    if (negativeListener != null) {
                        ((TextView) layout.findViewById(com.kola.oppof11.camera.R.id.negativeButton))
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        negativeListener.onClick(dialog,
                                                DialogInterface.BUTTON_NEGATIVE);
                                        dialog.hide();
                                    }
                                });
                    }
                } else {
                    layout.findViewById(com.kola.oppof11.camera.R.id.negativeButton)
                            .setVisibility(View.GONE);
                }

                // The whole check_tip row stays hidden unless setChecked(true) was called. When it
                // is shown, the box gets checkText, which is null if setCheckBox was never called.
                if (checked) {
                    checkBox = (CheckBox)layout.findViewById(com.kola.oppof11.camera.R.id.check_box_tip);
                    checkBox.setText(checkText);
                    if (checkListener != null) {
                        // The wrapper passes the button and its new state unchanged to the
                        // caller's listener.
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                checkListener.onCheckedChanged(compoundButton,b);
                            }
                        });
                    }
                } else {
                    layout.findViewById(com.kola.oppof11.camera.R.id.check_tip)
                            .setVisibility(View.GONE);
                }

                // message wins over contentView. A custom view replaces the content container's
                // children only when no message is set, and if neither is set the layout's
                // defaults stay.
                if (message != null) {
                    ((TextView) layout.findViewById(com.kola.oppof11.camera.R.id.message)).setText(message);
                } else if (contentView != null) {
                    ((LinearLayout) layout.findViewById(com.kola.oppof11.camera.R.id.content)).removeAllViews();
                    ((LinearLayout) layout.findViewById(com.kola.oppof11.camera.R.id.content)).addView(contentView,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                dialog.setContentView(layout);
                return dialog;
            }
        }
    }

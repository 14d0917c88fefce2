/*
 * Builds a title-less dialog from a Builder: it inflates dialog_pay, loads the top and background
 * images from assets and sets the premium and description texts. The theme color tints the premium
 * text and both main buttons. Each of the four clickable views forwards a click to its listener
 * with a DialogInterface button constant. The close view reports BUTTON_NEGATIVE like the left
 * button, so a listener shared by both cannot tell them apart. The click handlers do not dismiss
 * the dialog themselves.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.kola.oppof11.camera.R;

/** The pay offer: images from assets, texts, and left/right/detail/close buttons that call their listeners. */
public class PayDialog extends Dialog {

    private PayDialog(Builder b) {
        super(b.context);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay);
        Bitmap background = AssetChecker.loadAssetBitmap(b.backgroundImage);
        // When no bitmap comes back, the layout's own background stays.
        if (background != null) {
            findViewById(R.id.pay_root).setBackground(new BitmapDrawable(b.context.getResources(), background));
        }
        ((ImageView) findViewById(R.id.pay_top_image)).setImageBitmap(AssetChecker.loadAssetBitmap(b.topImage));
        TextView premium = (TextView) findViewById(R.id.pay_premium);
        premium.setText(b.premiumText);
        premium.setTextColor(b.themeColor);
        ((TextView) findViewById(R.id.pay_description)).setText(b.description);
        // Each bound view is also returned, so its text can be set in the same expression.
        bind(R.id.pay_left, b.leftListener, BUTTON_NEGATIVE).setText(b.leftText);
        bind(R.id.pay_right, b.rightListener, BUTTON_POSITIVE).setText(b.rightText);
        bind(R.id.pay_detail, b.detailListener, BUTTON_NEUTRAL).setText(b.detailText);
        bind(R.id.pay_dialog_close, b.closeListener, BUTTON_NEGATIVE);
        findViewById(R.id.pay_left).setBackgroundColor(b.themeColor);
        findViewById(R.id.pay_right).setBackgroundColor(b.themeColor);
    }

    /**
     * The listener is captured now and checked for null at click time, so a button without a
     * listener ignores taps.
     */
    private TextView bind(int id, final DialogInterface.OnClickListener listener, final int which) {
        TextView button = (TextView) findViewById(id);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(PayDialog.this, which);
                }
            }
        });
        return button;
    }

    /**
     * Every setting is optional: unset texts stay null and themeColor stays 0, which is fully
     * transparent.
     */
    public static class Builder {
        private final Context context;
        private String leftText, rightText, detailText, topImage, backgroundImage, premiumText, description;
        private DialogInterface.OnClickListener leftListener, rightListener, detailListener, closeListener;
        private int themeColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLeftButton(String text, DialogInterface.OnClickListener listener) {
            leftText = text;
            leftListener = listener;
            return this;
        }

        public Builder setRightButton(String text, DialogInterface.OnClickListener listener) {
            rightText = text;
            rightListener = listener;
            return this;
        }

        public Builder setDetailButton(String text, DialogInterface.OnClickListener listener) {
            detailText = text;
            detailListener = listener;
            return this;
        }

        public Builder setCloseListener(DialogInterface.OnClickListener listener) {
            closeListener = listener;
            return this;
        }

        public Builder setTopImage(String assetPath) {
            topImage = assetPath;
            return this;
        }

        public Builder setBackgroundImage(String assetPath) {
            backgroundImage = assetPath;
            return this;
        }

        public Builder setPremiumText(String text) {
            premiumText = text;
            return this;
        }

        public Builder setDescription(String text) {
            description = text;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        /**
         * Each call creates a new dialog from the current settings, so the builder can be reused.
         */
        public PayDialog build() {
            return new PayDialog(this);
        }
    }
}

/*
 * Builds a PayDialog with every builder option on a plain Activity and checks that the texts and
 * the theme color reach their views and that both asset images load. It then clicks the four
 * buttons in a fixed order and compares the recorded listener calls with the expected sequence.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.kola.oppof11.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
    @Test
    public void showsTextsAndImagesAndEachButtonCallsItsListener() {
        final List<String> calls = new ArrayList<>();
        // The image paths given below are asset paths.
        PayDialog dialog = new PayDialog.Builder(Robolectric.setupActivity(Activity.class))
                .setLeftButton("No ads", listener(calls, "left"))
                .setRightButton("All", listener(calls, "right"))
                .setDetailButton("More", listener(calls, "detail"))
                .setCloseListener(listener(calls, "close"))
                .setTopImage("apppay/dialog_noad.png")
                .setBackgroundImage("apppay/bg_dialog_magcompose.png")
                .setPremiumText("Premium:$4.99")
                .setDescription("Pay to remove ads")
                .setThemeColor(0xFF157473)
                .build();
        dialog.show();

        TextView premium = (TextView) dialog.findViewById(R.id.pay_premium);
        assertEquals("Premium:$4.99", premium.getText().toString());
        // The theme color colors the premium text and also fills the right button's background.
        assertEquals(0xFF157473, premium.getCurrentTextColor());
        assertEquals("Pay to remove ads", text(dialog, R.id.pay_description));
        assertEquals("No ads", text(dialog, R.id.pay_left));
        assertEquals(0xFF157473, ((ColorDrawable) dialog.findViewById(R.id.pay_right).getBackground()).getColor());
        assertNotNull(((ImageView) dialog.findViewById(R.id.pay_top_image)).getDrawable());
        // The background image is set on the root view as a BitmapDrawable.
        assertTrue(dialog.findViewById(R.id.pay_root).getBackground() instanceof BitmapDrawable);

        // Order matters: the recorded calls are compared as one ordered string. All four clicks
        // must reach their listeners, so earlier clicks must not block later ones.
        for (int id : new int[]{R.id.pay_left, R.id.pay_right, R.id.pay_detail, R.id.pay_dialog_close}) {
            dialog.findViewById(id).performClick();
        }
        // Left and close both pass BUTTON_NEGATIVE, right passes BUTTON_POSITIVE and detail passes
        // BUTTON_NEUTRAL. These are -2, -1 and -3, so the string reads "[left -2, right -1, detail
        // -3, close -2]".
        assertEquals("[left " + DialogInterface.BUTTON_NEGATIVE + ", right " + DialogInterface.BUTTON_POSITIVE
                + ", detail " + DialogInterface.BUTTON_NEUTRAL + ", close " + DialogInterface.BUTTON_NEGATIVE + "]", calls.toString());
    }

    private static String text(PayDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Each call records the listener's name and the which value it received.
     */
    private static DialogInterface.OnClickListener listener(final List<String> calls, final String name) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                calls.add(name + " " + which);
            }
        };
    }
}

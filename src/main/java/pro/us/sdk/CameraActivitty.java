/*
 * An activity that only runs the base onCreate and sets no layout.
 */
package pro.us.sdk;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivitty extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Robolectric tests of FilterListActivity2 check four things: the pay list it opens on, which
 * fragment fills R.id.container after a row is picked, the gallery's back and apply buttons, and
 * that each row's buy button reaches the billing helper. The tests read the group list from the
 * PayDataManager instance and use it to find rows by type. The first test changes that list and
 * puts it back in a finally block. Most lookups go through shown(), which first runs queued
 * main-looper work, so fragment changes from a click are visible.
 */
package payrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.pay.activity.FilterGalleryFragment;
import com.brinedor.paycommon.AppPayMainFragment;
import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.paymodel.AppPayType;
import com.brinedor.starcamera.camera.ActivityCameraNew;
import com.kola.oppof11.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.PayDataManager;

@RunWith(RobolectricTestRunner.class)
public class FilterListActivity2Test {

    /**
     * Fragment commits are run later on the main looper, so it is idled before the lookup; without
     * this the previous fragment could still be found.
     */
    private static Fragment shown(FilterListActivity2 activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The clicked view is null and the position doubles as the row id, so the list's click
     * handling must work from the position alone.
     */
    private static void pick(FilterListActivity2 activity, int position) {
        ((ListView) activity.findViewById(R.id.pay_list)).performItemClick(null, position, position);
    }

    @Test
    public void opensOnFirstInstamagGroupOrEmptyAndCloseFinishes() {
        FilterListActivity2 activity = Robolectric.setupActivity(FilterListActivity2.class);
        assertTrue(shown(activity) instanceof AppPayMainFragment);
        ListView list = (ListView) activity.findViewById(R.id.pay_list);
        // The activity opens scrolled so that the first visible row is an INSTAMAG group.
        assertEquals(AppPayType.INSTAMAG, ((AppPayGroup) list.getItemAtPosition(list.getFirstVisiblePosition())).filterType);
        activity.findViewById(R.id.pay_close).performClick();
        assertTrue(activity.isFinishing());

        // Removing groups below only reaches the new activity if this is the list the manager
        // keeps; the finally block restores every group so later tests see the full list.
        ArrayList<AppPayGroup> groups = PayDataManager.getInstance(activity).getPayGroups();
        ArrayList<AppPayGroup> saved = new ArrayList<>(groups);
        try {
            groups.removeIf(g -> g.filterType == AppPayType.INSTAMAG);
            activity = Robolectric.setupActivity(FilterListActivity2.class);
            // With no INSTAMAG group to scroll to, the list stays at row 0.
            assertEquals(0, ((ListView) activity.findViewById(R.id.pay_list)).getFirstVisiblePosition());
        } finally {
            groups.clear();
            groups.addAll(saved);
        }
    }

    @Test
    public void filterAndPipcamGroupsShowGalleryBackAndApply() {
        FilterListActivity2 activity = Robolectric.setupActivity(FilterListActivity2.class);
        ArrayList<AppPayGroup> groups = PayDataManager.getInstance(activity).getPayGroups();
        // The index in getPayGroups is used as the list position, so this assumes the rows follow
        // that order.
        pick(activity, groups.indexOf(first(groups, AppPayType.Filter)));
        assertTrue(shown(activity) instanceof FilterGalleryFragment);
        assertEquals(first(groups, AppPayType.Filter).name, ((TextView) activity.findViewById(R.id.gallery_name)).getText().toString());
        // The gallery holds one child view per preview of the group.
        assertEquals(first(groups, AppPayType.Filter).previews.size(), ((LinearLayout) activity.findViewById(R.id.gallery_previews)).getChildCount());

        activity.findViewById(R.id.gallery_back).performClick();
        assertTrue(shown(activity) instanceof AppPayMainFragment);

        // These three types keep the main fragment shown, so picking them opens no gallery.
        for (AppPayType other : new AppPayType[] {AppPayType.AD, AppPayType.ALLBUY, AppPayType.INSTAMAG}) {
            pick(activity, groups.indexOf(first(groups, other)));
            assertTrue(shown(activity) instanceof AppPayMainFragment);
        }

        // PIPCAM opens the gallery like Filter does; apply then starts ActivityCameraNew and
        // finishes this activity.
        pick(activity, groups.indexOf(first(groups, AppPayType.PIPCAM)));
        assertTrue(shown(activity) instanceof FilterGalleryFragment);
        activity.findViewById(R.id.gallery_apply).performClick();
        assertEquals(ActivityCameraNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachRowsBuyButtonReachesTheBillingHelperWithItsSkuAndUnlocksNothing() {
        FilterListActivity2 activity = Robolectric.setupActivity(FilterListActivity2.class);
        ListView list = (ListView) activity.findViewById(R.id.pay_list);
        assertEquals(5, list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time, and its buy button
            // is clicked directly.
            list.getAdapter().getView(i, null, list).findViewById(R.id.pay_group_buy).performClick();
            // The billing helper logs one line per purchase under this tag, so after click i there
            // are i + 1 lines and the last one ends with ": " plus that row's skuId.
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppPayFurtherHelpr");
            assertEquals(i + 1, logs.size());
            assertTrue(logs.get(i).msg.endsWith(": " + ((AppPayGroup) list.getItemAtPosition(i)).skuId));
        }
        assertTrue(shown(activity) instanceof AppPayMainFragment);
        assertFalse(activity.isFinishing());
        // No activity was started, so buying neither unlocked a gallery nor left the screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Gives null when no group has the type; indexOf(null) is then -1 unless the list holds a
     * null.
     */
    private static AppPayGroup first(ArrayList<AppPayGroup> groups, AppPayType type) {
        for (AppPayGroup group : groups) {
            if (group.filterType == type) {
                return group;
            }
        }
        return null;
    }
}

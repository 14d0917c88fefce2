/*
 * Writes a cached common filter list whose only entry has just a filterName, then checks that the
 * manager falls back to 14 default filters while useDefaults stays false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brinedor.starcamera.application.InstaCameraApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraFilterManagerTest {
    @Test
    public void aCachedListMissingKeysGivesWayToTheDefaults() throws Exception {
        new KeyValueStore(InstaCameraApplication.appContext, "CameraFilter")
                .put("cameraFilterCommon", "[{\"filterName\":\"x\"}]", new CacheSerializer());
        CameraFilterManager manager = new CameraFilterManager();
        assertFalse(manager.useDefaults);
        assertEquals(14, manager.filters.size());
    }
}

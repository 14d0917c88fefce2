package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinedor.starcamera.application.InstaCameraApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraFilterManagerTest {
    @Test
    public void keepsItsListAcrossRestartsAndDropsEntriesWhoseIconIsGone() {
        CameraFilterManager first = new CameraFilterManager();
        assertTrue(first.useDefaults);
        assertEquals(14, first.filters.size());
        first.filters.remove(0);
        first.filters.get(1).iconPath = "filtericon/gone.jpg";
        first.saveFilters();

        CameraFilterManager second = new CameraFilterManager();
        assertFalse(second.useDefaults);
        assertEquals(12, second.filters.size());
        assertEquals(first.filters.get(0).filterName, second.filters.get(0).filterName);
        assertEquals(first.filters.get(2).filterName, second.filters.get(1).filterName);
        assertEquals(12, new CameraFilterManager().filters.size());
    }

    @Test
    public void aCachedListMissingKeysGivesWayToTheDefaults() throws Exception {
        new KeyValueStore(InstaCameraApplication.appContext, "CameraFilter")
                .put("cameraFilterCommon", "[{\"filterName\":\"x\"}]", new CacheSerializer());
        CameraFilterManager manager = new CameraFilterManager();
        assertFalse(manager.useDefaults);
        assertEquals(14, manager.filters.size());
    }
}

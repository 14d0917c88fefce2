/*
 * Tests FilterGroupParser's handling of bad input. parseGroupList gives an empty list when one
 * entry's groupId is not a number, when groups is an object and when groups is missing.
 * parseGroupZip throws IOException for a zip without the DESCRIPTION entry.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterGroupParserTest {

    @Test
    public void malformedListGivesNoGroups() throws Exception {
        // The first entry is valid, yet the bad second one still leaves the whole list empty.
        assertTrue(FilterGroupParser.parseGroupList(new JSONObject("{\"groups\":[{\"groupId\":1},{\"groupId\":\"two\"}]}")).isEmpty());
        assertTrue(FilterGroupParser.parseGroupList(new JSONObject("{\"groups\":{\"groupId\":1}}")).isEmpty());
        assertTrue(FilterGroupParser.parseGroupList(new JSONObject("{}")).isEmpty());
    }

    @Test
    public void zipWithoutDescriptionIsRefused() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The archive holds only a one-byte w.png entry.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("w.png"));
            zip.write(1);
            zip.closeEntry();
        }
        try {
            FilterGroupParser.parseGroupZip(bytes.toByteArray(), "filterGroup_5");
            fail("a zip without " + FilterGroupParser.DESCRIPTION + " gave a group");
        } catch (IOException expected) {
        }
    }
}

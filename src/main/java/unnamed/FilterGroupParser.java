/*
 * Reads the filter server's group list into FilterGroup objects with Gson, and unpacks a
 * downloaded group zip into the app's files directory. parseGroupZip writes every file entry under
 * dirName and requires DESCRIPTION among them. It then parses that file and turns each filter's
 * icon name into a path inside that directory.
 */
package unnamed;

import android.util.Log;

import com.brinedor.starcamera.application.InstaCameraApplication;
import com.brinedor.starcamera.camera.model.FilterGroup;
import com.brinedor.starcamera.camera.model.FilterInfo;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The filter server's formats. List: {"groups": [FilterGroup...]} with http icon and zip URLs.
 * Group zip: the filter files and DESCRIPTION, a FilterGroup whose icons name files of the zip.
 */
public class FilterGroupParser {
    public static final String DESCRIPTION = "group.json";

    /** The groups of the list; none when the list is malformed. */
    public static ArrayList<FilterGroup> parseGroupList(JSONObject json) {
        ArrayList<FilterGroup> groups = new ArrayList<FilterGroup>();
        try {
            // Null array entries are skipped rather than added.
            for (FilterGroup group : new Gson().fromJson(json.getJSONArray("groups").toString(), FilterGroup[].class)) {
                if (group != null) groups.add(group);
            }
        } catch (Exception e) {
            Log.w("FilterGroupParser", "malformed group list", e);
            // Any failure, including a missing groups key, empties the list, so callers never get
            // a partial result.
            groups.clear();
        }
        return groups;
    }

    /** Unpacks the zip into the app's files under dirName; its icons become file paths there. */
    public static FilterGroup parseGroupZip(byte[] zip, String dirName) throws IOException {
        File dir = new File(InstaCameraApplication.appContext.getFilesDir(), dirName);
        boolean described = false;
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        try {
            byte[] buf = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Entry names are taken as relative to dir, so the zip's folder layout is kept.
                File file = new File(dir, entry.getName());
                // Directory entries are skipped; mkdirs on each file's parent creates the folders
                // that are needed.
                if (entry.isDirectory()) continue;
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                out.close();
                // Only an entry named exactly DESCRIPTION, at the zip's root, counts.
                described |= entry.getName().equals(DESCRIPTION);
            }
        } finally {
            in.close();
        }
        if (!described) throw new IOException("no " + DESCRIPTION + " in the group zip");
        Reader reader = new FileReader(new File(dir, DESCRIPTION));
        FilterGroup group;
        try {
            group = new Gson().fromJson(reader, FilterGroup.class);
        } finally {
            reader.close();
        }
        // Gson gives null for an empty file, which is reported as an IOException, like a missing
        // description.
        if (group == null) throw new IOException("empty " + DESCRIPTION);
        if (group.filterInfos != null) {
            for (FilterInfo info : group.filterInfos) {
                // An icon "a.png" becomes the path of a.png inside dir; empty or null icons are
                // left as they are.
                if (info.icon != null && !info.icon.isEmpty()) info.icon = new File(dir, info.icon).getPath();
            }
        }
        return group;
    }
}

package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** A small on-disk store: one file a key in the app's files folder under the store's name. */
public class KeyValueStore {
    private final File dir;

    public KeyValueStore(Context context, String name) {
        dir = new File(context.getFilesDir(), name);
    }

    /** The stored value, or null when the key is absent or unreadable. */
    public Object get(String key, CacheSerializer serializer) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
            return serializer.deserialize(data);
        } catch (IOException e) {
            Log.w("KeyValueStore", "cannot read " + file, e);
            return null;
        }
    }

    public void put(String key, Object value, CacheSerializer serializer) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(serializer.serialize(value));
        }
    }

    public void remove(String key) {
        new File(dir, key).delete();
    }
}

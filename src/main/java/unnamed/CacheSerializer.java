package unnamed;

import java.nio.charset.StandardCharsets;

/** Turns KeyValueStore values (strings) into bytes and back. */
public class CacheSerializer {
    public byte[] serialize(Object value) {
        return String.valueOf(value).getBytes(StandardCharsets.UTF_8);
    }

    public Object deserialize(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}

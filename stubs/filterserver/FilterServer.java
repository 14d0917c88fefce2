// Stand-in for the filter content server: serves a folder of filter groups (the list as JSON, each group as a zip).
package filterserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Each sub-folder of the root is a group: group.json (a FilterGroup whose bigIcon and filter icons name
 * files of the folder) and those files. GET /groups lists them with http URLs; GET /groups/DIR.zip zips
 * a folder; GET /groups/DIR/FILE sends a file. Listens on 127.0.0.1 only.
 */
public class FilterServer {
    private static final String DESCRIPTION = "group.json";
    private final File root;
    private final HttpServer server;

    public FilterServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Args: the groups folder (default stubs/filterserver/groups) and the port (default 18642, as filter_server_url). */
    public static void main(String[] args) throws IOException {
        File root = new File(args.length > 0 ? args[0] : "stubs/filterserver/groups");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18642;
        new FilterServer(root, port);
        System.out.println("Filter server: http://127.0.0.1:" + port + "/groups serving " + root.getAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/groups/";
        byte[] body = null;
        try {
            if (path.equals("/groups")) {
                body = list(base).getBytes(StandardCharsets.UTF_8);
            } else if (path.matches("/groups/\\w+\\.zip")) {
                body = zip(new File(root, path.substring(8, path.length() - 4)));
            } else if (path.matches("/groups/\\w+/\\w[\\w-]*\\.\\w+")) {
                body = Files.readAllBytes(new File(root, path.substring(8)).toPath());
            }
        } catch (IOException e) {
            body = null;
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String list(String base) throws IOException {
        JsonArray groups = new JsonArray();
        File[] dirs = root.listFiles(f -> new File(f, DESCRIPTION).isFile() && f.getName().matches("\\w+"));
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                String url = base + dir.getName();
                JsonObject group = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, DESCRIPTION).toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                group.addProperty("groupZipUrl", url + ".zip");
                toUrl(group, "bigIcon", url);
                if (group.has("filterInfos")) {
                    for (JsonElement info : group.getAsJsonArray("filterInfos")) toUrl(info.getAsJsonObject(), "icon", url);
                }
                groups.add(group);
            }
        }
        JsonObject list = new JsonObject();
        list.add("groups", groups);
        return list.toString();
    }

    private static void toUrl(JsonObject object, String key, String url) {
        if (object.has(key) && !object.get(key).getAsString().isEmpty()) {
            object.addProperty(key, url + "/" + object.get(key).getAsString());
        }
    }

    private static byte[] zip(File dir) throws IOException {
        File[] files = dir.listFiles(File::isFile);
        if (files == null) throw new IOException("no group " + dir);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}

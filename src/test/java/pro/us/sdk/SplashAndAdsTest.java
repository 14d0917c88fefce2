/*
 * Robolectric tests cover the launcher's buttons, the ADDDD ad screen, LoadJsonUrl's JSON fetch
 * and the AdsSdk load chain when no ad is served. Before each test a local HttpServer is started
 * on a free port and its URL is kept in base. It serves the app logo at /img, a small JSON object
 * at /json, a 500 at /error and a non-JSON body everywhere else. Network callbacks are waited for
 * with await(), which keeps idling the main looper so results posted there arrive.
 */
package pro.us.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.starcamera.camera.ActivityCameraNew;
import com.brinedor.starcamera.camera.MainActivity;
import com.brinedor.starcamera.camera.fotobeautySettingActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import payrequest.FilterListActivity2;

@RunWith(RobolectricTestRunner.class)
public class SplashAndAdsTest {
    /**
     * A new server is made for each test and stopped after it.
     */
    private HttpServer server;
    private String base;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // The launcher's ad fetch (https) goes to a closed local port instead of the internet.
        System.setProperty("https.proxyHost", "127.0.0.1");
        // Only the https properties are set, so the plain-http requests to the local server below
        // go direct.
        System.setProperty("https.proxyPort", "9");
        // This is read relative to the working directory, so the tests must run from the module's
        // root.
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/logo.png"));
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The request body is read fully before the answer is sent.
            ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            // Routing: /img gives the PNG and /json gives JSON with title and packagename; any
            // other path, /bad or /error for example, gets "not json".
            byte[] body = path.equals("/img") ? png : path.equals("/json")
                    ? "{\"title\":\"T\",\"packagename\":\"com.example.app\"}".getBytes() : "not json".getBytes();
            // Only /error gets status 500; the length is fixed to the body's size.
            ex.sendResponseHeaders(path.equals("/error") ? 500 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps, about 10 seconds, idling the main looper each
     * time. On timeout it just returns, so callers still assert.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each click sees only its
     * own start; it is null if nothing was started.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String target(Intent i) {
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString();
    }

    @Test
    public void launcherButtonsOpenScreensAndStorePages() {
        KoLaSplashActivity a = Robolectric.setupActivity(KoLaSplashActivity.class);
        assertEquals(ActivityCameraNew.class.getName(), target(click(a, R.id.btnCameraMain)));
        assertEquals(MainActivity.class.getName(), target(click(a, R.id.btnGaleryMain)));
        assertEquals(FilterListActivity2.class.getName(), target(click(a, R.id.btnFilterMain)));
        assertEquals(fotobeautySettingActivity.class.getName(), target(click(a, R.id.btnSettingMain)));
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/developer?id=Example+Studio",
                target(click(a, R.id.btnGiftMain)));
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.example.selfiecam",
                target(click(a, R.id.btnRateMain)));
    }

    @Test
    public void adShowsExtrasLoadsImagesAndButtonsAct() throws Exception {
        // Both thumb and icon point at /img, so both images come from the local server.
        Intent extras = new Intent(app, ADDDD.class).putExtra("title", "T").putExtra("description", "D")
                .putExtra("packagename", "com.example.app").putExtra("thumb", base + "/img").putExtra("icon", base + "/img");
        ADDDD a = Robolectric.buildActivity(ADDDD.class, extras).setup().get();
        assertEquals("T", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("D", ((TextView) a.findViewById(R.id.tvDes)).getText().toString());
        final ImageView thumb = a.findViewById(R.id.imgThumb), icon = a.findViewById(R.id.imgIcon);
        // The images arrive from background loads, so the test waits until both ImageViews have a
        // drawable.
        await(() -> thumb.getDrawable() != null && icon.getDrawable() != null);
        assertNotNull(thumb.getDrawable());
        assertNotNull(icon.getDrawable());
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.example.app",
                target(click(a, R.id.btnInstall)));
        assertTrue(a.isFinishing());

        // A second screen is built because the first one finished on install.
        ADDDD b = Robolectric.buildActivity(ADDDD.class, extras).setup().get();
        b.findViewById(R.id.btnCloseAds).performClick();
        assertTrue(b.isFinishing());
    }

    /**
     * The one-slot array lets the anonymous callback store the answer: the JSONObject on success
     * or "fail" on failure. It stays null if neither callback ran before await gave up.
     */
    private Object parse(String path) throws InterruptedException {
        final Object[] result = new Object[1];
        new LoadJsonUrl().Parse(app, base + path, new LoadJsonUrl.Callback() {
            public void onSuccess(JSONObject data) {
                result[0] = data;
            }

            public void onFai() {
                result[0] = "fail";
            }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void parseTurnsJsonIntoSuccessAndBadAnswersIntoFail() throws Exception {
        assertEquals("com.example.app", ((JSONObject) parse("/json")).getString("packagename"));
        // /bad answers 200 with a non-JSON body and /error answers 500; both must end in onFai.
        assertEquals("fail", parse("/bad"));
        assertEquals("fail", parse("/error"));
    }

    @Test
    public void adLoadRunsItsNoFillChainToTheEnd() {
        // With no ad to show, onLoad starts LoadAdsActivity from the application context, and that
        // activity finishes as soon as it is set up.
        new AdsSdk().onLoad(app);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadAdsActivity.class.getName(), target(next));
        assertTrue(Robolectric.buildActivity(LoadAdsActivity.class, next).setup().get().isFinishing());
        // OnBuild has no result to check; the test only needs it not to throw.
        new LoadAdsNoActivity().OnBuild(app);
    }
}

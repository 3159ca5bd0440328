/*
 * Tests the help screen's message sending and the rate screen's store link. Before each test, an
 * HTTP server is started on a free loopback port and the app is pointed at it through a system
 * property. The server form-decodes the query of every request into a queue and answers 200 with
 * no body. The tests open a drawer item, type and send a message, and then poll that queue. The
 * rate tests instead read the activity intent that was started.
 */
package com.game.hands.h5_chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** "Send us a message" (to a message server on this machine) and "Rate app" (the store page). */
@RunWith(RobolectricTestRunner.class)
public class MessageRateTest {
    private HttpServer server;
    /** The query of each request that reached the message server, form-decoded. */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    @Before
    public void startMessageServer() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back for the property. A
        // backlog of 0 keeps the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(URLDecoder.decode(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8));
            // A length of -1 tells the server that the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // The property is set before any activity is built, so the app finds this server when it
        // sends.
        System.setProperty("chessh5.message.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopMessageServer() {
        server.stop(0);
        // Clearing the property keeps later tests from reaching a stopped server.
        System.clearProperty("chessh5.message.server");
    }

    private static MainActivity open(int drawerItem) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        idle();
        return activity;
    }

    /** Lets the button animations run to their end. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void send(MainActivity activity, String message) {
        ((EditText) activity.findViewById(R.id.etMsg)).setText(message);
        activity.findViewById(R.id.send_msg).performClick();
        idle();
    }

    @Test
    public void typedMessageReachesTheMessageServer() throws Exception {
        MainActivity activity = open(R.id.nav_help);
        // The '&' inside the text checks that it was encoded and not split into another parameter.
        // The decoded query shows the text wrapped in brackets and spaces after media=. The text
        // box must be empty after sending.
        send(activity, "Nice game & more");

        String query = received.poll(10, TimeUnit.SECONDS);
        assertEquals("media= [ Nice game & more] ", query);
        assertEquals("", ((EditText) activity.findViewById(R.id.etMsg)).getText().toString());
    }

    @Test
    public void blankMessageSendsNothingAndAsksForText() throws Exception {
        MainActivity activity = open(R.id.nav_help);
        // Text of only spaces counts as blank. Half a second with nothing in the queue shows that
        // no request was made.
        send(activity, "   ");

        assertEquals("Type a message in the text box above!", ShadowToast.getTextOfLatestToast());
        assertNull(received.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void rateAppShowsItsTextAndTapOpensTheStorePage() {
        MainActivity activity = open(R.id.nav_undo);
        // The drawer item nav_undo is the one that shows the rate text and image.
        assertTrue(((TextView) activity.findViewById(R.id.text_rate_info)).getText().toString().contains("rate the app"));

        activity.findViewById(R.id.rateAppImageView).performClick();
        idle();
        // Robolectric records the started intent even when no installed app would handle it, so
        // the store intent is seen here as sent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.game.hands.h5_chess", intent.getDataString());
    }

    @Test
    public void withoutAStoreAppTheStorePageOpensOnTheWeb() {
        // Only a browser is installed: market:// finds nothing, https does.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // A browser activity is registered for https VIEW intents only. With checkActivities on,
        // starting an intent that nothing handles throws, so the store-scheme intent finds no
        // activity. The next intent recorded as started is the https store page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        MainActivity activity = open(R.id.nav_undo);
        activity.findViewById(R.id.rateAppImageView).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.game.hands.h5_chess", intent.getDataString());
    }
}

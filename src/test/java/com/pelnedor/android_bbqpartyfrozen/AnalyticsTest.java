/*
 * Tests that analytics records reach a local HTTP server or, when they cannot, go to
 * AnalyticsCache.txt in the cache directory and are sent at the next session. startServer queues
 * each POST body in posts, and failing makes the handler answer 503. A record is one line of 16
 * comma-separated fields, starting with the package name. Uploads run off the test thread, so the
 * tests wait with posts.poll or within5s instead of assuming pass has finished them.
 */
package com.pelnedor.android_bbqpartyfrozen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.android.analytics.Analytics;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The studio's analytics service stands at the manifest's studioService, on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	private final LinkedBlockingQueue<String> posts = new LinkedBlockingQueue<String>();
	private HttpServer server;
	/**
	 * Volatile because the server's handler thread reads it while the test thread sets it.
	 */
	private volatile boolean failing;
	private GameDriver game;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
		server.createContext("/analytics/csv_merge/upload/v1.5/", exchange -> {
			if ("POST".equals(exchange.getRequestMethod())) {
				posts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			}
			// A length of -1 sends the status with no body.
			exchange.sendResponseHeaders(failing ? 503 : 200, -1);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop() {
		game.close();
		server.stop(0);
	}

	/** Whether the condition, which the receiver's threads make true, holds within five seconds. */
	private static boolean within5s(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms and checks once more after the deadline, so a condition that turns
		// true at the last moment still passes.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.call() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		return condition.call();
	}

	private GameDriver startedSession() {
		GameDriver driver = new GameDriver();
		// distory is called on the shared instance before home(), so every session in these tests
		// begins from the same reset point.
		Analytics.getInstance(driver.activity).distory();
		return driver.home();
	}

	@Test
	public void eventsArePostedOrCachedUntilTheNextSession() throws Exception {
		game = startedSession();
		Analytics.getInstance(game.activity).doAnalytics("start kabob", "1.5");
		game.pass(0.1);
		String line = posts.poll(5, TimeUnit.SECONDS);
		// The -1 limit keeps trailing empty fields, so the length counts all 16 columns even when
		// the last ones are blank.
		String[] record = line.trim().split(",", -1);
		assertEquals(16, record.length);
		assertEquals(line, game.activity.getPackageName(), record[0]);
		assertEquals("32", record[1]);
		// "start kabob" arrives as "startkabob" in field 12, with the value in field 13.
		assertEquals("startkabob", record[12]);
		assertEquals("1.5", record[13]);

		failing = true;
		Analytics.getInstance(game.activity).doAnalytics("refused", "0");
		game.pass(0.1);
		// The refused record still reaches the server; this poll drains it so later polls see only
		// new posts.
		posts.poll(5, TimeUnit.SECONDS);
		File cache = new File(game.activity.getCacheDir(), "AnalyticsCache.txt");
		assertTrue("a refused record is kept", within5s(() -> cache.exists() && Files.readString(cache.toPath()).contains(",refused,0,")));
		// Deleting the file and clearing failing means the next check counts only the offline
		// record.
		cache.delete();
		failing = false;

		ConnectivityManager cm = (ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the record is written straight to the cache, so reading right
		// after 0.1 s already finds exactly one line.
		shadowOf(cm).setActiveNetworkInfo(null);
		Analytics.getInstance(game.activity).doAnalytics("eat", "2");
		game.pass(0.1);
		List<String> cached = Files.readAllLines(cache.toPath());
		assertEquals(1, cached.size());
		assertTrue(cached.get(0).contains(",eat,2,"));
		shadowOf(cm).setActiveNetworkInfo(network);
		game.close();

		// A fresh session posts the cached line unchanged and then removes the file.
		game = startedSession();
		assertEquals(cached.get(0), posts.poll(5, TimeUnit.SECONDS).trim());
		assertTrue("the sent cache is deleted", within5s(() -> !cache.exists()));
	}

	@Test
	public void eventsAreCachedWhenTheAppDeclaresNoMetaData() throws Exception {
		game = startedSession();
		// Clearing the package's metaData makes the record stay in the cache rather than being
		// posted.
		shadowOf(game.activity.getPackageManager()).getInternalMutablePackageInfo(game.activity.getPackageName()).applicationInfo.metaData = null;
		Analytics.getInstance(game.activity).doAnalytics("eat", "2");
		game.pass(0.1);
		File cache = new File(game.activity.getCacheDir(), "AnalyticsCache.txt");
		assertTrue("the record waits for a later session", within5s(() -> cache.exists() && Files.readString(cache.toPath()).contains(",eat,2,")));
	}
}

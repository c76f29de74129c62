/*
 * Robolectric tests for DPUtils. The first checks that a link resolves only after the shadow
 * package manager holds an activity whose filter accepts its scheme. The second serves local HTTP,
 * opens a link with two report addresses, and checks the started intent and that each address was
 * requested.
 */
package com.jalbedor.sdk_2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DPUtilsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final DPUtils dp = DPUtils.getDeeplinkUtils();

	@Test
	public void canOpenDeeplink() throws Exception {
		assertFalse(dp.canOpenDeeplink(app, "shop://item"));
		assertFalse(dp.canOpenDeeplink(app, null));
		ComponentName cn = new ComponentName("com.shop", "com.shop.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("shop");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
		assertTrue(dp.canOpenDeeplink(app, "shop://item"));
	}

	@Test
	public void openDeeplinkStartsLinkAndReportsEachAddress() throws Exception {
		CountDownLatch hits = new CountDownLatch(2);
		// Port 0 lets the system choose a free port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			hits.countDown();
			// Length -1 sends the status with no body.
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		// The two addresses are joined by the fullwidth tilde U+FF5E, so the latch of 2 expects
		// one hit per address.
		dp.openDeeplink(app, "shop://item", base + "/a\uff5e" + base + "/b");
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("shop://item", started.getDataString());
		// The flags must equal exactly NEW_TASK, with nothing else set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
		assertTrue(hits.await(5, TimeUnit.SECONDS));
		server.stop(0);
	}
}

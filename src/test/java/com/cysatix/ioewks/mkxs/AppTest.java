/*
 * Robolectric tests that drive the screens through clicks and the intents those clicks record,
 * then start each recorded intent as a real activity. A local JDK HttpServer on a free port serves
 * one fake APK body at /app.apk, so downloads travel over real HTTP, while any other path gets the
 * server's default 404. The helpers chain start, click and the next started intent to walk from
 * the main menu. awaitDownload pumps the main looper until the download dialog closes, because
 * progress and the final result arrive as posted messages.
 */
package com.cysatix.ioewks.mkxs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belravik.moqi.WebViewActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * This is 6000 bytes ("apk" repeated 2000 times), more than DownloadUnit's 1024-byte buffer,
	 * so several progress messages come before completion.
	 */
	private static final byte[] APK = "apk".repeat(2000).getBytes();
	private HttpServer server;
	private String base;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system choose a free port, and base is built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app.apk", exchange -> {
			// Sending the exact length gives DownloadUnit a real content length to compute
			// percentages from.
			exchange.sendResponseHeaders(200, APK.length);
			exchange.getResponseBody().write(APK);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stop() {
		// Called after every test, with no grace period for open exchanges.
		server.stop(0);
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup drives create, start and resume, so views exist when the activity is returned.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static Intent next(Activity activity) {
		// Removes and returns the oldest recorded launch that has not been read yet, so each
		// launch is seen once.
		return shadowOf(activity).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Activity from, View control) throws Exception {
		control.performClick();
		Intent intent = next(from);
		// The target class is resolved by name from the recorded component, and the same intent is
		// passed on so its extras reach the new activity.
		return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	private static <T extends Activity> T openFromMenu(int id) throws Exception {
		MainActivity main = start(MainActivity.class, null);
		return open(main, main.findViewById(id));
	}

	private static void awaitDownload() throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.progress));
		// Polls up to 500 times at 10 ms each, about 5 seconds. Sleeping lets the worker thread
		// progress, and idling runs the handler messages it has queued on the main looper.
		for (int i = 0; i < 500 && dialog.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails if the download neither finished nor failed within the polling window.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void splashShowsVersionThenOpensMainMenu() {
		SplashActivity splash = start(SplashActivity.class, null);
		assertEquals("版本号：1.0", ((TextView) splash.findViewById(R.id.versionNumber)).getText().toString());
		// Advances the paused main looper's clock by five seconds, so delayed work posted by the
		// splash runs without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void updateCheckWithNoAddressGoesOnToMainMenu() throws Exception {
		SplashActivity splash = start(SplashActivity.class, null);
		((Thread) ReflectionHelpers.getField(splash, "updateThread")).join();
		assertTrue(ReflectionHelpers.<String>getField(splash, "updateString").startsWith("java.net.MalformedURLException"));
		// Even after that failed check, advancing the clock must still lead to the main menu.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
	}

	@Test
	public void mainMenuOpensEachScreen() {
		MainActivity main = start(MainActivity.class, null);
		int[] ids = { R.id.linearLayout_1, R.id.linearLayout_2, R.id.linearLayout_3, R.id.linearLayout_4 };
		Class<?>[] screens = { LowCatalogActivity.class, HighCatalogActivity.class, GalleryActivity.class, WebViewActivity.class };
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			Intent intent = next(main);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// getBooleanExtra defaults to true, so the gallery entry (i == 2) must carry
			// isMore=false, and the other entries either carry true or leave the extra out.
			assertTrue(intent.getBooleanExtra("isMore", true) == (i != 2));
		}
	}

	@Test
	public void catalogsListTheirEntriesAndOpenTheirPages() throws Exception {
		int[] menuIds = { R.id.linearLayout_1, R.id.linearLayout_2 };
		// Each pair is the first title and page file expected from catalog/low.txt and
		// catalog/high.txt respectively.
		String[][] firstEntries = { { "入门：基本操作", "low1.html" }, { "进阶：高级技巧", "high1.html" } };
		for (int i = 0; i < menuIds.length; i++) {
			Activity catalog = openFromMenu(menuIds[i]);
			ListView list = (ListView) catalog.findViewById(R.id.listView);
			// Each catalog asset must yield exactly two entries.
			assertEquals(2, list.getAdapter().getCount());
			View row = list.getAdapter().getView(0, null, list);
			assertEquals(firstEntries[i][0], ((TextView) row.findViewById(R.id.content_textView)).getText().toString());
			// Clicking row 0 records a ContentActivity intent, which is then started to check the
			// URL its WebView loaded.
			list.performItemClick(row, 0, 0);
			ContentActivity content = start(ContentActivity.class, next(catalog));
			WebView page = (WebView) content.findViewById(R.id.webView1);
			assertEquals("file:///android_asset/catalog/" + firstEntries[i][1], shadowOf(page).getLastLoadedUrl());
			// Opening the asset confirms the linked page exists, because open throws when it is
			// absent.
			content.getAssets().open("catalog/" + firstEntries[i][1]).close();
		}
	}

	@Test
	public void galleryHoldsTheFourPictures() throws Exception {
		Gallery gallery = (Gallery) openFromMenu(R.id.linearLayout_3).findViewById(R.id.gallery);
		int[] logos = { R.drawable.logo1, R.drawable.logo2, R.drawable.logo3, R.drawable.logo4 };
		assertEquals(logos.length, gallery.getAdapter().getCount());
		for (int i = 0; i < logos.length; i++) {
			ImageView item = (ImageView) gallery.getAdapter().getView(i, null, gallery);
			// Checks that each cell's drawable was created from the expected resource, in the same
			// order as the logos.
			assertEquals(logos[i], shadowOf(item.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void forumPageHandlesLinksProgressAndBack() throws Exception {
		WebViewActivity forum = openFromMenu(R.id.linearLayout_4);
		WebView page = (WebView) forum.findViewById(R.id.webView1);
		// Reporting 100 percent through the chrome client must hide the progress bar.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		assertEquals(View.GONE, forum.findViewById(R.id.progressBar1).getVisibility());

		// A .apk link must be intercepted and start a download; missing.apk gets a 404, so the
		// dialog must close and the failure toast must appear.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, base + "missing.apk"));
		awaitDownload();
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());

		// An .ipa link is expected to leave the app through an ACTION_VIEW intent that carries the
		// same URL.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, base + "app.ipa");
		Intent view = next(forum);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(base + "app.ipa", view.getDataString());

		// An ordinary page is expected to load inside the same WebView.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, base + "thread.html");
		assertEquals(base + "thread.html", shadowOf(page).getLastLoadedUrl());

		// Back is sent straight to onKeyDown, and the activity must end up finishing.
		forum.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(forum.isFinishing());
	}

	@Test
	public void updateScreenShowsTextDownloadsApkAndGoesBack() throws Exception {
		// The fields follow the true|address|notes layout, and the trailing newline checks that
		// the notes are shown untrimmed.
		Intent intent = new Intent().putExtra("updateString", "true|" + base + "app.apk|新版本\n");
		UpdateActivity update = start(UpdateActivity.class, intent);
		assertEquals("新版本\n", ((TextView) update.findViewById(R.id.textView1)).getText().toString());

		update.findViewById(R.id.imageView1).performClick();
		awaitDownload();
		Intent install = next(update);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install URI's path locates the saved file, whose name and bytes must match what the
		// server sent.
		File apk = new File(install.getData().getPath());
		assertEquals("app.apk", apk.getName());
		assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));

		// The intent recorded by the back control is started and must be MainActivity, and the
		// update screen itself must be finishing.
		assertTrue(open(update, update.findViewById(R.id.tool_back)) instanceof MainActivity);
		assertTrue(update.isFinishing());
	}
}

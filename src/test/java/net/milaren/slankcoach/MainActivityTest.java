/*
 * Drives MainActivity under Robolectric by calling its WebViewClient and WebChromeClient directly
 * instead of loading real pages. The helpers here are shared with ContactActivityTest: start
 * builds an activity through setup, webview reads its private field, and client fetches the
 * WebViewClient from the shadow. The tests cover splash versus content view, offline start, login
 * and push registration, link routing, JavaScript alerts, the pro banner and the foreground check.
 */
package net.milaren.slankcoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Starting page loaded when no user code is known; tests append query parameters such as
	 * user_code to it.
	 */
	static final String START = MainActivity.URL_BASE + "/index.php?version=lite";

	static MainActivity start(){
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static WebView webview(MainActivity activity){
		// Read by reflection; it stays null when the activity starts offline.
		return ReflectionHelpers.getField(activity, "webview");
	}

	static WebViewClient client(MainActivity activity){
		return shadowOf(webview(activity)).getWebViewClient();
	}

	private static String dialogTekst(){
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// R.id.text is the text view in the app_dialog layout that JSAlertHandler fills.
		return ((TextView) dialog.findViewById(R.id.text)).getText().toString();
	}

	@Test
	public void startOnlineToontSplashEnDanDeWebsite(){
		MainActivity activity = start();
		assertEquals(MainActivity.TAG_SPLASH, MainActivity.getCurrentView().getTag());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.splashview_loader).getVisibility());
		WebView webview = webview(activity);
		assertEquals(START, shadowOf(webview).getLastLoadedUrl());

		// Page-finished events are simulated by calling the client directly, and the first one
		// swaps the splash for the content view.
		client(activity).onPageFinished(webview, START);
		assertEquals(MainActivity.TAG_CONTENT, MainActivity.getCurrentView().getTag());
		assertSame(webview, activity.findViewById(R.id.web_webview));
	}

	@Test
	public void startOfflineHoudtSplashEnMeldtGeenInternet(){
		Context context = RuntimeEnvironment.getApplication();
		// Having no active network makes the activity treat the device as offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity activity = start();

		assertEquals(MainActivity.TAG_SPLASH, MainActivity.getCurrentView().getTag());
		assertEquals(View.GONE, activity.findViewById(R.id.splashview_loader).getVisibility());
		assertNull(webview(activity));
		assertEquals(activity.getString(R.string.dialog_geen_inet), dialogTekst());
	}

	@Test
	public void loginSlaatCodeOpEnRegistreertVoorPush(){
		MainActivity activity = start();
		WebView webview = webview(activity);
		client(activity).onPageFinished(webview, START);
		// A finished page without user_code leaves the stored user empty and starts no push
		// registration.
		assertEquals("", activity.getData().getUser());
		assertNull(shadowOf(activity).getNextStartedService());

		client(activity).onPageFinished(webview, START + "&user_code=abc123&pagina=dagboek");
		assertEquals("abc123", activity.getData().getUser());
		// getNextStartedService takes the intent off Robolectric's queue, so the later null check
		// sees only new registrations.
		Intent push = shadowOf(activity).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", push.getAction());
		assertTrue(push.getParcelableExtra("app") instanceof PendingIntent);
		assertEquals("push-sender@mail.example", push.getStringExtra("sender"));

		// The same code again starts no second registration.
		client(activity).onPageFinished(webview, START + "&user_code=abc123");
		assertNull(shadowOf(activity).getNextStartedService());
	}

	@Test
	public void bekendeGebruikerLaadtMetCodeEnRegistreert(){
		MainActivity eerste = start();
		client(eerste).onPageFinished(webview(eerste), START + "&user_code=abc123");
		assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(eerste).getNextStartedService().getAction());

		// A second activity in the same test reuses the stored code: it loads START with user_code
		// and registers again on startup.
		MainActivity activity = start();
		assertEquals(START + "&user_code=abc123", shadowOf(webview(activity)).getLastLoadedUrl());
		assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(activity).getNextStartedService().getAction());
	}

	@Test
	public void linksBlijvenInDeAppOfGaanNaarDeBrowser(){
		MainActivity activity = start();
		WebView webview = webview(activity);
		WebViewClient client = client(activity);
		// True means the app handles the URL itself; mailto and tel are taken without starting any
		// activity, while the site's own pages return false and stay in the WebView.
		assertTrue(client.shouldOverrideUrlLoading(webview, "mailto:info@mail.example"));
		assertTrue(client.shouldOverrideUrlLoading(webview, "tel:0201234567"));
		assertFalse(client.shouldOverrideUrlLoading(webview, MainActivity.URL_BASE + "/recepten.php"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The openAdresBoek marker starts ContactActivity instead of loading a page.
		assertTrue(client.shouldOverrideUrlLoading(webview, START + "&loadAjax=openAdresBoek"));
		assertEquals(ContactActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Other hosts leave the app through an ACTION_VIEW intent for the same URL.
		assertTrue(client.shouldOverrideUrlLoading(webview, "http://elders.example/pagina"));
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://elders.example/pagina", browser.getDataString());
	}

	@Test
	public void javascriptAlertInDialogVanDeApp(){
		MainActivity activity = start();
		WebView webview = webview(activity);
		boolean[] bevestigd = {false};
		// The receiver records the outcome, so confirm() sets bevestigd[0] to true.
		JsResult result = new JsResult(r -> bevestigd[0] = r.getResult()) {};

		assertTrue(shadowOf(webview).getWebChromeClient().onJsAlert(webview, START, "Welkom terug!", result));
		assertTrue(bevestigd[0]);
		assertEquals("Welkom terug!", dialogTekst());
	}

	@Test
	public void proBannerOpentDeMarkt(){
		MainActivity activity = start();
		// The ad slot sits beside the WebView in its parent and starts hidden, yet its first child
		// still opens the store listing when clicked.
		ViewGroup ad = ((View) webview(activity).getParent()).findViewById(R.id.adplaceholder);
		assertEquals(View.GONE, ad.getVisibility());

		ad.getChildAt(0).performClick();
		Intent markt = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, markt.getAction());
		assertTrue(markt.getDataString().startsWith("market://details?id="));
	}

	@Test
	public void appStaatOpDeVoorgrond(){
		// A freshly set-up activity is resumed, so the foreground check must report true.
		assertTrue(ForegroundCheckTask.isForeGround(start()));
	}
}

/*
 * Starts MainActivity once under Robolectric and prints which screen is shown and which URL the
 * WebView loads. It then simulates that page finishing and prints the screen again.
 */
package net.milaren.slankcoach;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Start de app zoals Android dat doet (hier is Robolectric de Android): mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start(){
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView webview = ReflectionHelpers.getField(activity, "webview");
		String url = shadowOf(webview).getLastLoadedUrl();
		System.out.println("scherm: " + MainActivity.getCurrentView().getTag());
		System.out.println("laadt: " + url);

		// Finishing the loaded page is what moves the app from the splash view to the content
		// view.
		shadowOf(webview).getWebViewClient().onPageFinished(webview, url);
		System.out.println("scherm: " + MainActivity.getCurrentView().getTag());
	}
}

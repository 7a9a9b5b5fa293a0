/*
 * Builds the app's own styled dialogs and shows JavaScript alerts from the WebView in them instead
 * of in the WebView's default alert.
 */
package net.milaren.slankcoach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Toont de dialogen van de app, ook voor de javascript alerts van de website
 */
public class JSAlertHandler extends WebChromeClient {
	private Activity activity;

	public JSAlertHandler(Activity activity){
		this.activity = activity;
	}

	public Dialog appAlertDialog(int tekst){
		return appAlertDialog(activity.getString(tekst));
	}

	/**
	 * Returns the dialog without showing it, so the caller decides when to show it; the OK button
	 * has no listener and only dismisses the dialog.
	 */
	public Dialog appAlertDialog(String tekst){
		View layout = activity.getLayoutInflater().inflate(R.layout.app_dialog, null);
		((TextView) layout.findViewById(R.id.text)).setText(tekst);

		return new AlertDialog.Builder(activity).setTitle(R.string.dialog_title).setView(layout)
			.setPositiveButton("OK", null).create();
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result){
		appAlertDialog(message).show();
		// Confirming at once lets the page's script go on without waiting for OK; returning true
		// tells the WebView the alert is handled, so it shows none of its own.
		result.confirm();
		return true;
	}
}

/*
 * Hosts the app's web page in a WebView behind a splash screen, and exposes itself through a
 * static reference so other classes can call back into it. onCreate sets that reference, creates
 * AppData, shows the splash and builds the dialog handler. Each onResume checks connectivity and
 * either loads the page or shows the no-internet dialog. The web layout is built once, on the
 * first connected resume, and later resumes just swap it in.
 */
package net.milaren.slankcoach;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Main activity. Shows a webview with the webpage.
 */
public class MainActivity extends Activity {
	/**
	 * Build switches: SHOW_AD adds the ad strip, PRO decides LITE, which picks the version string,
	 * and the last two are passed to WebClient to allow or block mailto: and tel: links.
	 */
	private static final Boolean SHOW_AD = false;
	private static final Boolean PRO = false;
	private static final Boolean LITE = !PRO;
	private static final Boolean DEVELOPER = true;
	private static final Boolean MAILSUPPORTED = false; //(mailto:) ondersteunen
	private static final Boolean TELSUPPORTED = false; //(tel:) ondersteunen
	
	private static String TAG = "Slankcoach";
	private static final String C2DM_SENDER = "push-sender@mail.example";

	public static final String URL_BASE = "http://app.example";

	private static final int DIALOG_INET = 30;
	private static final int DIALOG_GEEN_INET = 31;
	
	public static String TAG_SPLASH = "splash";
	public static String TAG_CONTENT = "content";

	private AppData data;
	private String appurl = URL_BASE + "/index.php";
	private JSAlertHandler alertHandler;


	//weergaven
	private static View currentView;	
	private LayoutInflater li;
	private View splash;
	private ImageView loader;
	private RelativeLayout content;

	//elementen
	private WebView webview;


	/**
	 * Set in onCreate and returned by getReference; AppData, ContactActivity and WebClient reach
	 * the activity through it, so it is null until the first onCreate.
	 */
	private static MainActivity reference;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before new AppData(), whose constructor loads through getReference().
		reference = this;

		data = new AppData();

		li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		splash = li.inflate(R.layout.splash, null);
		splash.setTag(TAG_SPLASH);
		showSplash();

		alertHandler = new JSAlertHandler(this);

	}


	@Override
	public void onResume(){
		super.onResume();

		boolean inet = checkInternetConnection();
		if(inet){
			startLoader();
			loadWebsite();		
		}else{
			showSplash();
			hideLoader();
			showDialog(DIALOG_GEEN_INET);
		}
	}


	private void loadWebsite(){
		// content doubles as the built-once flag. Only the first call inflates the view,
		// configures it and starts a load. Later calls only show it, and WebClient swaps the
		// splash for content when a page finishes.
		if(content == null){

			content = (RelativeLayout) li.inflate(R.layout.web, null);
			content.setTag(TAG_CONTENT);

			webview = (WebView) content.findViewById(R.id.web_webview);

			webview.getSettings().setJavaScriptEnabled(true);				
			webview.getSettings().setSupportZoom(false);
			webview.setHorizontalScrollBarEnabled(false);
			webview.setVerticalScrollBarEnabled(false);
			webview.setFocusable(true);

			WebClient client = new WebClient();
			client.setMailsupport(MAILSUPPORTED);
			client.setTelsupport(TELSUPPORTED);



			webview.setWebViewClient(client);
			webview.setWebChromeClient(new JSAlertHandler(this));


			//controleer of gebruiker al bekend is. Zo ja: laad altijd meteen met gebruikerscode.
			if(data.getUser() != ""){
				Log.d(TAG, "Gebruiker bekend");
				// With a stored user code, the first load already carries it, as
				// appurl?version=V&user_code=U. Push registration also runs on each such first
				// load.
				webview.loadUrl(getAppurlWithVersionAndUser());
				registerForPush();
			}else{
				webview.loadUrl(appurl + "?version="+ getVersionString());
			}



			if(SHOW_AD){
				addAdToLayout(content);
			}
		}else{
			showWebsite();
		}

		
	}


	private void addAdToLayout(RelativeLayout layout) {
		LinearLayout adHolder= (LinearLayout) layout.findViewById(R.id.adplaceholder);
		adHolder.setVisibility(View.VISIBLE); 
		
		if(webview != null){
			//webview kleiner maken met een ondermarge
			ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(webview.getLayoutParams());
			// A 75-pixel bottom margin leaves room for the ad holder below the web view.
			marginParams.setMargins(0, 0, 0, 75);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
			webview.setLayoutParams(layoutParams);
		}else{
			Log.w(TAG, "webview verkleinen mislukt, is er een webview gedefineerd?");
		}
		
		
		
	}


	public void goToMarket(View v){
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=nl.slankcoach.app2.pro"));            
		startActivity(intent);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id){
		case DIALOG_INET:
			dialog = alertHandler.appAlertDialog(R.string.dialog_inet);
			break;
		case DIALOG_GEEN_INET:
			dialog = alertHandler.appAlertDialog(R.string.dialog_geen_inet);
			break;
		default:
			dialog = alertHandler.appAlertDialog("Dialoog");
		}
		return dialog;
	}


	private void startLoader(){
		if(loader == null){
			loader = (ImageView)splash.findViewById(R.id.splashview_loader);
		}
		if(loader != null){
			loader.startAnimation(AnimationUtils.loadAnimation( this, R.anim.rotate));
			if(loader.getVisibility() != View.VISIBLE){
				loader.setVisibility(View.VISIBLE);
			}
		}
	}
	private void hideLoader(){
		if(loader == null){
			loader = (ImageView)splash.findViewById(R.id.splashview_loader);
		}
		if(loader != null){
			loader.setVisibility(View.GONE);
		}
	}

	public void showSplash(){	
		setContentView(splash);

	}

	public void showWebsite(){
		setContentView(content);
		webview.requestFocus(View.FOCUS_DOWN);
	}

	@Override
	public void setContentView(View v){
		setCurrentView(v);
		super.setContentView(v);
	}

	private static void setCurrentView(View v){
		currentView = v;
	}
	public static View getCurrentView(){
		return currentView;
	}

	public static MainActivity getReference(){
		return reference;
	}

	public String getAppurl() {
		return appurl;
	}

	public String getAppurlWithVersion(){
		String url = getAppurl();
		return url +  "?version=" + getVersionString(); 
	}
	public String getAppurlWithVersionAndUser(){
		String url = getAppurlWithVersion();
		// Builds on getAppurlWithVersion; WebClient.detectLogin parses this same shape back out of
		// loaded URLs.
		return url + "&user_code=" + data.getUser();
	}
	public AppData getData() {
		return data;
	}

	public static Boolean isDeveloper(){
		return DEVELOPER;
	}

	public static Boolean isLite(){
		return LITE;
	}
	public String getVersionString(){
		// LITE is fixed by PRO, so with PRO false this returns the lite version string.
		return 	LITE ? getString(R.string.version_lite) : getString(R.string.version_pro);
	}

	public void launchbrowser(String url){
		Uri uri = Uri.parse(url); 
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		
		startActivity(intent); 
	}
	
	public void registerForPush(){
		Log.w(TAG, "Registering for push");
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		intent.setPackage("com.google.android.gsf");
		// The registration service gets a broadcast PendingIntent over an empty Intent, plus the
		// sender address.
		intent.putExtra("app", PendingIntent.getBroadcast(this, 0, new Intent(), 0));
		intent.putExtra("sender", C2DM_SENDER);
		startService(intent);	
	}

	public void shareMail(String mail){
		String share = getAppurlWithVersionAndUser();
		// Only the mail address is URI-encoded before it is appended. The URL is then loaded in
		// webview, so the web layout must already be built.
		share = share + "&loadAjax=delen&share=" +  Uri.encode(mail);
		webview.loadUrl(share);
		Log.v(TAG,"Sharing: " + share);
	}
	

	
	private boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// All three must hold: an active network exists, is available and is connected.
		if ((cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())) {
			Log.v(TAG,"Er is een internet connectie");
			return true;
		}
		Log.v(TAG,"Geen internet connectie");
		return false;
	}

}

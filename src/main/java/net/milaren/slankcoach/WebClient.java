package net.milaren.slankcoach;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient subclass that decides where clicked hyperlinks are opened
 */
public class WebClient extends WebViewClient 
{
	private static String TAG = "Slankcoach";
	
	private boolean mailsupport = true; //mailto:
	private boolean telsupport = true; //tel:

	/*
	 * (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView,
	 * java.lang.String)
	 */
	@Override
	public void onPageFinished(WebView view, String url) 
	{
		Log.d(TAG, "geladen: "+ url);
		if (MainActivity.getCurrentView().getTag() == MainActivity.TAG_SPLASH)
		{
			Log.d(TAG, "splash weghalen");
			MainActivity.getReference().showWebsite();
		}
		detectLogin(url);
	}


	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		//blokkeer mailto: en tel: links indien deze niet ondersteund worden
		if (!mailsupport && url.startsWith("mailto:")) 
		{
			return true;
		}
		if (!telsupport && url.startsWith("tel:")) 
		{
			return true;
		}
		//controleer of adresboeklink wordt aangeroepen. Zo ja start de activity.
		if(url.contains("openAdresBoek")){
			Intent intent = new Intent(MainActivity.getReference(),ContactActivity.class);
			MainActivity.getReference().startActivity(intent);
			return true;
		}
		//controleer of link naar URL_BASE verwijst. Zo nee, open een browser
		if(url.contains(MainActivity.URL_BASE)){
			return false;
		}else{
			MainActivity.getReference().launchbrowser(url);
			return true;
			
		}
		
		
		
	}

	private void detectLogin(String url){
		//Controleer of er een gebruikerscode beschikbaar is
		if(url.contains(MainActivity.URL_BASE + "/index.php?version="+ MainActivity.getReference().getVersionString() + "&user_code=")){
			String user = url.replace(MainActivity.URL_BASE + "/index.php?version="+ MainActivity.getReference().getVersionString() + "&user_code=","");
			String[] userArray = user.split("&");
			user = userArray[0];
			
			AppData data = MainActivity.getReference().getData();

			//opslaan van gebruiker indien nog niet opgeslagen
			if(!data.getUser().equalsIgnoreCase(user)){
				Log.v(TAG, "gebruiker login gedetecteerd: "+ user);
				data.setUser(user);
				Log.d(TAG, "Gebruiker opgeslagen");
				//registreer voor push meldingen
				MainActivity.getReference().registerForPush();
			}

		}
	}


	public boolean isMailsupport() {
		return mailsupport;
	}


	public void setMailsupport(boolean mailsupport) {
		this.mailsupport = mailsupport;
	}


	public boolean isTelsupport() {
		return telsupport;
	}


	public void setTelsupport(boolean telsupport) {
		this.telsupport = telsupport;
	}

}

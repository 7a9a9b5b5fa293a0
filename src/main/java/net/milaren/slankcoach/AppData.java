/*
 * Keeps the user code across app runs by serializing the whole object into the private app file
 * "data" and reading it back. The constructor loads at once, and each setUser call writes the file
 * again. Both therefore need MainActivity.getReference() to already return a live activity. Any
 * read or write failure is only logged, leaving the user as the empty string.
 */
package net.milaren.slankcoach;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AppData implements Serializable{
	private static final long serialVersionUID = -350232101871413734L;
	private static String TAG = "Slankcoach";
	
	
	private String user = "";
	
	public AppData(){
		load();
	}
	
	private void save(){
		FileOutputStream out;
		try {
			out = MainActivity.getReference().openFileOutput("data", Context.MODE_PRIVATE);

			ObjectOutputStream obj_out = new ObjectOutputStream(out);
			obj_out.writeObject(this);
			out.close();
			obj_out.close();

		} catch (IOException e) {
			Log.w(TAG, "saving failed: " + e.toString());
		}
	}
	
	
	private void load(){
		FileInputStream in = null;
		try {
			in = MainActivity.getReference().openFileInput("data");

			if(in != null){
				ObjectInputStream obj_in = new ObjectInputStream(in);
				AppData data =  (AppData) obj_in.readObject();
				in.close();
				obj_in.close();
				
				// An empty stored user is skipped, so the field keeps its default empty string.
				if(!data.user.equalsIgnoreCase("")){
					user = data.user;
				}

				Log.i(TAG, "data loaded");
			}

		} catch (Exception e) {
			Log.w(TAG, "loading failed: "+ e.toString());
		} finally {
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
		save();
	}
	
	


}

/*
 * Reports whether this app's process has foreground importance, by scanning the running processes
 * in an AsyncTask. isForeGround starts the task and waits on get(), so the caller blocks until the
 * scan ends. It returns false if the wait is interrupted or fails.
 */
package net.milaren.slankcoach;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;
import java.util.concurrent.ExecutionException;

class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

	@Override
	protected Boolean doInBackground(Context... params) {
		final Context context = params[0].getApplicationContext();
		return isAppOnForeground(context);
	}

	private boolean isAppOnForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// A null process list is treated as not in the foreground.
		if (appProcesses == null) {
			return false;
		}
		final String packageName = context.getPackageName();
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// Both must hold; another package in front, or this process in the background, gives
			// false.
			if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isForeGround(Context c){
		boolean foreground = false;
		try {
			foreground = new ForegroundCheckTask().execute(c).get();
		} catch (InterruptedException e) {
			Log.e("ForeGroundCheckTask", e.toString());
		} catch (ExecutionException e) {
			Log.e("ForeGroundCheckTask", e.toString());
		}
		return foreground;
	}

}

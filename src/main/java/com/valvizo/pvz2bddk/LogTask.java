/*
 * Runs in the background to dump the last 5000 logcat lines. It keeps only lines containing "pc
 * 00" or "at ", each followed by a blank line, and writes them to logDir/logFileName when external
 * storage is mounted. I/O errors become a long toast posted to the UI thread. Completion dismisses
 * the progress dialog and finishes the starting activity. The caller owns the timeout.
 */
package com.valvizo.pvz2bddk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class LogTask extends AsyncTask<Void,Void,Void>{
	Process process;
	ProgressDialog progress;
	Activity activity;
	String logDir;
	String logFileName;

	LogTask(Activity a, ProgressDialog p,String d, String f) {
		this.activity = a;
		this.progress = p;
		logDir = d;
		logFileName = f;
	}

	@Override
	protected Void doInBackground(Void... v) {
		try {
			Log.e("crash", "doInBackground begin");
			// -d dumps the buffer and exits instead of following it, so readLine eventually
			// returns null and the loop ends. -t 5000 limits the dump to the last 5000 lines.
			process = Runtime.getRuntime().exec(
			new String[]{"logcat" , "-d" ,"-t","5000"});			
			
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
	
			StringBuffer info = new StringBuffer();
			String line;
			// keep only native backtrace and Java stack frame lines
			while ((line = bufferedReader.readLine()) != null) {
				if (line.contains("pc 00") || line.contains("at ")) {
					System.out.println(line);
					line += "\n\n";
					info.append(line);					
				}
			}
			bufferedReader.close();
			process.destroy();
			// When storage is not mounted, nothing is written, yet the task still completes
			// normally and the activity is finished.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				File dir = new File(logDir);
				Log.i("CrashHandler", dir.toString());
				// mkdir creates only the last directory level.
				if(!dir.exists())
					dir.mkdir();
				Log.i("CrashHandler", logFileName);
				
				// FileOutputStream truncates an existing file of the same name, so a second crash
				// in the same minute replaces the first log.
				FileOutputStream fos = new FileOutputStream(dir + "/" + logFileName);
				try {
					Log.i("CrashHandler", "111");
					fos.write(info.toString().getBytes());
					Log.i("CrashHandler", "111");
				} finally {
					fos.close();
				}
				Log.i("CrashHandler", logFileName);
				Log.i("CrashHandler", "log ok");			
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			final String message = e.toString();
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
				}
			});
			return null;
		} 
		//logcat获取日志
		catch (IOException e) {
			Log.e("crash", "get logText fail");
			e.printStackTrace();
			final String message = e.toString();
			// toasts must be shown from the UI thread
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
				}
			});
		} catch (Exception e) {
			Log.e("crash", "save to file fail");
			e.printStackTrace();}
	
		return null;
	}

	@Override
	protected void onCancelled() {
		Log.e("crash", "onCancelled");
		process.destroy();
	}

	@Override
	protected void onPostExecute(Void v) {
		Log.e("crash", "onPostExecute");
		progress.dismiss();
		activity.finish();
		Log.e("crash", "onPostExecute over");
	}
}

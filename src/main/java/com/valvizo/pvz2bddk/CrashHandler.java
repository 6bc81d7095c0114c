/*
 * Shows a screen after a crash that offers to save recent logcat output to a file on external
 * storage. Report starts a LogTask behind a non-cancelable progress dialog and schedules a
 * 20-second check. If the task has not finished by then, the check dismisses the dialog, cancels
 * the task and shows an alert. When LogTask completes, it dismisses the dialog and finishes this
 * activity itself. Close just finishes the activity.
 */
package com.valvizo.pvz2bddk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.Calendar;

public class CrashHandler extends Activity
{
	public final static String TAG = "CrashHandler";
	
	protected void onCreate(Bundle savedInstanceState){
		Log.e(TAG, "CrashHandler begin ");
        Calendar cal = Calendar.getInstance();      
		// MONTH is zero-based, hence the +1, and fields are not zero-padded. For example, 3 July
		// at 14:05 gives "7_3_14_5", and two crashes in the same minute produce the same file
		// name.
		String time = (cal.get(Calendar.MONTH)+1) + "_" + cal.get(Calendar.DATE) + "_" + cal.get(Calendar.HOUR_OF_DAY) + "_" + cal.get(Calendar.MINUTE);
		final String fileName = "crash-" + time + ".log";
		final String dir = Environment.getExternalStorageDirectory() + "/crash/";
		
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.crashtitle);
		setContentView(R.layout.crashhandler);
		TextView txtView = (TextView) findViewById(R.id.txtView);
		txtView.setText("crash info will save to" + dir + fileName);
		Log.e(TAG,dir+fileName);
		final Button report = (Button) findViewById(R.id.report);
		final Button close = (Button) findViewById(R.id.close);
		//提交日志
		report.setOnClickListener(new View.OnClickListener(){
	        @Override
	        public void onClick(View v) {
	        	final ProgressDialog progress = new ProgressDialog(CrashHandler.this);
				progress.setMessage(getString(R.string.getting_log));
				progress.setIndeterminate(true);
				// The dialog cannot be dismissed by the user, so only LogTask's onPostExecute or
				// the timeout check below removes it.
				progress.setCancelable(false);
				progress.show();
				try{
					final AsyncTask<Void,Void,Void> task = new LogTask(CrashHandler.this, progress,dir,fileName)
					.execute();
					 
				report.postDelayed(new Runnable() {
				public void run() {
					// A task that finished in time has already finished the activity, so the check
					// then does nothing.
					if (task.getStatus() != AsyncTask.Status.FINISHED) {
						progress.dismiss();
						task.cancel(true);
						new AlertDialog.Builder(CrashHandler.this)
						.setMessage(MessageFormat.format(
						getString(R.string.get_log_failed),
						getString(R.string.author_email))).setCancelable(true)
						.setIcon(android.R.drawable.ic_dialog_alert).show();
						}
					}
				}, 20000);
				} catch (Exception e) {Log.e(TAG,"CrashHandler Exception ");e.printStackTrace();}
			}
		});
		//关闭程序
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashHandler.this.finish();
			}
		});
	}	
	/**
	 * Returns the package versionName, or an empty string if the lookup throws.
	 */
	static String getVersion(Context context) {
		String version = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception exception) {}
		return version;
	}
}

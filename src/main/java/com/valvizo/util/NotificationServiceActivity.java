/*
 * Shows a screen whose buttons bind to, start and stop a background notification service, and
 * exposes methods that forward calls to that service's remote interface once bound. Binding is
 * asynchronous: bindService only issues the request, and the shared connection callback later
 * fills mIRemoteService and sets mIsBound. The send and set methods use that interface only when
 * it is non-null and report 1 for success and 0 otherwise. Start and stop go through a
 * ValviZoPushNotificationService instance that startService creates and keeps.
 */
package com.valvizo.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valvizo.pvz2bddk.R;

import java.util.List;

public class NotificationServiceActivity extends Activity {
	private TextView txtInfoText;
	private Button btnBindService;
	private Button btnUnbindService;
	private Button btnStartService;
	private Button btnStopService;
	private Button btnSendPlayMessage;
	private Button btnSendCoinMessage;
	private Button btnHttpRequest;
	
	private Button btnLoopPlayMessage;
	private Button btnLoopCoinMessage;
	/**
	 * Set by the connection callback, and null again after a disconnect, so every remote call
	 * checks it first.
	 */
	private IRemoteService mIRemoteService;
	/**
	 * Set true only in onServiceConnected and cleared only by unbindService; a disconnect leaves
	 * it unchanged.
	 */
	private boolean mIsBound = false;
	public String targetPackageName = null;
	public String targetClassName = null;
	/**
	 * Always ends up pointing at this activity and serves as the context for the connection's
	 * toasts.
	 */
	private Activity uiActivity = null; 
	/**
	 * Stays null until the start button is used, which stopService checks before doing anything.
	 */
	private ValviZoPushNotificationService pTestService = null; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crashhandler);
		
		txtInfoText = (TextView)findViewById(R.id.txt_info);
		btnBindService = (Button)findViewById(R.id.btn_bind_service);
		btnUnbindService = (Button)findViewById(R.id.btn_unbind_service);
		btnStartService = (Button)findViewById(R.id.btn_start_service);
		btnStopService = (Button)findViewById(R.id.btn_stop_service);
		btnSendPlayMessage = (Button)findViewById(R.id.btn_send_play);
		btnSendCoinMessage = (Button)findViewById(R.id.btn_send_coin);
		btnHttpRequest = (Button)findViewById(R.id.btn_http_request);	
		btnLoopPlayMessage =  (Button)findViewById(R.id.btn_loop_send_play);
		btnLoopCoinMessage =  (Button)findViewById(R.id.btn_loop_send_coin);

		uiActivity = this;
		
		// The status text is set right after the bind request, before the connection callback has
		// run.
		btnBindService.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				bindService();
				txtInfoText.setText("Service Bound!");
			}
		});
		
		btnUnbindService.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});	

		btnStartService.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startService();
				txtInfoText.setText("Service Started!");
			}
		});
		
		btnStopService.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stopService();
				txtInfoText.setText("Service Stoped!");
			}
		});
		
		btnSendPlayMessage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		
		btnSendCoinMessage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		
		btnHttpRequest.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
								
			}
		});
		btnLoopPlayMessage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		
		btnLoopCoinMessage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
	}
	

	/**
	 * Scans every installed package with a case-insensitive name match and returns false when no
	 * package matches.
	 */
	public boolean appExist(String packagename) {
		boolean ret = false;
		PackageManager pm = getPackageManager();
		List<PackageInfo> pList = pm.getInstalledPackages(0);
		for (int i = 0; i < pList.size(); i++) {
			PackageInfo pi = pList.get(i);
			if (pi.packageName.equalsIgnoreCase(packagename)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	public int bindService() {
		SharedPreferences pref = this.getSharedPreferences("PREFERENCE", MODE_WORLD_READABLE);
		// Defaults to 1, so binding goes ahead unless a value of 0 or less was stored.
		int is_daemon_service_on = pref.getInt("daemon_service_on", 1);
		if (is_daemon_service_on > 0) {
			uiActivity = this;
			Intent i = new Intent("com.valvizo.util.DAEMON_SERVICE");
			// Limits the action-based intent to this app's own package.
			i.setPackage(getPackageName());
			uiActivity.bindService(i, connection, Context.BIND_AUTO_CREATE);
		}
		// Returns 1 even when the preference skipped binding; whether the service connected is
		// seen only later through mIsBound.
		return 1;
	}
	
	public int unbindService() {
		uiActivity = this;
		// Unbinding a connection that was never bound throws IllegalArgumentException, so the flag
		// guards the call.
		if (mIsBound) {
			uiActivity.unbindService(connection);
			mIsBound = false;
		}
		return 1;
	}
	
	public int startService() {
		uiActivity = this;
		// Each start creates a new instance and replaces the previous reference.
		pTestService = new ValviZoPushNotificationService();
		pTestService.SetOwnActivity(this);
		pTestService.StartService("com.valvizo.util");
		return 1;
	}
	
	public int stopService() {
		Log.d("_--------------------", "+++++++++++++++ ------- stopService"  );
		// Returns 0 when start was never called; otherwise it logs, records a last-operation value
		// and returns 1.
		if (pTestService == null){
			return 0;
		}
		Log.d("___________________", "++++++++++++++++++++++++---"  );
		NtfUtil.SaveLogServer("+++++++++++++++  stopService");
		pTestService.SetUserLastOpt("com.valvizo.XXXXX");
		return 1;
	}
	

	/**
	 * Unbinding must pass this same object that bindService used.
	 */
	private ServiceConnection connection = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {
			Toast.makeText(uiActivity,"Service Bound disconneted! name = " + name,Toast.LENGTH_LONG).show();
			mIRemoteService = null;
		}
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Wraps the raw binder in the generated proxy so its methods can be called as a local
			// interface.
			mIRemoteService = IRemoteService.Stub.asInterface(service);
			Toast.makeText(uiActivity,"Service Bound conneted! name = " + name,Toast.LENGTH_LONG).show();
			mIsBound = true;
		}
	};

	public int sendNotification(int nId, int nAction){
		boolean rtn = false;
		if (mIRemoteService != null) {			
			try {
				rtn = mIRemoteService.sendNotification(nId, nAction);
			} catch (RemoteException e) {
				e.printStackTrace();
			}			
		}		
		// Gives 1 only when bound and the remote call returned true; no connection, a false result
		// or a RemoteException all give 0.
		return rtn?1:0;
	}
	
	public int setCoinRemains(int id, int coinRemains){	
		boolean rtn = false;		
		if (mIRemoteService != null) {			
			try {
				rtn = mIRemoteService.setCoinReamins(id, coinRemains);
			} catch (RemoteException e) {
				e.printStackTrace();
			}			
		}	
		return rtn?1:0;
	}

	public int setCoinSettings(int id, int coinMax, int coinIncraseRatePerMinute){			
		boolean rtn = false;		
		if (mIRemoteService != null) {			
			try {
				rtn = mIRemoteService.setCoinSettings(id, coinMax, coinIncraseRatePerMinute);
			} catch (RemoteException e) {
				e.printStackTrace();
			}			
		}	
		return rtn ? 1:0 ;
	}

	public int isServiceBound() {
		return mIsBound?1:0;
	}
	
	/**
	 * Polls mIsBound repeatedly until it turns true or 60000 ms (1 * 60 * 1000) have passed, then
	 * returns the flag's value at that moment.
	 */
	public boolean waitUntilBound() {
		// Wait max 1mins for service bound.
		long startTime = System.currentTimeMillis();
		while (System.currentTimeMillis() - startTime < 1 * 60 * 1000) {
			if (mIsBound)
				break;
		} 
		return mIsBound;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	protected void onDestroy(){
		// Releases the binding before the activity is torn down, so the connection does not
		// outlive the activity.
		unbindService();
		super.onDestroy();
	}
	
}

package com.valvizo.util;

/** The notification daemon's remote calls; each returns true when done. */
interface IRemoteService {
	boolean sendNotification(int nId, int nAction);
	boolean setCoinReamins(int id, int coinRemains);
	boolean setCoinSettings(int id, int coinMax, int coinIncraseRatePerMinute);
}

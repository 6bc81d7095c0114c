package cn.egame.terminal.paysdk;

import java.util.Map;

/** Part of the China Telecom billing stand-in (see EgamePay). */
public interface EgamePayListener {
	void paySuccess(Map<String, String> params);

	void payFailed(Map<String, String> params, int errorInt);

	void payCancel(Map<String, String> params);
}

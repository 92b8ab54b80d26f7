/*
 * Stand-in for the SMS billing SDK (no registry serves it). It answers unpaid: every order
 * finishes with orderCode, a failure, unless a test's own call sets orderCode.
 */
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {
	/** A code that is neither of the paid codes (1001, 1214). */
	public static final int ORDER_FAILED = 1200;
	public static final int INIT_OK = 100;

	/** What each order finishes with; only a test sets another value. */
	public static int orderCode = ORDER_FAILED;
	/** The last paycode ordered, or null. */
	public static String lastPaycode;

	private static SMSPurchase instance;
	private String appId;

	public static SMSPurchase getInstance() {
		if (instance == null)
			instance = new SMSPurchase();
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener) {
		lastPaycode = paycode;
		HashMap info = new HashMap();
		info.put("Paycode", paycode);
		info.put("AppID", appId);
		listener.onBillingFinish(orderCode, info);
	}
}

/*
 * Stand-in for the SMS billing SDK's listener (no registry serves the SDK): the two callbacks the
 * game implements.
 */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap info);
}

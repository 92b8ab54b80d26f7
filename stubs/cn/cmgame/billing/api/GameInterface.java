/*
 * Stand-in for the game billing SDK (no registry serves it). It answers unpaid: doBilling calls
 * onBillingFail and every activation flag is false, unless a test's own call sets paid or a flag.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class GameInterface {
	/** Only a test sets this. */
	public static boolean paid = false;
	/** The last billing index asked for, or null. */
	public static String lastBillingIndex;

	private static final Set<String> activated = new HashSet<String>();

	public interface BillingCallback {
		void onBillingSuccess(String billingIndex);

		void onBillingFail(String billingIndex);

		void onUserOperCancel(String billingIndex);
	}

	public static void initializeApp(Activity activity) {
	}

	public static boolean getActivateFlag(String billingIndex) {
		return activated.contains(billingIndex);
	}

	public static void setActivateFlag(String billingIndex, boolean flag) {
		if (flag)
			activated.add(billingIndex);
		else
			activated.remove(billingIndex);
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated,
			String billingIndex, BillingCallback callback) {
		lastBillingIndex = billingIndex;
		if (paid)
			callback.onBillingSuccess(billingIndex);
		else
			callback.onBillingFail(billingIndex);
	}
}

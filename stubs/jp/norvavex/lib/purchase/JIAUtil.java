/*
 * Billing stand-in for the maker's in-app purchase library (not fetched): it answers every purchase
 * unpaid. Only a test's own call to answerPaidForTest makes it answer paid.
 */
package jp.norvavex.lib.purchase;

import android.app.Activity;
import android.content.Intent;

public class JIAUtil {
	private static final int PAID = 1;
	private static final int UNPAID = 0;

	public interface JPurchaseFinishedListener {
		void onPurchaseFinished(int status, String productId);
	}

	private static boolean paidForTest;

	public static void answerPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static JIAUtil getInstance(Activity activity, String publicKey) {
		return new JIAUtil();
	}

	public void requestPurchasingConsume(String productId, JPurchaseFinishedListener listener) {
		listener.onPurchaseFinished(paidForTest ? PAID : UNPAID, productId);
	}

	/** It starts no activity of its own, so it claims no result. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}

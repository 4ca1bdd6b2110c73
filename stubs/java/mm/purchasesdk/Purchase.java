package mm.purchasesdk;

import android.content.Context;

/**
 * Stand-in for China Mobile's MM billing SDK. Every order answers unpaid unless a test's own call
 * to setPaid(true) makes it answer paid.
 */
public final class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int ORDER_FAILED = 401;

	private static final Purchase instance = new Purchase();
	private static boolean paid;

	public interface OnPurchaseListener {
		void onInitFinish(int code);

		void onBillingFinish(int code, String paycode);
	}

	public static Purchase getInstance() {
		return instance;
	}

	/** For tests only. */
	public static void setPaid(boolean p) {
		paid = p;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		listener.onBillingFinish(paid ? ORDER_OK : ORDER_FAILED, paycode);
	}
}

package com.galdalia.xiyou.pay;

import com.badlogic.gdx.Gdx;
import com.galdalia.xiyou.managers.PayCallback;

/**
 * Carries an operator SDK's answer to the PayCallback on the game's thread, once: the callbacks
 * change game state, and the SDKs answer on the Android thread.
 */
final class PayAnswer implements Runnable {
	private final PayCallback callback;
	private boolean answered;
	private boolean paid;

	PayAnswer(PayCallback callback) {
		this.callback = callback;
	}

	final synchronized void answer(boolean paid) {
		if (answered) {
			return;
		}
		answered = true;
		this.paid = paid;
		Gdx.app.postRunnable(this);
	}

	public final void run() {
		callback.onResult(paid);
	}
}

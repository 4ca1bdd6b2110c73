/*
 * Receives whether a purchase succeeded once a payment flow finishes.
 */
package com.galdalia.xiyou.managers;

public interface PayCallback {
	public abstract void onResult(boolean succeeded);
}

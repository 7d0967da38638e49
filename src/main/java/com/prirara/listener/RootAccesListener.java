/*
 * Callbacks for granting and for revoking root access.
 */
package com.prirara.listener;

public interface RootAccesListener {
	void onGrantAcces();
	void onRevokeAcces();
}

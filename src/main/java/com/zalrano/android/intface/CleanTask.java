/*
 * A single argument-free callback, so a listener learns that the work ended but not how it went.
 */
package com.zalrano.android.intface;

/**
 * Told when a background clean-up (FragmentMyAccount.clean) has finished.
 */
public interface CleanTask {
	public void hasFinished();
}

/*
 * Holds FetchingStatuses, where each state has an Initial variant for the first credentials check.
 * Because the constant names match the JSON text, renaming one changes which status string it
 * stands for.
 */
package com.zalrano.android.intface;

public interface Constant {
	/**
	 * The account statuses the backend sends, spelt as in the JSON "status" field.
	 */
	public enum FetchingStatuses {
		OK, Scraping, CredentialsIncorrect, Resigned, TemporaryError, PermanentError, InitialCredentialsCheck,
		InitialCredentialsOK, InitialCredentialsIncorrect, InitialScraping, InitialTemporaryError,
		InitialPermanentError, NoCredentialsEntered
	}
}

package com.bridato.utils;

/**
 * Receives the raw response body of a Controller request on the main thread, or null when the
 * request failed.
 */
public interface AsyncTaskCompleteListener {
	/**
	 * An empty reply body arrives as an empty string, not as null.
	 */
	void onTaskCompleted(String result);
}

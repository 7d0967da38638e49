/*
 * Callbacks for requests that are told apart only by the requestType string, so one listener can
 * serve several calls at once and must branch on that tag.
 */
package com.zalrano.android.intface;

/**
 * Answers of a ZalraNoRestClient call, each with the call's tag (requestType). Order: start, then
 * progress, then success (text, or bytes for a download) or failure, then finish; offline, only
 * onInternetConnexionNotFound.
 */
public interface IRequest {
	public void onRequestStart(String requestType);

	public void onRequestFinish(String requestType);

	/**
	 * errorResponse carries the error body text that comes with the failure.
	 */
	public void onRequestFailure(String requestType, Throwable e, String errorResponse);

	public void onRequestSuccess(String requestType, int statusCode, String response);

	/**
	 * Used in place of onRequestSuccess when the call downloads bytes.
	 */
	public void onReceiveDataSuccess(String requestType, int statusCode, byte[] binaryData);

	public void onInternetConnexionNotFound(String requestType);

	public void onProgress(String requestType, int current, int total);
}

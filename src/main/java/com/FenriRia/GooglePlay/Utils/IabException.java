package com.FenriRia.GooglePlay.Utils;

/**
 * Thrown by the blocking billing calls; it carries the failed IabResult.
 */
public class IabException extends Exception {
	private final IabResult mResult;

	public IabException(IabResult result) {
		super(result.getMessage());
		mResult = result;
	}

	public IabException(int response, String message) {
		this(new IabResult(response, message));
	}

	public IabResult getResult() {
		return mResult;
	}
}

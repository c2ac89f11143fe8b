package com.zenvonia.clashofclans.billing.util;

import com.zenvonia.clashofclans.exceptions.ErrorInfo;

/**
 * Part of the in-app billing stand-in (see IabHelper): told when an operation of IabHelper ends.
 */
public interface OnConsumeFinishedListener {
	void onConsumeFinished(Purchase purchase, ErrorInfo result);
}

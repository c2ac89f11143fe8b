package com.zenvonia.clashofclans.billing.util;

/**
 * Part of the in-app billing stand-in (see IabHelper): one purchase of a product, as the store
 * reports it.
 */
public class Purchase {

	private final String sku;
	private final String orderId;
	private final String token;
	private final String developerPayload;

	public Purchase(String sku, String orderId, String token, String developerPayload) {
		this.sku = sku;
		this.orderId = orderId;
		this.token = token;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getToken() {
		return token;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}

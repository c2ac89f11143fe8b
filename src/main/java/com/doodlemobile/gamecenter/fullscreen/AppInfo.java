/*
 * Record for one advertised app, with a link to its market page and a check for a 24-hour expiry.
 */
package com.doodlemobile.gamecenter.fullscreen;

public class AppInfo {
	public String packageName;
	public String name;
	public int adType;
	public int weight;
	public int order;
	
	public long lastFetchTime;
	
	public String getMarketUrl(){
		return "market://details?id="+packageName;
	}
	
	/**
	 * 24 hours
	 */
	public boolean isExpired(){
		// A negative fetch time never expires.
		if(lastFetchTime < 0){
			return false;
		}
		if(System.currentTimeMillis() - lastFetchTime > 24*60*60*1000){
			return true;
		}
		return false;
	}
}

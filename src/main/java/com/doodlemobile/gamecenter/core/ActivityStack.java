/*
 * Process-wide singleton that keeps a list of activities. The list is created when the class
 * loads, and callers register with add and unregister with remove.
 */
package com.doodlemobile.gamecenter.core;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
	private static ActivityStack instance = new ActivityStack();
	
	private List<Activity> activities = new LinkedList<Activity>();
	
	private ActivityStack(){}
	
	public static ActivityStack getInstance(){
		return instance;
	}
	
	public void add(Activity activity){
		activities.add(activity);
	}
	
	public void remove(Activity activity){
		activities.remove(activity);
	}
}

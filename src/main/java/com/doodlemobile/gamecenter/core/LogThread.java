/*
 * Runs posted tasks one after another on a single background looper thread. The first post2 call
 * creates and starts the thread, and all later calls reuse one Handler built on its looper.
 */
package com.doodlemobile.gamecenter.core;

import android.os.Handler;
import android.os.HandlerThread;

public class LogThread extends HandlerThread{
	
	private static LogThread instance = null;
	private static Handler handler = null;

	private LogThread(String threadName) {
		super(threadName);
	}
	
	private static LogThread getThread(){
		if(instance==null){
			instance = new LogThread("dm_log_thread");
		}
		if(instance!=null&&!instance.isAlive()){
			instance.start();
		}
		return instance;
	}
	
	private static Handler getHandler(){
		if(handler==null){
			handler = new Handler(getThread().getLooper());
		}
		return handler;
	}
	
	public static synchronized void post2(Runnable task){
		getHandler().post(task);
	}
}

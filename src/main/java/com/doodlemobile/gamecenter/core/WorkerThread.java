/*
 * Lazily creates and starts one shared handler thread; getInstance returns it, or null when
 * creating or starting it throws.
 */
package com.doodlemobile.gamecenter.core;

import android.os.HandlerThread;

public class WorkerThread extends HandlerThread{
	
	private static WorkerThread instance = null;

	public WorkerThread(String threadName) {
		super(threadName);
	}
	
	public static WorkerThread getInstance(){
		try{
			if(instance==null){
				instance = new WorkerThread("dm_handlerthread");
			}
			if(instance!=null&&!instance.isAlive()){
				instance.start();
			}
		}catch( Exception ex){
			ex.printStackTrace();
			return null;
		}
		return instance;
	}
}

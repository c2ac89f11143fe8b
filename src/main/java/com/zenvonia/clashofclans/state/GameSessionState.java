/*
 * Holds one shared set of session flags, times and counters behind a lazily created instance;
 * SoundEffects reads isPaused from it to decide whether sounds may play.
 */
package com.zenvonia.clashofclans.state;

public class GameSessionState {

	private static GameSessionState	instance			= null;
	private boolean					active				= false;
	private boolean					paused				= false;
	private boolean					ready				= false;
	private boolean					locked				= false;
	private long					startTime			= 0;
	private long					endTime				= 0;
	private long					lastUpdateTime		= 0;
	private long					lastSaveTime		= 0;
	private int						count				= 0;
	private long					duration			= 0;
	public int						mode				= 0;
	/**
	 * flags starts with four false entries and, like mode, has no accessor; callers read and write
	 * both directly.
	 */
	public boolean[]				flags				= new boolean[4];

	public static GameSessionState getInstance() {
		if (instance == null) {
			// Only the first call constructs the instance, so all callers share one state.
			instance = new GameSessionState();
		}
		return instance;
	}

	public void toggleActive() {
		// Flips the current value, so two calls restore it; setActive sets it directly instead.
		active = !active;
	}

	public void togglePaused() {
		paused = !paused;
	}

	public void setActive(boolean a) {
		active = a;
	}

	public void setPaused(boolean p) {
		paused = p;
	}

	public void setReady(boolean r) {
		ready = r;
	}

	public void setLocked(boolean l) {
		locked = l;
	}

	public void setStartTime(long t) {
		startTime = t;
	}

	public void setEndTime(long t) {
		endTime = t;
	}

	public void setLastUpdateTime(long t) {
		lastUpdateTime = t;
	}

	public void setLastSaveTime(long t) {
		lastSaveTime = t;
	}

	public void setCount(int c) {
		count = c;
	}

	public void setDuration(long d) {
		duration = d;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isReady() {
		return ready;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public long getLastSaveTime() {
		return lastSaveTime;
	}

	public boolean isLocked() {
		return locked;
	}

	public int getCount() {
		return count;
	}

	public long getDuration() {
		// Returns only what setDuration stored; it is not derived from the start and end times.
		return duration;
	}

}

/*
 * Lazily created singleton that reports a fixed version string and holds an enabled flag, false at
 * start and after reset; the public instance field can also be assigned directly.
 */
package com.zenvonia.clashofclans.info;

public class VersionInfo {

	public static VersionInfo instance = null;
	private boolean enabled = false;

	public static VersionInfo getInstance() {
		if (instance == null) {
			instance = new VersionInfo();
		}
		return instance;
	}

	public String getVersion() {
		return "1.4.4";
	}

	public void reset() {
		enabled = false;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}

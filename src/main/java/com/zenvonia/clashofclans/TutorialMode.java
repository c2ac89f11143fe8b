/*
 * Two tutorial modes, GUIDE and NORMAL, as constants without behavior.
 */
package com.zenvonia.clashofclans;

public enum TutorialMode {
	GUIDE, NORMAL
}

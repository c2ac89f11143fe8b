package com.badlogic.gdx.backends.android;

/**
 * Stand-in for libGDX's Android backend configuration (part of the backend stand-in, see
 * AndroidApplication): the sensors the game asks for. No sensor exists here, so they are recorded
 * and read as absent.
 */
public class AndroidApplicationConfiguration {
	public boolean useAccelerometer = true;
	public boolean useCompass = true;
}

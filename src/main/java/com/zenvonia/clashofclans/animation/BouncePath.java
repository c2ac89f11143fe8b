package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.ah;

public class BouncePath extends BaseAction {
	private float velocityX4, velocityY4; // Velocity
	private float bounceVelocity; // Vertical velocity for bouncing
	private float gravity; // Gravity to apply on bouncing
	private float bounceTime;
	private float[] bounceTimes = new float[4]; // Bounce times
	// Used to reference the current bounce
	private short lastBounce = 0;
	private short bounceIndex = 0;
	private float startY = 0f;

	private float duration4 = 1.0f; // Total duration
	// Min. and max. duration
	private float minDuration = 1.0f, maxDuration = 2.0f;
	// Min. and max. velocity
	private float minVelX = 20.0f, maxVelX = 40.0f;
	private float minVelY = 20.0f, maxVelY = 40.0f;
	private float fadeScale = 1.0f; // Scale to multiply the alpha on fading
	private float fadeStart = 0f; // Time when fading starts
	private ah origin = new ah();

	private static final float[] defaultBounces = { 0.26f, 0.12f, 0.06f, 0.56f };
	/**
	 * Starts as a copy of defaultBounces; setBounces and update() change it for this
	 * BouncePath instance only.
	 */
	private final float[] bounces = { defaultBounces[0],
			defaultBounces[1], defaultBounces[2], defaultBounces[3] };

	public BouncePath() {
	}

	@Override
	public boolean update(float delta) {
		if (finished == false) {
			if (elapsed <= 0) {
				onStart();
			}

			elapsed += delta;
			bounceTime += delta;
			finished = elapsed >= duration4;
			// Order matters: the index must be found before checkBounce compares it, and settle
			// must run after it so the last bounce freezes motion.
			findBounceIndex();
			checkBounce();
			settle();
			updateFade();

			// Update position
			x = origin.a + velocityX4 * elapsed;
			y = origin.b + velocityY4 * elapsed;
			// Height follows z0 + v*t + g*t^2/2, using time since the current bounce began and not
			// total elapsed time.
			z = startY + bounceVelocity * bounceTime + 0.5f * gravity
					* bounceTime * bounceTime;
		}
		return finished;
	}

	/**
	 * Finds bounce index
	 */
	public void findBounceIndex() {
		float totalTime = 0;

		for (short i = 0; i < 4; i++) {
			totalTime += bounceTimes[i];

			if (elapsed - totalTime < 0) { // Falling in the range
				bounceIndex = i;
				break;
			}
		}
	}

	/**
	 * Checks if we are in different bounce time
	 */
	public void checkBounce() {
		if (lastBounce != bounceIndex) {
			startBounce();
			lastBounce = bounceIndex;
		}
	}

	/**
	 * Settles down the falling
	 */
	public void settle() {
		if (bounceIndex == 3) { // Last bounce
			velocityX4 = 0;
			velocityY4 = 0;
			bounceVelocity = 0;
			origin.a = x;
			origin.b = y;
			startY = z;
			gravity = 0;
		}
	}

	/**
	 * Sets gravity
	 * 
	 * @param gravity
	 */
	public void setGravity(float gravity) {
		this.gravity = gravity;
	}

	/**
	 * Updates fading
	 */
	public void updateFade() {
		// With duration 2 and fadeStart 0.5, alpha stays 1 until 0.5s, then falls linearly to 0 at
		// 2s, scaled by fadeScale.
		float curTime = elapsed - fadeStart;
		float duration = this.duration4 - fadeStart;

		float complete = curTime / duration;

		if (complete < 0) {
			alpha = 1f;
		} else {
			alpha = (1f - complete) * fadeScale;
		}
	}

	/**
	 * Starts a bounce
	 */
	public void startBounce() {
		startY = z;
		// V0 = -1/2*g*t
		bounceVelocity = -0.5f * gravity * duration4 * bounces[bounceIndex];
		bounceTime = 0;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The duration is uniform in [minDuration, maxDuration); each bounce slot is that fraction
		// of it.
		duration4 = minDuration + (float) Math.random() * (maxDuration - minDuration);
		lastBounce = 0;
		bounceIndex = 0;
		bounceTime = 0;
		startY = origin.c;
		fadeScale = 1.0f;
		for (int i = 0; i < bounceTimes.length; i++)
			bounceTimes[i] = duration4 * bounces[i];
		// Each axis gets a random sign, so the spread goes both ways.
		float xSign = (float) Math.random() >= 0.5f ? 1f : -1f;
		float ySign = (float) Math.random() >= 0.5f ? 1f : -1f;
		velocityX4 = xSign
				* (minVelX + (float) Math.random() * (maxVelX - minVelX));
		velocityY4 = ySign
				* (minVelY + (float) Math.random() * (maxVelY - minVelY));
		bounceVelocity = -0.5f * gravity * bounceTimes[bounceIndex];
		// Fading starts at a random point between 10% and 90% of the duration.
		fadeStart = (0.1f + (float) Math.random() * 0.8f) * duration4;
	}
	
	/**
	 * Set range of velocity of X-axis
	 * @param min
	 * @param max
	 */
	public void setVelocityXRange(float min, float max) {
		minVelX = min;
		maxVelX = max;
	}
	
	/**
	 * Set range of velocity of Y-axis
	 * @param min
	 * @param max
	 */
	public void setVelocityYRange(float min, float max) {
		minVelY = min;
		maxVelY = max;
	}
	
	/**
	 * Set range of duration
	 * @param min
	 * @param max
	 */
	public void setDurationRange(float min, float max) {
		minDuration = min;
		maxDuration = max;
	}
	
	/**
	 * Sets the bounces
	 * @param custom if true, use specified
	 * @param b0
	 * @param b1
	 * @param b2
	 * @param b3
	 */
	public void setBounces(boolean custom, float b0, float b1, float b2, float b3) {
		if (custom) {
			bounces[0] = b0;
			bounces[1] = b1;
			bounces[2] = b2;
			bounces[3] = b3;
		} else {
			bounces[0] = defaultBounces[0];
			bounces[1] = defaultBounces[1];
			bounces[2] = defaultBounces[2];
			bounces[3] = defaultBounces[3];
		}
	}
	
	public void setOrigin(float originX, float originY, float originZ) {
		origin.a(originX, originY, originZ);
	}
	
	@Override
	public void update() {
		super.update();
		bounceTime = 0;
		fadeStart = 0;
		fadeScale = 1;
		lastBounce = 0;
		bounceIndex = 0;
		startY = 0;
		bounces[0] = defaultBounces[0];
		bounces[1] = defaultBounces[1];
		bounces[2] = defaultBounces[2];
		bounces[3] = defaultBounces[3];
	}
}

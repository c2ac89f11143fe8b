package com.zenvonia.clashofclans.animation;

public class Wobble extends BaseAction {
	
	private float baseY = 0; // Base Y-coord
	private float amplitude = 50; // Move-up-amplitude (how much it moves up)
	private float scaleInTime = 0; // How long it takes to fade in
	private float splitTime = 0; // When it starts fading out
	private float startScale = 0.7f; // Start scale
	private float midScale = 0.86f; // The scale when reaches top
	private float endScale = 1f;
	private float fadeTarget = 1f;
	private float fadeBase = 0;

	@Override
	public boolean update(float delta) {
		if (finished == false) {
			if (elapsed <= 0) {
				onStart();
			}

			elapsed += delta;
			finished = elapsed >= duration;
			
			if (elapsed < splitTime) { // Phase 1
				float fraction = elapsed / splitTime;
				// Scale eases in quadratically up to midScale at the half, then goes linearly to
				// endScale.
				scaleX = startScale + (midScale - startScale) * (fraction * fraction);
				scaleY = scaleX;
				if (elapsed < scaleInTime) { // Fade in
					// Fade-in goes from 0.1 up to 0.9*0.8=0.82 at 40%, then jumps to 1.
					alpha = fraction * 0.9f + 0.1f;
				} else {
					alpha = 1;
				}
			} else { // Phase 2
				float fraction = (elapsed - splitTime) / (duration - splitTime);
				scaleX = midScale + (endScale - midScale) * fraction;
				scaleY = scaleX;
				alpha = 1 - fraction * (fadeTarget - fadeBase);
			}
			
			if (elapsed < splitTime) { // Move up before split
				// It rises by amplitude over the first half from baseY, which is start plus
				// amplitude, ending at the start y, and then stays there.
				tempPos.h = baseY - amplitude * elapsed / splitTime;
			}
		}
		return finished;
	}

	@Override
	public void onStart() {
		super.onStart();
		tempPos.g = startPos.g;
		tempPos.h = startPos.h;
		baseY = startPos.h + amplitude;
		splitTime = duration * 0.5f;
		scaleInTime = duration * 0.4f;
	}

	@Override
	public void update() {
		super.update();
	}
}

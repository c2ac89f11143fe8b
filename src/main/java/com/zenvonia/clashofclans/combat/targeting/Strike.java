package com.zenvonia.clashofclans.combat.targeting;

import com.zenvonia.clashofclans.village.TimeSource;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;
import com.zenvonia.clashofclans.util.Resettable;

/**
 * A pending hit on a target which is resolved once its delay has elapsed.
 * Instances are pooled and reference counted.
 */
public class Strike implements Resettable {

	private TargetSeeker seeker;
	/** The target of the seeker when the strike was created */
	private Drawable target;
	/** the type of the target. */
	private BuildingType ownerType;
	/** Time until the strike resolves */
	private long delay;
	/** The position of the target when the strike was created */
	private int originX;
	private int originY;
	/** Latest target X & Y */
	private int targetX;
	private int targetY;
	/** elapsed time. */
	private long elapsed;
	/** number of times that references have been added vs removed */
	private int refCount;

	/**
	 * The reference count starts at 1 for the creating seeker. A listener that keeps the strike
	 * must call retain, or the strike can be reused under it.
	 */
	static Strike create(TargetSeeker seeker) {
		Strike strike = StrikePool.obtain();
		strike.init(seeker);
		strike.retain();
		return strike;
	}

	/**
	 * The seeker must have a non-null target here, since its type and position are read right
	 * away.
	 */
	private void init(TargetSeeker seeker) {
		this.seeker = seeker;
		this.target = seeker.getTarget();
		this.ownerType = this.target.getType();
		this.delay = seeker.strikeDelay();

		this.originX = this.targetX = this.target.getX();
		this.originY = this.targetY = this.target.getY();

		this.elapsed = 0;
	}

	public Drawable getTarget() {
		return target;
	}

	public BuildingType getOwnerType() {
		return ownerType;
	}

	public long getDelay() {
		return delay;
	}

	public float getOriginPixelX() {
		return GridConverter.centiGridToFloat(originX);
	}

	public float getOriginPixelY() {
		return LegacyGridConverter.centiGridToFloatLegacy(originY);
	}

	int getOriginX() {
		return originX;
	}

	int getOriginY() {
		return originY;
	}

	public float getTargetPixelX() {
		return GridConverter.centiGridToFloat(targetX);
	}

	public float getTargetPixelY() {
		return LegacyGridConverter.centiGridToFloatLegacy(targetY);
	}

	/**
	 * Advances the elapsed time on the Hit. returns true if the elapsed time
	 * on the hit has reached the delay of the hit.
	 * 
	 * @param time
	 *            the clock supplying the time step to advance by.
	 * 
	 * @return if the Hit has expired then returns true, otherwise returns
	 * false.
	 */
	boolean advance(TimeSource time) {
		// A dead target is dropped, and its last known position is kept. A null target means no
		// damage is applied when the strike resolves without splash.
		if (target != null) {
			if (target.getStorage().isEmpty()) {
				// a dead target is dropped; its last position is kept.
				target = null;
			} else {
				targetX = target.getX();
				targetY = target.getY();
			}
		}
		elapsed += time.getDelta();
		return elapsed >= delay;
	}

	public void retain() {
		refCount++;
	}

	@Override
	public void reset() {
		// Goes back to the pool only when the last reference is released. Extra calls at zero do
		// nothing, so a double reset cannot add the same strike to the pool twice.
		if (refCount > 0 && --refCount == 0) {
			seeker = null;
			target = null;
			ownerType = null;
			StrikePool.recycle(this);
		}
	}

}

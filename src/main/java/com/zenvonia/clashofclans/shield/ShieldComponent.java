/*
 * Manages a village's protection time and three shields, numbered 1, 2 and 7, each with a gem
 * price and a cooldown duration held in static fields shared by all instances. Each end time is an
 * absolute clock value, with 0 meaning inactive, and onUpdate zeroes any end time the clock has
 * reached. activateShield checks the cooldown, spends gems, extends protection and starts that
 * shield's cooldown. readFrom restores the state, and writeTo emits it only in high-rank modes
 * when something is active.
 */
package com.zenvonia.clashofclans.shield;

import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.util.Time;
import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.cost.Prices;
import com.zenvonia.clashofclans.messages.ShieldMessageBuilder;
import com.zenvonia.clashofclans.messages.ShieldMessage;
import com.zenvonia.clashofclans.messages.SnapshotSink;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.village.Village;

public class ShieldComponent extends BuildingComponent {
	/**
	 * The configureShield calls apply to every instance and must come before getShieldResource or
	 * activateShield for that shield, which otherwise get a null price.
	 */
	private static Price shieldOneResource;
	private static Price shieldTwoResource;
	private static Price shieldSevenResource;
	
	private static long shieldOneDuration;
	private static long shieldTwoDuration;
	private static long shieldSevenDuration;
	
	public static void configureShieldOne(int amount, int duration) {
		shieldOneResource = Prices.create(ResourceType.Gem, amount);
		shieldOneDuration = Time.daysToMillis(duration);
	}
	
	public static void configureShieldTwo(int amount, int duration) {
		shieldTwoResource = Prices.create(ResourceType.Gem, amount);
		shieldTwoDuration = Time.daysToMillis(duration);
	}
	
	public static void configureShieldSeven(int amount, int duration) {
		shieldSevenResource = Prices.create(ResourceType.Gem, amount);
		shieldSevenDuration = Time.daysToMillis(duration);
	}
	
	/**
	 * Absolute end of protection on the village clock; 0 means no protection.
	 */
	private long protectionTime;
	
	private long shieldOneEnd;
	private long shieldTwoEnd;
	private long shieldSevenEnd;
	
	public ShieldComponent(Village village) {
		super(village);
	}
	
	@Override
	public void onUpdate() {
		long now = village.getClock().timestamp();
		
		if (protectionTime != 0 && now >= protectionTime) {
			protectionTime = 0;
		}
		
		// An end time equal to now already counts as reached, e.g. shieldOneEnd 1000 at now 1000
		// becomes 0, and isShieldReady then reports true.
		if (shieldOneEnd != 0 && now >= shieldOneEnd) {
			shieldOneEnd = 0;
		}
		
		if (shieldTwoEnd != 0 && now >= shieldTwoEnd) {
			shieldTwoEnd = 0;
		}
		
		if (shieldSevenEnd != 0 && now >= shieldSevenEnd) {
			shieldSevenEnd = 0;
		}
	}
	
	public long getRemainingProtection() {
		// Uses village.getClockTime() while onUpdate uses the clock, so before the next update this can
		// be zero or negative.
		return protectionTime != 0 ? (protectionTime - village.getClockTime()) : 0;
	}
	
	/**
	 * Extends an active protection from its current end, otherwise starts from the clock time;
	 * e.g. an end at now plus 1 day, plus 2 days, gives an end at now plus 3 days.
	 */
	public void addProtection(long amount) {
		if (protectionTime != 0) {
			protectionTime += amount;
		} else {
			protectionTime = village.getClockTime() + amount;
		}
	}
	
	public void clearProtection() {
		protectionTime = 0;
	}
	
	/** Returns the price of the given shield type (1, 2, or 7). */
	public Price getShieldResource(int type) {
		return switch (type) {
			case 1 -> shieldOneResource;
			case 2 -> shieldTwoResource;
			case 7 -> shieldSevenResource;
			default -> throw new IllegalArgumentException("Invalid shield type: " + type);
		};
	}
	
	/** Returns the remaining cooldown of the given shield type, or its full cooldown when it is ready. */
	public long getCooldownRemaining(int type) {
		return switch (type) {
			// E.g. an end at now plus 5000 returns 5000; once onUpdate clears the field, the full
			// configured duration is returned.
			case 1 -> shieldOneEnd != 0 ? (shieldOneEnd - village.getClockTime()) : shieldOneDuration;
			case 2 -> shieldTwoEnd != 0 ? (shieldTwoEnd - village.getClockTime()) : shieldTwoDuration;
			case 7 -> shieldSevenEnd != 0 ? (shieldSevenEnd - village.getClockTime()) : shieldSevenDuration;
			default -> throw new IllegalArgumentException("Invalid shield type: " + type);
		};
	}
	
	/** Returns whether the given shield type is ready to use. */
	public boolean isShieldReady(int type) {
		return switch (type) {
			case 1 -> shieldOneEnd == 0;
			case 2 -> shieldTwoEnd == 0;
			case 7 -> shieldSevenEnd == 0;
			default -> throw new IllegalArgumentException("Invalid shield type: " + type);
		};
	}
	
	/**
	 * Activates the given shield type: pays its price, adds protection
	 * time, and starts the cooldown. Returns true if successful, false if on cooldown
	 * or the price could not be paid.
	 */
	public boolean activateShield(int type) {
		// isShieldReady throws IllegalArgumentException for any type other than 1, 2 or 7, so the
		// cooldown switch below needs no default.
		if (!isShieldReady(type)) {
			LogFacade.debugFor(this, "Shield " + type + " is cooling down");
			return false;
		}
		
		Price price = getShieldResource(type);
		// A failed spend returns before protection or cooldown change.
		if (!village.spendResource(price.getResource(), price.getAmount())) {
			LogFacade.debugFor(this, "No enough resource");
			return false;
		}
		
		// The protection length is the shield number in days, e.g. shield 7 adds 7 days, while the
		// cooldown below uses the configured duration.
		long protectionDuration = Time.daysToMillis(type);
		addProtection(protectionDuration);
		
		// start cooldown
		switch (type) {
			case 1 -> shieldOneEnd = village.getClockTime() + shieldOneDuration;
			case 2 -> shieldTwoEnd = village.getClockTime() + shieldTwoDuration;
			case 7 -> shieldSevenEnd = village.getClockTime() + shieldSevenDuration;
		}
		
		return true;
	}
	
	@Override
	public void reset() {
		protectionTime = 0;
		shieldOneEnd = 0;
		shieldTwoEnd = 0;
		shieldSevenEnd = 0;
	}
	
	public void readFrom(ShieldMessage message) {
		// Negative end times become 0, meaning inactive; past positive times stay until the next
		// onUpdate clears them.
		protectionTime = message.getProtectionEnd();
		if (protectionTime < 0) {
			protectionTime = 0;
		}
		shieldOneEnd = message.getShieldOneEnd();
		if (shieldOneEnd < 0) {
			shieldOneEnd = 0;
		}
		shieldTwoEnd = message.getShieldTwoEnd();
		if (shieldTwoEnd < 0) {
			shieldTwoEnd = 0;
		}
		shieldSevenEnd = message.getShieldSevenEnd();
		if (shieldSevenEnd < 0) {
			shieldSevenEnd = 0;
		}
	}
	
	public void writeTo(SnapshotSink sink) {
		if (village.getGameMode().isHighRank()) {
			ShieldMessage message = toProto();
			// toProto sets only non-zero fields, so a state with nothing active writes no message.
			if (message.hasProtectionEnd() || message.hasShieldOneEnd() || message.hasShieldTwoEnd() || message.hasShieldSevenEnd()) {
				sink.add(message);
			}
		}
	}
	
	public ShieldMessage toProto() {
		ShieldMessageBuilder shield = ShieldMessage.newBuilder();
		if (protectionTime != 0) {
			shield.setProtectionEnd(protectionTime);
		}
		if (shieldOneEnd != 0) {
			shield.setShieldOneEnd(shieldOneEnd);
		}
		if (shieldTwoEnd != 0) {
			shield.setShieldTwoEnd(shieldTwoEnd);
		}
		if (shieldSevenEnd != 0) {
			shield.setShieldSevenEnd(shieldSevenEnd);
		}
		return shield.build();
	}
	
}

/*
 * Builds one head rectangle and one body rectangle for every animation frame of each FPS enemy
 * when the class loads, sizing each table from the matching SpriteNames frame array. Every head
 * table starts with the same coordinates, and so does every body table. applyAllOffsets then
 * shifts each troop's tables upward by that troop's yOffset. The table references are final but
 * their contents change in place, so callers see the raised values only after applyAllOffsets has
 * run. Later calls change nothing.
 */
package com.zenvonia.clashofclans.collision;

import com.zenvonia.clashofclans.assets.SpriteNames;

/**
 * Hit areas of the FPS enemies: for each frame of the walk, stand and attack animations one head
 * polygon and one body polygon, as flat x, y pairs in the frame's pixels from its bottom-left
 * corner. The letter names the troop: A barbarian, B archer, C giant, D P.E.K.K.A, E wall
 * breaker. Each table holds as many polygons as its animation has frames.
 */
public class HitboxData {

	/**
	 * Height by which each troop's body is drawn above its feet; applyAllOffsets raises its hit
	 * areas by the same amount.
	 */
	public static float yOffsetSmall = 2f;
	/**
	 * These values are read only on the first applyAllOffsets call, so changing one afterwards
	 * does not move hit areas already raised.
	 */
	public static float yOffsetMedium = 3f;
	public static float yOffsetLarge = 4f;
	public static float yOffsetTall = 5f;
	public static float yOffsetHuge = 6f;

	// wall breaker: walk and stand
	public static final float[][] baseShapesGroupE = heads(SpriteNames.wallBreakerWalkFrames.length);
	public static final float[][] wallShapesGroupE = bodies(SpriteNames.wallBreakerWalkFrames.length);
	public static final float[][] baseShapesSingleE = heads(SpriteNames.wallBreakerAttackSingleFrame.length);
	public static final float[][] wallShapesSingleE = bodies(SpriteNames.wallBreakerAttackSingleFrame.length);

	// giant: walk, stand, attack
	public static final float[][] troopShapesGroupC = heads(SpriteNames.giantWalkFrames.length);
	public static final float[][] largeShapesGroupC = bodies(SpriteNames.giantWalkFrames.length);
	public static final float[][] tinyShapesGroupC = heads(SpriteNames.giantAttackSingleFrame.length);
	public static final float[][] tinyShapesAltGroupC = bodies(SpriteNames.giantAttackSingleFrame.length);
	public static final float[][] smallShapesGroupC = heads(SpriteNames.giantAttackFrames.length);
	public static final float[][] mediumShapesGroupC = bodies(SpriteNames.giantAttackFrames.length);

	// P.E.K.K.A: walk, stand, attack
	public static final float[][] shapesGroupD1 = heads(SpriteNames.pekkaWalkFrames.length);
	public static final float[][] shapesGroupD2 = bodies(SpriteNames.pekkaWalkFrames.length);
	public static final float[][] shapesSingleD = heads(SpriteNames.pekkaAttackSingleFrame.length);
	public static final float[][] shapesSingleDAlt = bodies(SpriteNames.pekkaAttackSingleFrame.length);
	public static final float[][] shapesGroupD3 = heads(SpriteNames.pekkaAttackFrames.length);
	public static final float[][] shapesGroupD4 = bodies(SpriteNames.pekkaAttackFrames.length);

	// barbarian: walk, stand, attack
	public static final float[][] shapesGroupA = heads(SpriteNames.barbarianWalkFrames.length);
	public static final float[][] shapesGroupA2 = bodies(SpriteNames.barbarianWalkFrames.length);
	public static final float[][] shapesSingleA3 = heads(SpriteNames.barbarianAttackSingleFrame.length);
	public static final float[][] shapesSingleA4 = bodies(SpriteNames.barbarianAttackSingleFrame.length);
	public static final float[][] shapesSingleA = heads(SpriteNames.barbarianAttackFrames.length);
	public static final float[][] shapesSingleA2 = bodies(SpriteNames.barbarianAttackFrames.length);

	// archer: walk, stand, attack
	public static final float[][] shapesGroupB = heads(SpriteNames.fpsArcherWalkFrames.length);
	public static final float[][] shapesGroupB2 = bodies(SpriteNames.fpsArcherWalkFrames.length);
	public static final float[][] shapesSingleB2 = heads(SpriteNames.fpsArcherAttackSingleFrame.length);
	public static final float[][] shapesSingleB3 = bodies(SpriteNames.fpsArcherAttackSingleFrame.length);
	public static final float[][] shapesSingleB = heads(SpriteNames.fpsArcherAttackFrames.length);
	public static final float[][] shapesGroupB3 = bodies(SpriteNames.fpsArcherAttackFrames.length);

	/**
	 * Set on the first applyAllOffsets call so a later call cannot add the offsets a second time.
	 */
	private static boolean offsetsApplied = false;

	// The head is the top 10 pixels of a 24 by 32 frame, narrower than the body below it.
	private static float[][] heads(int frames) {
		// Left 6, bottom 22, right 18, top 32, so the head is 12 wide and starts at the body's top
		// edge.
		return rectangles(frames, 6f, 22f, 18f, 32f);
	}

	private static float[][] bodies(int frames) {
		// Covers x 2 to 22 and y 0 to 22, from the frame's bottom edge up to where the head
		// begins.
		return rectangles(frames, 2f, 0f, 22f, 22f);
	}

	// A new array per frame, so an offset is added once to each.
	private static float[][] rectangles(int frames, float left, float bottom, float right, float top) {
		float[][] shapes = new float[frames][];
		for (int i = 0; i < frames; i++) {
			// Corners run bottom-left, bottom-right, top-right, top-left, so the y values sit at
			// indices 1, 3, 5 and 7, which are the ones raise changes.
			shapes[i] = new float[] { left, bottom, right, bottom, right, top, left, top };
		}
		return shapes;
	}

	/**
	 * Raises every troop's hit areas by its yOffset, once; the arrays are changed in place.
	 */
	public static void applyAllOffsets() {
		if (offsetsApplied) {
			return;
		}
		// Nothing below returns early, so all five troops are raised in this same call.
		offsetsApplied = true;
		// Example: with yOffsetTall at 5, a wall breaker head moves from y 22..32 to 27..37 and
		// its body from 0..22 to 5..27, while its x values stay the same.
		raise(yOffsetTall, baseShapesGroupE, wallShapesGroupE, baseShapesSingleE, wallShapesSingleE);
		raise(yOffsetLarge, troopShapesGroupC, largeShapesGroupC, tinyShapesGroupC, tinyShapesAltGroupC,
				smallShapesGroupC, mediumShapesGroupC);
		raise(yOffsetHuge, shapesGroupD1, shapesGroupD2, shapesSingleD, shapesSingleDAlt, shapesGroupD3, shapesGroupD4);
		raise(yOffsetSmall, shapesGroupA, shapesGroupA2, shapesSingleA3, shapesSingleA4, shapesSingleA, shapesSingleA2);
		raise(yOffsetMedium, shapesGroupB, shapesGroupB2, shapesSingleB2, shapesSingleB3, shapesSingleB, shapesGroupB3);
	}

	/**
	 * Each shape is its own array from rectangles, so one call raises every vertex exactly once.
	 */
	private static void raise(float offset, float[][]... tables) {
		for (float[][] table : tables) {
			for (float[] shape : table) {
				// Starting at 1 and stepping by 2 touches only the y of each x, y pair, so a shape
				// with any even number of values works.
				for (int i = 1; i < shape.length; i += 2) {
					shape[i] += offset;
				}
			}
		}
	}
}

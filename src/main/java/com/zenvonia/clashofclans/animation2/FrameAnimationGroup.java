/*
 * Builds eighteen FrameAnimation objects, three per Facing, and slices one flat array of p entries
 * into their key frames. The constructor sizes the slots from the left/mid/right counts and binds
 * each direction to an ATTACK, STAND and WALK animation. setup must then be called with the
 * regions before any animation has frames. Slot i belongs to direction block i / 3, and i % 3
 * picks the left (ATTACK), mid (STAND) or right (WALK) segment of that block, which getSprite then
 * looks up.
 */
package com.zenvonia.clashofclans.animation2;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.actor.troop.AnimState;

import java.util.EnumMap;

/**
 * FrameAnimationGroup - 帧动画组
 * 用于管理多个方向的帧动画，支持不同帧数的精灵图集
 * 结构：18个（3状态 × 6方向）
 */
public class FrameAnimationGroup {

    // 帧数配置
    private int leftCount;
    private int midCount;
    private int rightCount;

    // 所有帧动画（18个）
    private com.zenvonia.newbie.ui.FrameAnimation[] sprites;

    // 帧分组
    private p[][] regionGroups;

    // 原始纹理区域
    private p[] regions;

    // 状态管理
    private EnumMap<Facing, EnumMap<AnimState, com.zenvonia.newbie.ui.FrameAnimation>> stateSprites;

    // ========================================
    // 构造
    // ========================================

    public FrameAnimationGroup(int leftCount, int midCount, int rightCount) {
        // Order matters: the counts must be set before createSegments sizes the slots, and the
        // sprites must exist before initStates binds them into the per-direction maps.
        setCounts(leftCount, midCount, rightCount);
        createSegments();
        createSprites();
        createStateMaps();
        initStates();
    }

    // ========================================
    // 配置
    // ========================================

    public void setCounts(int left, int mid, int right) {
        this.leftCount = left;
        this.midCount = mid;
        this.rightCount = right;
    }

    // ========================================
    // 初始化
    // ========================================

    public void setup(p[] regions, float tpf, float delay) {
        setRegions(regions);
        distributeRegions();
        updateSprites(tpf);
        setTiming(delay);
    }

    public void setRegions(p[] regions) {
        // The first call accepts any length. Later calls must pass an array of the same length as
        // the one already held, or an AssertionError is thrown and the old regions stay.
        if (this.regions != null && this.regions.length != regions.length) {
            throw new AssertionError("set textureRegion failed");
        }
        this.regions = regions;
    }

    public void distributeRegions() {
        // The flat regions array holds six consecutive blocks of total entries, each laid out
        // left, then mid, then right, so it needs at least 6 * total entries. Example with counts
        // 4, 6, 5 (total 15): slot 7 is block 2, mid segment, and receives regions[34] to
        // regions[39].
        int total = leftCount + midCount + rightCount;

        for (int i = 0, len = regionGroups.length; i < len; i++) {
            if (i % 3 == 0) {
                // left
                int sub = regionGroups[i].length;
                for (int n = 0; n < sub; n++) {
                    regionGroups[i][n] = regions[i / 3 * total + n];
                }
            } else if (i % 3 == 1) {
                // mid
                int sub = regionGroups[i].length;
                for (int n = 0; n < sub; n++) {
                    regionGroups[i][n] = regions[i / 3 * total + leftCount + n];
                }
            } else {
                // right
                int sub = regionGroups[i].length;
                for (int n = 0; n < sub; n++) {
                    regionGroups[i][n] = regions[i / 3 * total + leftCount + midCount + n];
                }
            }
        }
    }

    public void updateSprites(float frameTime) {
        for (int i = 0; i < sprites.length; i++) {
            // Each sprite takes its own slot of regionGroups, so distributeRegions must run first
            // or the key frames are unfilled.
            sprites[i].setKeyFrames(frameTime, regionGroups[i]);
        }
    }

    public void setTiming(float delay) {
        // Steps 0, 3, 6, 9, 12 and 15 are the left-segment slot of each direction, which
        // registerState binds to ATTACK. Only these sprites get play mode 0 and the given frame
        // duration; STAND and WALK sprites are not touched here.
        for (int i = 0; i < 17; i += 3) {
            sprites[i].setPlayMode(0);
            sprites[i].setFrameDuration(delay);
        }
    }

    // ========================================
    // 状态管理
    // ========================================

    /**
     * 获取指定方向和状态的动画
     */
    public com.zenvonia.newbie.ui.FrameAnimation getSprite(Facing direction, AnimState state) {
        if (stateSprites == null || !stateSprites.containsKey(direction)) {
            return null;
        }

        EnumMap<AnimState, com.zenvonia.newbie.ui.FrameAnimation> statesMap = stateSprites.get(direction);
        if (statesMap == null || !statesMap.containsKey(state)) {
            return null;
        }

        return statesMap.get(state);
    }

    // ========================================
    // 内部初始化
    // ========================================

    public void createSegments() {
        // Each slot's length is fixed here from the counts, so distributeRegions copies exactly
        // leftCount, midCount or rightCount entries per slot. Calling setCounts later without
        // rebuilding leaves the old sizes.
        regionGroups = new p[18][];
        for (int i = 0; i < regionGroups.length; i++) {
            if (i % 3 == 0) {
                regionGroups[i] = new p[leftCount];
            } else if (i % 3 == 1) {
                regionGroups[i] = new p[midCount];
            } else {
                regionGroups[i] = new p[rightCount];
            }
        }
    }

    public void createSprites() {
        sprites = new com.zenvonia.newbie.ui.FrameAnimation[18];
        for (int i = 0; i < sprites.length; i++) {
            sprites[i] = new com.zenvonia.newbie.ui.FrameAnimation();
            // Every sprite starts in play mode 2; the ATTACK sprites are switched to mode 0
            // afterwards in registerState and setTiming.
            sprites[i].setPlayMode(2);
        }
    }

    /**
     * 创建状态映射表
     */
    public void createStateMaps() {
        stateSprites = new EnumMap<>(Facing.class);

        EnumMap<AnimState, com.zenvonia.newbie.ui.FrameAnimation> t0 = new EnumMap<>(AnimState.class);
        stateSprites.put(Facing.LEFT_TOP, t0);

        EnumMap<AnimState, com.zenvonia.newbie.ui.FrameAnimation> t1 = new EnumMap<>(AnimState.class);
        stateSprites.put(Facing.LEFT_SIDE, t1);

        EnumMap<AnimState, com.zenvonia.newbie.ui.FrameAnimation> t2 = new EnumMap<>(AnimState.class);
        stateSprites.put(Facing.LEFT_BOTTOM, t2);

        EnumMap<AnimState, com.zenvonia.newbie.ui.FrameAnimation> t3 = new EnumMap<>(AnimState.class);
        stateSprites.put(Facing.RIGHT_TOP, t3);

        EnumMap<AnimState, com.zenvonia.newbie.ui.FrameAnimation> t4 = new EnumMap<>(AnimState.class);
        stateSprites.put(Facing.RIGHT_SIDE, t4);

        EnumMap<AnimState, com.zenvonia.newbie.ui.FrameAnimation> t5 = new EnumMap<>(AnimState.class);
        stateSprites.put(Facing.RIGHT_BOTTOM, t5);
    }

    /**
     * 初始化状态映射
     */
    public void initStates() {
        // Each start index is a multiple of three, matching the block that distributeRegions fills
        // for that direction.
        registerState(Facing.LEFT_TOP, 0);      // 索引 0-2
        registerState(Facing.LEFT_SIDE, 3);     // 索引 3-5
        registerState(Facing.LEFT_BOTTOM, 6);   // 索引 6-8
        registerState(Facing.RIGHT_TOP, 9);     // 索引 9-11
        registerState(Facing.RIGHT_SIDE, 12);   // 索引 12-14
        registerState(Facing.RIGHT_BOTTOM, 15); // 索引 15-17
    }

    /**
     * 注册方向状态
     */
    public void registerState(Facing direction, int startIndex) {
        // A fresh map replaces whatever createStateMaps stored for the direction, so the three
        // animations come from sprites[startIndex] to sprites[startIndex + 2].
        EnumMap<AnimState, com.zenvonia.newbie.ui.FrameAnimation> statesMap = new EnumMap<AnimState, com.zenvonia.newbie.ui.FrameAnimation>(AnimState.class);
        statesMap.put(AnimState.ATTACK, sprites[startIndex]);
        statesMap.put(AnimState.STAND, sprites[startIndex + 1]);
        statesMap.put(AnimState.WALK, sprites[startIndex + 2]);

        // 攻击状态单独设置播放模式
        sprites[startIndex].setPlayMode(0);

        stateSprites.put(direction, statesMap);
    }
}

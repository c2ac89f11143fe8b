/*
 * Keeps an ordered list of village objects and draws their outlines over the scene. Objects are
 * drawn in the order they were added, and drawing halts at the first one that fails its check.
 * addOverlay, removeOverlay and clearOverlays change the list between calls to renderOverlays.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.defense.VillageObject;

import java.util.ArrayList;

/**
 * 设计资料
 * -------------------------------------------------------
 * 模块:OverlayList
 * 结构:叠加渲染队列
 * 
 * 功能:
 * 1. 按加入顺序叠加渲染,遇到不可见的对象即停止
 * -------------------------------------------------------
 */
public class OverlayList extends BattleModule {
	// --------------------------------------
	// 成员变量
	// --------------------------------------
	/**
	 * overlay 渲染队列
	 */
	private ArrayList<VillageObject> overlays = new ArrayList<VillageObject>();

	// --------------------------------------
	// 生命周期
	// --------------------------------------
	public OverlayList(BattleController controller, GameContext context, VillageEditor stage) {
		super(controller, context, stage);
	}

	public void reset() {
	}

	// --------------------------------------
	// 业务方法
	// --------------------------------------
	public void addOverlay(VillageObject sprite) {
		// The same object can be added more than once, and each copy is drawn.
		overlays.add(sprite);
	}

	public void removeOverlay(VillageObject sprite) {
		// Removes only the first matching entry, so an object added twice needs two calls.
		overlays.remove(sprite);
	}

	public void clearOverlays() {
		overlays.clear();
	}

	public void renderOverlays(h batch) {
		// The size is read once, so the list must not change while this loop is running.
		int length = overlays.size();
		for (int i = 0; i < length; i++) {
			VillageObject sprite = overlays.get(i);
			// The loop stops at the first sprite whose i() is false, so the sprites after it are
			// skipped; with [A, B, C] where only B is false, only A is outlined.
			if (!sprite.i()) {
				break;
			}
			sprite.drawOutline(batch, 1);
		}
	}

}

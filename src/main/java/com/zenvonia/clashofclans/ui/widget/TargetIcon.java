/*
 * An image button that also stores a long target id for whoever reads it later.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.newbie.ui.FontCache;

/**
 * 设计资料
 * -------------------------------------------------------
 * 备注:
 * 记录目标ID的按钮
 * -------------------------------------------------------
 */
public class TargetIcon extends ImageButton {


	/**
	 * Zero until setTargetId is called; this class only stores and returns it.
	 */
	private long targetId; // 目标ID

	public TargetIcon(p image, ap text, FontCache font, float x, float y, float width, float height, int direction) {
		super(image, text, font, x, y, width, height, direction);
	}

	public void setTargetId(long targetId) {
		this.targetId = targetId;
	}

	public long getTargetId() {
		return targetId;
	}


}

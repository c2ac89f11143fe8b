/*
 * Repeats one texture over a rows-by-columns diamond of cells stepping 23.6525 across and 16.734
 * up, with setSpacing's values acting as an origin added once. updateGridSize makes the grid
 * square from target.getVillageObject().getState().getWidth(). It zeroes both counts when the
 * target or any link in that chain is null, which leaves the draw loop with no cells. setGridSize
 * sets both counts directly.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.defense.VillageObject;

public class TextureGrid extends com.badlogic.gdx.f.a.b_2 {
	
	private com.zenvonia.clashofclans.defense.VillageObject target;
	private p texture;
	private int rows;
	private int columns;
	private float spacingX;
	private float spacingY;
	
	public void setTexture(p texture) {
		this.texture = texture;
	}
	
	public void setSpacing(float spacingX, float spacingY) {
		this.spacingX = spacingX;
		this.spacingY = spacingY;
	}
	
	public void setTarget(VillageObject target) {
		this.target = target;
	}
	
	public void updateGridSize() {
		if (target == null) {
			this.rows = 0;
			this.columns = 0;
			return;
		}
		com.zenvonia.clashofclans.tile.TileHolder h = target.getVillageObject();
		if (h == null) {
			this.rows = 0;
			this.columns = 0;
			return;
		}
		com.zenvonia.clashofclans.tile.TileState state = h.getState();
		if (state == null) {
			this.rows = 0;
			this.columns = 0;
			return;
		}
		int gridWidth = state.getWidth();
		this.rows = gridWidth;
		this.columns = gridWidth;
	}
	
	public void setGridSize(int rows, int columns) {
		this.rows = rows;
		this.columns = columns;
	}
	
	public VillageObject getTarget() {
		return target;
	}
	
	@Override
	public void a(h batch, float parentAlpha) {
		if (parentAlpha <= 0.0f) {
			return;
		}
		if (!i()) { // not visible, pass
			return;
		}
		com.badlogic.gdx.graphics.b_2 color = t();
		if (color.a <= 0.0f) { // completely transparent
			return;
		}
		float alpha = color.a * parentAlpha;
		batch.a(color.r, color.g, color.b, alpha);
		
		if (texture == null) {
			return;
		}
		float width = texture.s();
		float height = texture.t();
		
		// Each row starts one step right of and one step lower than the previous, and each column
		// moves one step right and up: rows = columns = 2 give (0, 16.734), (23.6525, 33.468),
		// (23.6525, 0) and (47.305, 16.734) from the origin.
		for (int i = 0; i < rows; ++i) {
			float ox = spacingX + i * 23.6525f;
			float oy = spacingY + (rows - 1 - i) * 16.734f;
			for (int j = 0; j < columns; ++j) {
				float x = ox + j * 23.6525f;
				float y = oy + j * 16.734f;
				batch.a(texture, x, y, width, height);
			}
		}
	}
	
	public void clearTarget() {
		this.target = null;
	}
	
}

/*
 * Splits the region into four quadrant sub-regions whose UV boxes come from
 * GameResources.skillCooldown* rather than from the region itself. On each draw it hands the
 * untouched quadrants to batch.a at fixed offsets. The quadrant being cut is passed as four
 * texture coordinate pairs and four screen points. Over progress 0 to 1 the hidden area sweeps
 * clockwise from top-centre: top-right from 0 to 0.25, bottom-right to 0.5, bottom-left to 0.75,
 * top-left to 1, where the last collapses to a line.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.MathUtils;
import com.zenvonia.clashofclans.assets.GameResources;

public class RadialWipe extends com.badlogic.gdx.f.a.b_2 {
	
	private com.badlogic.gdx.graphics.g2d.p
		cornerA = new com.badlogic.gdx.graphics.g2d.p(),
		cornerB = new com.badlogic.gdx.graphics.g2d.p(),
		cornerC = new com.badlogic.gdx.graphics.g2d.p(),
		cornerD = new com.badlogic.gdx.graphics.g2d.p();
	
	private float
		halfWidth = 0,
		halfHeight = 0,
		progress,
		aspectRatio,
		startU,
		startV,
		midU,
		endV;
	private p region;
	
	public RadialWipe(p region, float x, float y) {
		this.region = region;
		this.a(x, y);
		setRegion(region);
	}
	
	public void setRegion(
			com.badlogic.gdx.graphics.g2d.p region) {
		if (region != null) {
			this.halfWidth = region.s() * 0.5f;
			this.halfHeight = region.t() * 0.5f;
			this.cornerA.a(region);
			this.cornerB.a(region);
			this.cornerC.a(region);
			this.cornerD.a(region);
			float u = GameResources.skillCooldownU;
			float v = GameResources.skillCooldownV;
			float u2 = GameResources.skillCooldownU2;
			float v2 = GameResources.skillCooldownV2;
			final float mu = (u2 - u) * 0.5f + u;
			final float mv = (v2 - v) * 0.5f + v;
			// Converts a V span into the matching U span, e.g. UVs 0..0.5 by 0..0.25 give 2; the
			// quarter methods scale by it so a texture coordinate tracks a moving screen point
			// along an edge.
			this.aspectRatio = (u2 - u) / (v2 - v);
			this.startU = u;
			this.startV = mv;
			this.midU = mu;
			this.endV = v2;
			{
				u0Start = u;
				v0Start = v;
				u0End = mu;
				v0End = mv;
			}
			{
				u1Start = mu;
				v1Start = mv;
				u1End = u2;
				v1End = v2;
			}
			{
				u2Start = mu;
				v2Start = v;
				u2End = u2;
				v2End = mv;
			}
			// cornerA covers u..mu by mv..v2, cornerB u..mu by v..mv, cornerC mu..u2 by mv..v2,
			// cornerD mu..u2 by v..mv; startU, startV, midU and endV repeat cornerA's box for
			// drawThirdQuarter.
			this.cornerA.c(startU, startV, midU, endV);
			this.cornerB.c(u0Start, v0Start, u0End, v0End);
			this.cornerC.c(u1Start, v1Start, u1End, v1End);
			this.cornerD.c(u2Start, v2Start, u2End, v2End);
		}
	}
	
	private float
		u0Start,
		v0Start,
		u0End,
		v0End;
	private float
		u1Start,
		v1Start,
		u1End,
		v1End;
	private float
		u2Start,
		v2Start,
		u2End,
		v2End;
	
	public void setProgress(float progress) {
		this.progress = progress;
	}

	@Override
	public void b(h batch, float parentAlpha) {
		if (parentAlpha <= 0.0f) {
			return;
		}
		com.badlogic.gdx.graphics.b_2 color = t();
		if (color.a <= 0.0f) { // completely transparent
			return;
		}
		float alpha = color.a * parentAlpha;
		batch.a(color.r, color.g, color.b, alpha);
		
		// Progress above 1 stops here; a negative progress matches none of the branches below, so
		// only 0 to 1 reaches a quarter method.
		if ((region == null && progress < 0.0f) || progress > 1.0f) {
			return;
		}
		
		final float ox = j();
		final float oy = k();
		
		// 0.25 and 0.5 stay with the earlier quarter, while 0.75 goes to the fourth.
		if (progress >= 0.0f && progress <= 0.25f) {
			drawFirstQuarter(batch, ox, oy);
		} else if (progress > 0.25f && progress <= 0.5f) {
			drawSecondQuarter(batch, ox, oy);
		} else if (progress > 0.5f && progress < 0.75f) {
			drawThirdQuarter(batch, ox, oy);
		} else if (progress >= 0.75f && progress <= 1.0f) {
			drawFourthQuarter(batch, ox, oy);
		}
		
	}
	
	public void drawFirstQuarter(h batch, float ox, float oy) {
		{
			batch.a(cornerA, ox, oy);
			batch.a(cornerB, ox, oy + halfHeight);
			batch.a(cornerC, ox + halfWidth, oy);
		}
		float ptU0 = u2Start,
			ptV0 = v2Start,
			ptU1 = u2Start,
			ptV1 = v2End,
			ptU2 = u2End,
			ptV2 = v2End,
			ptU3 = u2End,
			ptV3 = v2Start;
		float x0 = ox + halfWidth,
			y0 = oy + halfHeight;
		float x1 = ox + halfWidth,
			y1 = oy + halfHeight;
		float x2 = ox + 2 * halfWidth,
			y2 = oy + halfHeight;
		float x3 = ox + 2 * halfWidth,
			y3 = oy + 2 * halfHeight;
		// angle is the visible part of this quadrant measured from the rightward horizontal, pi/2
		// at progress 0 and 0 at 0.25; e.g. progress 0.1 gives 0.942 rad, cot 0.7265, so the point
		// sits on the top edge 0.7265 * halfHeight right of centre; below pi/4 it moves down the
		// right edge instead.
		float angle = (0.25f - progress) * 6.2831855f;
		float wipeU, wipeV, wipeX, wipeY;
		if (angle >= 0.7853982f) {
			float tangent = MathUtils.cos(angle) / MathUtils.sin(angle);
			wipeX = ox + halfWidth + tangent * halfHeight;
			wipeY = oy + 2 * halfHeight;
			wipeU = u2Start + tangent * (v2End - v2Start) * aspectRatio;
			wipeV = v2Start;
		} else {
			float tangent = MathUtils.sin(angle) / MathUtils.cos(angle);
			x3 = ox + 2 * halfWidth;
			y3 = oy + halfHeight + halfWidth * tangent;
			ptU3 = u2End;
			ptV3 = v2Start + (1 - tangent) * (u2End - u2Start) / aspectRatio;
			wipeY = y3;
			wipeX = x3;
			wipeV = ptV3;
			wipeU = ptU3;
		}
		
		// Points go moving point, centre, right-centre, top-right; in the right-edge branch the
		// last equals the first, leaving a triangle.
		batch.a(cornerD, wipeU, wipeV, ptU1, ptV1, ptU2, ptV2, ptU3, ptV3,
			wipeX, wipeY, x1, y1, x2, y2, x3, y3);
		
	}
	
	public void drawSecondQuarter(h batch, float ox, float oy) {
		{
			batch.a(cornerA, ox, oy);
			batch.a(cornerB, ox, oy + halfHeight);
		}
		float ptU0 = u1Start,
			ptV0 = v1Start,
			ptU1 = u1Start,
			ptV1 = v1End,
			ptU2 = u1End,
			ptV2 = v1End,
			ptU3 = u1End,
			ptV3 = v1Start;
		float x0 = ox + halfWidth,
			y0 = oy + halfHeight;
		float x1 = ox + halfWidth;
		float x2 = ox + 2 * halfWidth;
		float x3 = ox + 2 * halfWidth,
			y3 = 2 * halfHeight + oy;
		// angle rises from 0 at progress 0.25 to pi/2 at 0.5; the moving point descends the right
		// edge, then runs left along the bottom, where x2 and ptU2 join it so the bottom-right
		// corner drops out.
		float angle = (progress - 0.25f) * 6.2831855f;
		float wipeY, wipeV;
		if (angle <= 0.7853982f) {
			float tangent = MathUtils.sin(angle) / MathUtils.cos(angle);
			wipeY = oy + halfHeight - halfWidth * tangent;
			wipeV = v1Start + tangent * (u1End - u1Start) / aspectRatio;
		} else {
			float tangent = MathUtils.cos(angle) / MathUtils.sin(angle);
			x3 = ox + halfWidth + tangent * halfHeight;
			ptU3 = u1Start + tangent * (v1End - v1Start) * aspectRatio;
			wipeY = oy;
			x2 = x3;
			wipeV = ptV2;
			ptU2 = ptU3;
		}
		
		batch.a(cornerC, ptU0, ptV0, ptU1, ptV1, ptU2, ptV2, ptU3, wipeV,
			x0, y0, x1, oy, x2, oy, x3, wipeY);
		
	}
	
	public void drawThirdQuarter(h batch, float ox, float oy) {
		{
			batch.a(cornerB, ox, oy + halfHeight);
		}
		float ptU0 = startU,
			ptV0 = startV,
			ptU1 = startU,
			ptV1 = endV,
			ptU2 = midU,
			ptV2 = endV,
			ptU3 = midU,
			ptV3 = startV;
		float y0 = oy + halfHeight;
		float x1 = ox + halfWidth;
		float x3 = ox + halfWidth,
			y3 = oy + halfHeight;
		// The moving point runs left along the bottom edge from below the centre, then up the left
		// edge, where the second point joins it.
		float angle = (progress - 0.5f) * 6.2831855f;
		float wipeX, wipeY, edgeY;
		
		if (angle <= 0.7853982f) {
			float tangent = MathUtils.sin(angle) / MathUtils.cos(angle);
			wipeX = ox + halfWidth - tangent * halfHeight;
			ptU2 = midU - tangent * (endV - startV) * aspectRatio;
			edgeY = oy;
			wipeY = oy;
		} else {
			float tangent = MathUtils.cos(angle) / MathUtils.sin(angle);
			wipeY = oy + halfHeight - halfWidth * tangent;
			ptU2 = startU;
			ptV2 = startV + tangent * (midU - startU) / aspectRatio;
			wipeX = ox;
			edgeY = wipeY;
			ptV1 = ptV2;
			ptU1 = ptU2;
		}
		
		batch.a(cornerA, ptU0, ptV0, ptU1, ptV1, ptU2, ptV2, ptU3, ptV3,
			ox, y0, ox, edgeY, wipeX, wipeY, x3, y3);
		
	}
	
	public void drawFourthQuarter(h batch, float ox, float oy) {
		float ptU0 = u0Start,
			ptV0 = v0Start,
			ptU1 = u0Start,
			ptV1 = v0End,
			ptU2 = u0End,
			ptV2 = v0End,
			ptU3 = u0End,
			ptV3 = v0Start;
		float y0 = oy + 2 * halfHeight;
		float centerY = halfHeight + oy;
		float x2 = ox + halfWidth,
			y2 = oy + halfHeight;
		float x3 = ox + halfWidth,
			y3 = oy + 2 * halfHeight;
		// The moving point climbs the left edge, then runs right along the top edge with the
		// second point at the centre; at progress 1 it reaches top-centre, so the four points lie
		// on one line.
		float angle = (progress - 0.75f) * 6.2831855f;
		float x0, x1, y1;
		
		if (angle <= 0.7853982f) {
			float tangent = MathUtils.sin(angle) / MathUtils.cos(angle);
			y1 = oy + halfHeight + halfWidth * tangent;
			ptV1 = v0Start + (1 - tangent) * (u0End - u0Start) / aspectRatio;
			x0 = ox;
			x1 = ox;
		} else {
			float tangent = MathUtils.cos(angle) / MathUtils.sin(angle);
			x0 = ox + halfWidth - tangent * halfHeight;
			y0 = oy + 2 * halfHeight;
			ptU0 = u0End - tangent * (v0End - v0Start) * aspectRatio;
			ptV0 = v0Start;
			y1 = y2;
			x1 = x2;
			ptV1 = ptV2;
			ptU1 = ptU2;
		}
		batch.a(cornerB, ptU0, ptV0, ptU1, ptV1, ptU2, ptV2, ptU3, ptV3,
			x0, y0, x1, y1, x2, y2, x3, y3);
	}
	
}

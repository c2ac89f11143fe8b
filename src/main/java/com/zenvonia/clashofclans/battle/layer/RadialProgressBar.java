/*
 * Draws a region as a radial wipe. setRegion splits its UV range into four quarter meshes meeting
 * at the centre, and each draw picks a drawQuadrant method by progress. That method draws the
 * quarters not yet reached whole and cuts one quarter with a ray from the centre. Progress 0 shows
 * the whole region and 1 shows none; the hidden part starts at (x + halfWidth, y + 2·halfHeight)
 * and sweeps the top-right quarter first, then bottom-right, bottom-left and top-left. setRegion
 * must run before drawing, because the draw methods read the meshes, halves and UV fields it
 * fills.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.MathUtils;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;

public class RadialProgressBar extends ActionWidget {
	
	private p region;
	private p background;
	
	private p firstMesh = new p();
	private p secondMesh = new p();
	private p thirdMesh = new p();
	private p fourthMesh = new p();
	
	private float halfWidth = 0.0f;
	private float halfHeight = 0.0f;
	/**
	 * UV width over UV height; multiplying by it turns a V span into a U span, and dividing turns
	 * a U span into a V span.
	 */
	private float aspectRatio = 0.0f;
	
	/**
	 * For each quarter, LeftU/LeftV is the first UV corner and MidU/MidV the second corner passed
	 * to that mesh's c; the cut code interpolates between them.
	 */
	private float firstLeftU;
	private float firstLeftV;
	private float firstMidU;
	private float firstMidV;
	
	private float secondLeftU;
	private float secondLeftV;
	private float secondMidU;
	private float secondMidV;
	
	private float thirdLeftU;
	private float thirdLeftV;
	private float thirdMidU;
	private float thirdMidV;
	
	private float fourthLeftU;
	private float fourthLeftV;
	private float fourthMidU;
	private float fourthMidV;
	
	private float progress;
	private boolean visible = true;
	
	public RadialProgressBar(float x, float y) {
		a(x, y);
		a(n.disabled);
	}

	/**
	 * 设置背景图片
	 */
	public void setBackground(p background) {
		this.background = background;
		
		if (background != null) {
			// The widget's sizes come from background.s() and t(), with halves going to e; a null
			// background keeps the old values.
			float width = background.s();
			float height = background.t();
			
			c(width, height);
			e(width * 0.5f, height * 0.5f);
		}
	}
	
	public void setRegion(p region) {
		if (region != null) {
			this.region = region;
			
			halfWidth = region.s() * 0.5f;
			halfHeight = region.t() * 0.5f;
			
			firstMesh.a(region);
			secondMesh.a(region);
			thirdMesh.a(region);
			fourthMesh.a(region);
			
			float left = region.m();
			float top = region.n();
			float right = region.o();
			float bottom = region.p();
			// The centre UV where all quarters meet, e.g. left 0.2 and right 0.6 give 0.4.
			float centralU = left + (right - left) * 0.5f;
			float centralV = top + (bottom - top) * 0.5f;
			
			aspectRatio = (right - left) / (bottom - top);
			
			// 1:第一象限  2:第二象限  3:第三象限  4:第四象限
			
			// 1
			firstLeftU = left;
			firstLeftV = centralV;
			
			firstMidU = centralU;
			firstMidV = bottom;
			
			firstMesh.c(firstLeftU, firstLeftV, firstMidU, firstMidV);
			
			// 2			
			secondLeftU = left;
			secondLeftV = top;
			
			secondMidU = centralU;
			secondMidV = centralV;
			
			secondMesh.c(secondLeftU, secondLeftV, secondMidU, secondMidV);
			
			// 3
			thirdLeftU = centralU;
			thirdLeftV = centralV;
			
			thirdMidU = right;
			thirdMidV = bottom;
			
			thirdMesh.c(thirdLeftU, thirdLeftV, thirdMidU, thirdMidV);
			
			// 4
			fourthLeftU = centralU;
			fourthLeftV = top;
			
			fourthMidU = right;
			fourthMidV = centralV;
			
			fourthMesh.c(fourthLeftU, fourthLeftV, fourthMidU, fourthMidV);
			
		}
	}
	
	public void setProgress(float progress) {
		this.progress = progress;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	@Override
	public void b(h batch, float parentAlpha) {
		// Zero alpha means nothing is drawn, not even the background.
		if (parentAlpha <= 0)
			return;
		
		b_2 color = t();
		
		if (color.a <= 0)
			return;
		
		float x = j();
		float y = k();
		
		batch.a(color.r, color.g, color.b, color.a * parentAlpha);
		
		// The background is drawn before the region, progress and visible checks, so it still
		// shows when the wipe is hidden or progress is out of range.
		if (background != null) {
			batch.a(background, x, y);
		}
		
		if (region == null)
			return;
		
		if (progress < 0 || progress > 1.0f)
			return;
		
		if (!visible)
			return;
		
		// Boundaries: 0.25 goes to quadrant 1, 0.5 to quadrant 2 and 0.75 to quadrant 4; e.g. 0.6
		// reaches drawQuadrant3.
		if (progress >= 0 && progress <= 0.25f) {
			drawQuadrant1(batch, x, y);
		}
		else if (progress > 0.25f && progress <= 0.5f) {
			 drawQuadrant2(batch, x, y);
		}
		else if (progress > 0.5f && progress < 0.75f) {
			drawQuadrant3(batch, x, y);
		}
		else if (progress >= 0.75f && progress <= 1.0f) {
			drawQuadrant4(batch, x, y);
		}
	}
	
	public void drawQuadrant1(h batch, float x, float y) {
		batch.a(firstMesh, x, y);
		batch.a(secondMesh, x, y + halfHeight);
		batch.a(thirdMesh, x + halfWidth, y);
		
		float leftU = fourthLeftU;
		float leftV = fourthLeftV;
		
		float bottomU = fourthLeftU;
		float bottomV = fourthMidV;
		
		float rightU = fourthMidU;
		float rightV = fourthMidV;
		
		float rightTopU = fourthMidU;
		float rightTopV = fourthLeftV;
		
		float vertexX = x + halfWidth;
		float vertexY = y + halfHeight;
		
		float leftX = x + halfWidth;
		float leftY = y + halfHeight;
		
		float bottomX = x + 2 * halfWidth;
		float bottomY = y + halfHeight;
		
		float rightX = x + 2 * halfWidth;
		float rightY = y + 2 * halfHeight;
		
		// Angle of the cut ray from the right-middle direction toward the top: progress 0 gives
		// π/2, a full quarter, and 0.25 gives 0, an empty one.
		float radian = 6.2831855f * (0.25f - progress);
		
		float cutX;
		float cutY;
		float cutU;
		float cutV;
		
		// At or above π/4 the ray leaves through the top edge. Progress 0.1 gives about 0.94 rad
		// and cot ≈ 0.73, so with halfWidth = halfHeight = 50 the cut lies 36 right of x +
		// halfWidth.
		if (radian >= 0.7853982f) {
			float ratio = MathUtils.cos(radian) / MathUtils.sin(radian);
			
			cutX = x + halfWidth + halfHeight * ratio;
			cutY = y + 2 * halfHeight;
			
			cutU = fourthLeftU + ratio * (fourthMidV - fourthLeftV) * aspectRatio;
			cutV = fourthLeftV;
		}
		else {
			// Below π/4 the ray leaves through the right edge, and the top-right corner moves down
			// onto the cut, giving a triangle.
			float ratio = MathUtils.sin(radian) / MathUtils.cos(radian);
			
			rightX = x + 2 * halfWidth;
			rightY = y + halfHeight + halfWidth * ratio;
			
			rightTopU = fourthMidU;
			rightTopV = fourthLeftV + (1.0f - ratio) * (fourthMidU - fourthLeftU) / aspectRatio;
			
			cutX = rightX;
			cutY = rightY;
			cutU = rightTopU;
			cutV = rightTopV;
		}
		
		// four (u, v) pairs, then the four matching (x, y) corners
		batch.a(fourthMesh,
				cutU, cutV,
				bottomU, bottomV,
				rightU, rightV,
				rightTopU, rightTopV,
				cutX, cutY,
				leftX, leftY,
				bottomX, bottomY,
				rightX, rightY);
	}	

	public void drawQuadrant2(h batch, float x, float y) {
		batch.a(firstMesh, x, y);
		batch.a(secondMesh, x, y + halfHeight);
		
		float leftU = thirdLeftU;
		float leftV = thirdLeftV;
		
		float bottomU = thirdLeftU;
		float bottomV = thirdMidV;
		
		float rightU = thirdMidU;
		float rightV = thirdMidV;
		
		float rightTopU = thirdMidU;
		float rightTopV = thirdLeftV;
		
		float vertexX = x + halfWidth;
		float vertexY = y + halfHeight;
		
		float leftX = x + halfWidth;
		
		float bottomX = x + 2 * halfWidth;
		
		float rightX = x + 2 * halfWidth;
		float rightY = 2 * halfHeight + y;
		
		// Here the angle turns from the right-middle toward the bottom: 0 at progress 0.25, π/2 at
		// 0.5.
		float radian = 6.2831855f * (progress - 0.25f);
		
		float cutY;
		float cutV;
		
		if (radian <= 0.7853982f) {
			float ratio = MathUtils.sin(radian) / MathUtils.cos(radian);
			
			cutY = y + halfHeight - halfWidth * ratio;
			cutV = thirdLeftV + ratio * (thirdMidU - thirdLeftU) / aspectRatio;
		}
		else {
			float ratio = MathUtils.cos(radian) / MathUtils.sin(radian);
			
			rightX = x + halfWidth + halfHeight * ratio;
			rightTopU = thirdLeftU + ratio * (thirdMidV - thirdLeftV) * aspectRatio;
			
			// Past π/4 the cut moves onto the bottom edge; bottomX and rightX both become the cut,
			// so those two vertices collapse into one point.
			cutY = y;
			bottomX = rightX;
			cutV = rightV;
			rightU = rightTopU;
		}

		batch.a(thirdMesh,
				leftU, leftV,
				bottomU, bottomV,
				rightU, rightV,
				rightTopU, cutV,
				vertexX, vertexY,
				leftX, y,
				bottomX, y,
				rightX, cutY);
	}	
	
	public void drawQuadrant3(h batch, float x, float y) {
		batch.a(secondMesh, x, y + halfHeight);
		
		float leftU = firstLeftU;
		float leftV = firstLeftV;
		
		float bottomU = firstLeftU;
		float bottomV = firstMidV;
		
		float rightU = firstMidU;
		float rightV = firstMidV;
		
		float rightTopU = firstMidU;
		float rightTopV = firstLeftV;
		
		float leftY = y + halfHeight;
		
		float rightX = x + halfWidth;
		
		float vertexX = x + halfWidth;
		float vertexY = y + halfHeight;
		
		// Angle from the bottom-centre toward the left: 0 at 0.5 and π/2 at 0.75.
		float radian = 6.2831855f * (progress - 0.5f);
		
		float cutX;
		float cutU;
		float bottomY;
		
		if (radian <= 0.7853982f) {
			float ratio = MathUtils.sin(radian) / MathUtils.cos(radian);
			
			cutX = x + halfWidth - halfHeight * ratio;
			cutU = firstMidU - ratio * (firstMidV - firstLeftV) * aspectRatio;
			bottomY = y;
		}
		else {
			float ratio = MathUtils.cos(radian) / MathUtils.sin(radian);
			
			// y is reused as the cut height on the left edge; leftY and vertexY were already taken
			// from the passed value, so they stay put.
			y = y + halfHeight - halfWidth * ratio;
			
			cutU = firstLeftU;
			rightV = firstLeftV + ratio * (firstMidU - firstLeftU) / aspectRatio;
			
			cutX = x;
			bottomY = y;
			bottomV = rightV;
			bottomU = cutU;
		}

		batch.a(firstMesh,
				leftU, leftV,
				bottomU, bottomV,
				cutU, rightV,
				rightTopU, rightTopV,
				x, leftY,
				x, bottomY,
				cutX, y,
				vertexX, vertexY);
	}	

	public void drawQuadrant4(h batch, float x, float y) {
		float leftU = secondLeftU;
		float leftV = secondLeftV;
		
		float bottomU = secondLeftU;
		float bottomV = secondMidV;
		
		float rightU = secondMidU;
		float rightV = secondMidV;
		
		float rightTopU = secondMidU;
		float rightTopV = secondLeftV;
		
		float topY = y + 2 * halfHeight;
		float leftY = y + halfHeight;
		
		float vertexX = x + halfWidth;
		float vertexY = y + halfHeight;
		
		float rightX = x + halfWidth;
		float rightY = y + 2 * halfHeight;
		
		// Angle from the left-middle toward the top: 0 at 0.75 and π/2 at 1, where the remaining
		// triangle shrinks to nothing.
		float radian = 6.2831855f * (progress - 0.75f);
		
		float cutX;
		float cutY;
		float cutV;
		
		if (radian <= 0.7853982f) {
			float ratio = MathUtils.sin(radian) / MathUtils.cos(radian);
			
			cutY = y + halfHeight + halfWidth * ratio;
			cutV = secondLeftV + (1.0f - ratio) * (secondMidU - secondLeftU) / aspectRatio;
			cutX = x;
		}
		else {
			float ratio = MathUtils.cos(radian) / MathUtils.sin(radian);
			
			cutX = x + halfWidth - halfHeight * ratio;
			topY = y + 2 * halfHeight;
			
			leftU = secondMidU - ratio * (secondMidV - secondLeftV) * aspectRatio;
			leftV = secondLeftV;
			
			cutY = vertexY;
			// x is moved to the centre after rightX and vertexX were computed, so the left-edge
			// vertex collapses onto the centre.
			x = vertexX;
			cutV = rightV;
			bottomU = rightU;
		}

		batch.a(secondMesh,
				leftU, leftV,
				bottomU, cutV,
				rightU, rightV,
				rightTopU, rightTopV,
				cutX, topY,
				x, cutY,
				vertexX, vertexY,
				rightX, rightY);
	}	
}

/*
 * Forwards each overridden setter and draw call to the single l instance held in delegate, keeping
 * the arguments unchanged. Both draw entry points return before reaching the delegate, and both
 * size getters return 0, whenever delegate.k() is null. setRegion is the only public way to pass a
 * new k value to the delegate.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.l;

public class DelegatingImage extends com.badlogic.gdx.f.a.b.j {
	
	private l delegate = new l();
	
	public DelegatingImage() {
		delegate.a((com.badlogic.gdx.graphics.g2d.k) null);
	}
	
	@Override
	public void B() {
	}
	
	@Override
	public void f(float x, float y) {
		delegate.e(x, y);
	}
	
	@Override
	public void m(float rotation) {
		delegate.b(rotation);
	}
	
	@Override
	public void a(float scaleX, float scaleY) {
		delegate.b(scaleX, scaleY);
	}
	
	@Override
	public void c(float x, float y) {
		delegate.a(x, y);
	}
	
	@Override
	public void a(com.badlogic.gdx.graphics.b_2 tint) {
		delegate.a(tint);
	}
	
	@Override
	public void a(float r, float g, float b, float a) {
		delegate.a(r, g, b, a);
	}
	
	@Override
	public void b(float x, float y, float width, float height) {
		delegate.b(x, y, width, height);
	}
	
	@Override
	public void e(float x, float y) {
		delegate.d(x, y);
	}
	
	@Override
	public void n(float width) {
		delegate.a(width);
	}
	
	@Override
	public void a(h batch, float parentAlpha) {
		if (delegate == null || delegate.k() == null) {
			return;
		}
		delegate.a(batch, parentAlpha);
	}
	
	@Override
	public void b(h batch, float parentAlpha) {
		a(batch, parentAlpha);
	}
	
	public void setRegion(
			com.badlogic.gdx.graphics.g2d.k region) {
		delegate.a(region);
	}
	
	@Override
	public float b() {
		return delegate == null || delegate.k() == null ? 0 : delegate.k().e;
	}
	
	@Override
	public float a_() {
		return delegate == null || delegate.k() == null ? 0 : delegate.k().f;
	}
	
}

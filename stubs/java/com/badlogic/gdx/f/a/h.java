package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/** Stand-in for libGDX's scene2d {@code InputEvent} under its obfuscated name: the real event with the short setters. */
public class h extends InputEvent {
	public void a(i type) {
		setType(type.gdx());
	}

	public void a(l stage) {
		setStage(stage);
	}

	public void a(float stageX) {
		setStageX(stageX);
	}

	public void b(float stageY) {
		setStageY(stageY);
	}

	public void a(int pointer) {
		setPointer(pointer);
	}

	public void b(int button) {
		setButton(button);
	}

	public void c(int keyCode) {
		setKeyCode(keyCode);
	}

	public void a(char character) {
		setCharacter(character);
	}

	public void a(b_2 target) {
		setTarget(target);
	}

	public void b(b_2 listenerActor) {
		setListenerActor(listenerActor);
	}

	public void c(b_2 relatedActor) {
		setRelatedActor(relatedActor);
	}

	public void a(boolean bubbles) {
		setBubbles(bubbles);
	}

	public void a() {
		handle();
	}

	public void c() {
		stop();
	}

	public boolean g() {
		return isHandled();
	}
}

/*
 * Shows a loading view of a background, banners, a cropped progress fill, a status message and a
 * tip label, and moves the fill each frame by a percentage. In the RESOURCE_LOADING state the
 * percentage comes from the loader and ClientState; in DOWNLOAD it comes from the CsvDownloader.
 * Once the download finishes and has stayed complete for 0.4 seconds, the state switches to
 * RESOURCE_LOADING. Touch handling keeps one pressed actor per pointer and fires a click when the
 * pointer is released over the same actor. A QUIT_GAME image button then sends the game's startup
 * event.
 */
package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.a.f;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.f.a.a.Actions;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.network.CsvDownloader;
import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.zenvonia.clashofclans.session.ClientState;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.touch.ClickKind;
import com.zenvonia.clashofclans.touch.DragState;
import com.zenvonia.clashofclans.ui.panel.QuitDialog;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.ImageButton;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.TextLabel;

public class LoadingScreen extends SizedActor {
	private SpriteActor leftBanner;
	private SpriteActor rightBanner;
	private SpriteActor progressFill;
	private LabelActor messageLabel;
	private QuitDialog loadingAnimation;
	private p progressRegion;
	/**
	 * Texture coordinates of the uncropped progress region, cached so that every crop starts again
	 * from the full extent.
	 */
	private float regionU, regionV, regionU2, regionV2;
	/**
	 * Span the fill end moves across; with regionV 0.2 and regionV2 0.6 it is 0.4.
	 */
	private float progressRange;
	private SpriteActor backgroundImage;
	private LabelActor progressBar = null;
	private LoadingState state = LoadingState.RESOURCE_LOADING;
	private float fillEndX = 0;
	private float elapsedTime = 0;
	/**
	 * Starts equal to percent (0), so the region is not cropped until the percent first changes;
	 * until then the fill keeps the zero sizes set in createSprites.
	 */
	private int lastPercent = 0;
	private int percent = 0;
	private ap messageText = new ap();
	/**
	 * One slot per pointer id; the touch handlers take no action for ids outside 0 to 19.
	 */
	private Actor[] touchedActors = new Actor[20];
	private ag touchPoint = new ag();
	private GameContext game;
	private f loader;
	private com.zenvonia.clashofclans.screen.LoadingScreen userData;
	private GameResources assets;

	/**
	 * The steps must run in this order: pickRandomTip needs progressBar from init, and
	 * resetMessage clears the tip buffer before the tip is filled.
	 */
	public LoadingScreen(GameContext game, com.zenvonia.clashofclans.screen.LoadingScreen data, f loader, float width, float height,
			boolean keepAspect, h batch) {
		super(width, height, keepAspect, batch);
		this.game = game;
		this.loader = loader;
		this.userData = data;
		this.assets = game.getViewRoot();
		init();
		addActors();
		resetMessage();
		pickRandomTip();
	}

	public void init() {
		createSprites();
		createProgressBar();
		createAnimation();
	}

	public void createAnimation() {
		loadingAnimation = new QuitDialog(game, assets);
	}

	public void createSprites() {
		// progress bar
		progressRegion = new p(assets.loadingProgress);
		regionU = progressRegion.m();
		regionV = progressRegion.n();
		regionU2 = progressRegion.o();
		regionV2 = progressRegion.p();
		progressRange = regionV2 - regionV;

		// backgroundImage
		backgroundImage = new SpriteActor(assets.loadingCropTop);
		backgroundImage.g(640, 480);

		leftBanner = new SpriteActor(assets.loadingCropBottom);
		leftBanner.g(480, 160);
		leftBanner.o(90);
		leftBanner.a(800, 0);

		rightBanner = new SpriteActor(assets.loadingProgressBackground);
		progressFill = new SpriteActor(progressRegion);
		progressFill.h(0);
		progressFill.setBarHeight(0);

		// Fallback used when progressRegion is null; otherwise a region value of 362 gives (800 -
		// 362) * 0.5 = 219.
		float spriteX = 219f;
		if (progressRegion != null) {
			spriteX = (800 - progressRegion.t()) * 0.5f;
		}

		progressFill.n(-90);
		progressFill.a(4 + spriteX, 90 - 2);
		rightBanner.n(-90);
		rightBanner.a(spriteX, 90);

		// message
		messageLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0, 310, 800, 50.f, 4.f / 9,
				4.f / 9);
		messageLabel.b(1);
		// Starts on the loading text, which matches the initial RESOURCE_LOADING state.
		setMessage(TextManager.loadingText, 59);
	}

	public void createProgressBar() {
		// info label
		progressBar = new TextLabel("", GameResources.normalFontCache);
		progressBar.c(500, 50);
		progressBar.a(150, 12);
		progressBar.g(0.5833333f, 0.5833333f);
		progressBar.a(Touchable.disabled);
		progressBar.b(3);
		progressBar.r(-2);
		progressBar.a(GameResources.colorCream);

		// Called only after the label has been fully configured.
		game.onLoadingLabelCreated();
	}

	public void addActors() {
		a(backgroundImage);
		a(leftBanner);
		a(rightBanner);
		a(progressFill);
		a(messageLabel);
		a(progressBar);
	}

	@Override
	public void a(float delta) {
		// updateState must run before updateBarFill, which reads the percent it sets.
		super.a(delta);
		updateState(delta);
		updateBarFill();
		updateText();
		updateAnimation(delta);
	}

	public void updateState(float deltaTime) {
		// Without a loader, percent changes only through setPercent.
		if (loader == null)
			return;
		switch (state) {
			case RESOURCE_LOADING :
				updatePercentFromLoader();
				break;
			case DOWNLOAD :
				updateDownloadPercent(deltaTime);
				break;
			default :
				break;
		}
	}

	public void updatePercentFromLoader() {
		ClientState state = ClientState.getInstance();
		if (state.isReady()) {
			int total = 0;
			int loaded = 0;
			// 计算百分比
			if (game.needsScreenSetup()) {
				total = loader.c() + 50;
				loaded = loader.d() + userData.getLoadStep() * 5;
			} else {
				total = loader.c();
				loaded = loader.d();
			}
			// Float division: when total is 0, a loaded of 0 gives NaN, which casts to 0, and a
			// positive loaded gives Infinity, which is then clamped to 100.
			this.percent = (int) (100 * loaded / (float) total);
			if (this.percent < 0) {
				percent = 0;
			}
			if (this.percent > 100) {
				percent = 100;
			}
		} else {
			// The bar stays empty until ClientState reports that it is ready.
			percent = 0;
		}
	}

	public void updateDownloadPercent(float deltaTime) {
		CsvDownloader downloader = game.getSessionData();
		int total = downloader.getTotalCount();
		int loaded = downloader.getCompletedCount();

		// When total is 0 the result is NaN, which casts to 0, but loaded >= total still holds, so
		// the state switch below still happens.
		this.percent = (int) ((float) (loaded * 100) / total);
		if (this.percent < 0) {
			percent = 0;
		}
		if (this.percent > 100) {
			percent = 100;
		}
		// The hold time only adds up on frames where the download is complete, and it is reset
		// after the switch so the next DOWNLOAD phase starts again from zero.
		if (loaded >= total) {
			elapsedTime += deltaTime;
			if (elapsedTime >= 0.4f) {
				setState(LoadingState.RESOURCE_LOADING);
				elapsedTime = 0;
			}
		}
	}

	public void updateBarFill() {
		// With regionV 0.2, range 0.4 and percent 50, the end is 0.4; percent values above 100 are
		// capped at regionV2.
		fillEndX = regionV + progressRange * percent / 100f;
		if (fillEndX > regionV2) {
			fillEndX = regionV2;
		}
		// The region is cropped again only when the percent changes, not on every frame.
		if (lastPercent != percent) {
			// The crop always uses the cached start coordinates, so crops do not build on one
			// another.
			progressRegion.c(regionU, regionV, regionU2, fillEndX);
			progressRegion.a(false, true);
			float width = progressRegion.t();
			progressFill.h(width);
			progressFill.setBarHeight(width);
			lastPercent = percent;
		}
	}

	public void updateText() {
		if (userData != null && progressBar != null) {
			// The tip text is applied again on every frame, but only while userData is set.
			progressBar.a(messageText);
		}
	}

	public void updateAnimation(float deltaTime) {
		// 小动画
		if (loadingAnimation.isAnimating()) {
			loadingAnimation.a(deltaTime);
		}
	}

	public void pickRandomTip() {
		try {
			if (progressBar != null) {
				// Both bounds are inclusive; an empty string array makes the random call throw,
				// and the catch below logs the exception.
				int random = MathUtils.random(0, TextManager.loadingStrings.length - 1);
				// The buffer is cleared so the new tip replaces the old one rather than being
				// appended to it.
				messageText.b(0);
				messageText.a(TextLayout.wrapText(TextManager.loadingStrings[random], progressBar.l(), progressBar));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setElapsedTime(float elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public void resetMessage() {
		updateMessage();
		// This clears the tip buffer, not the message label, which updateMessage has just set.
		messageText.b(0);
	}

	public void updateMessage() {
		if (state == LoadingState.RESOURCE_LOADING) {
			setMessage(TextManager.loadingText, 59);
		} else if (state == LoadingState.DOWNLOAD) {
			setMessage(TextManager.downloadingText, 59);
		}
	}

	public void setState(LoadingState state) {
		this.state = state;
		// Changing the state also swaps the label between the loading text and the downloading
		// text.
		updateMessage();
	}

	public void setMessage(ap align, float fontSize) {
		// A null text leaves both the label and its font size unchanged.
		if (align != null) {
			messageLabel.a(align);
			messageLabel.f(fontSize);
		}
	}

	public void playAnimation(long frameDelay) {
		// Nothing happens unless both font caches are loaded.
		if (GameResources.commonFontCache != null && GameResources.normalFontCache != null) {
			loadingAnimation.addActors(GameResources.commonFontCache, GameResources.normalFontCache);
			loadingAnimation.reattachChildren();
			a(loadingAnimation);
			loadingAnimation.b(true);
			loadingAnimation.e();
			loadingAnimation.f(0.1f, 0.1f);
			loadingAnimation.b(1, 1, 1, 0);
			loadingAnimation.setEndTime(frameDelay);
			loadingAnimation.refreshTexts();
			loadingAnimation.setAnimating(true);
			// The pulse action is attached only after the animation has been configured and marked
			// as animating.
			loadingAnimation.a(createPulseAction());
		}
	}

	@Override
	public boolean a(int gx, int gy, int pointerId, int button) {
		// Out-of-range pointers are reported as handled without being tracked.
		if (pointerId < 0 || pointerId >= touchedActors.length) {
			return true;
		}
		a(touchPoint.a(gx, gy));
		com.badlogic.gdx.f.a.b_2 target = b(touchPoint.g, touchPoint.h, true);
		if (target != null) {
			// only if touch count == 0
			if (!hasTouchedActors()) {
				if (pointerId >= 0 && pointerId < touchedActors.length) {
					setActorSelected(target, true);
					touchedActors[pointerId] = target;
					super.a(gx, gy, pointerId, button);
				}
			}
		}
		return true;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer) {
		if (pointer < 0 || pointer >= touchedActors.length) {
			return true;
		}
		a(touchPoint.a(screenX, screenY));
		Actor actor = b(touchPoint.g, touchPoint.h, true);
		// Only pointers that pressed an actor are passed on; releaseActor runs on every move whose
		// hit actor differs, not only on the first.
		if (touchedActors[pointer] != null) {
			if (touchedActors[pointer] != actor) {
				releaseActor(touchedActors[pointer], pointer);
			}
			super.a(screenX, screenY, pointer);
		}
		return true;
	}

	@Override
	public boolean b(int gx, int gy, int pointerId, int button) {
		if (pointerId < 0 || pointerId >= touchedActors.length) {
			return true;
		}
		a(touchPoint.a(gx, gy));
		com.badlogic.gdx.f.a.b_2 target = b(touchPoint.g, touchPoint.h, true);
		// The group this pointer pressed is deselected; a pointer that pressed nothing changes
		// nothing.
		setActorSelected(touchedActors[pointerId], false);
		if (touchedActors[pointerId] != null) {
			if (touchedActors[pointerId] == target) {
				// A click fires only if the release lands on the same actor that was pressed.
				fireActorEvent(target, ClickKind.CLICKED);
			}
			// Clearing the slot allows the next press, because presses require all slots to be
			// empty.
			touchedActors[pointerId] = null;
			super.b(gx, gy, pointerId, button);
		}
		return true;
	}

	public boolean hasTouchedActors() {
		boolean result = false;
		{
			for (int i = 0; i < touchedActors.length; i++) {
				if (touchedActors[i] != null) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public void setActorSelected(Actor a, boolean selected) {
		if (a instanceof ActorGroup) {
			ActorGroup group = (ActorGroup) a;
			group.keepVisible = selected;
			group.b(true);
		}
	}

	public void releaseActor(Actor actor, int pointer) {
		if (actor instanceof ActionWidget) {
			ActionWidget a = (ActionWidget) actor;
			a.keepVisible = false;
			a.playReleaseAnimation();
		}
	}

	public void fireActorEvent(com.badlogic.gdx.f.a.b_2 actor, ClickKind kind) {
		// The pooled event is valid only until it is released below, so handlers must not keep it.
		DragState event = PoolWarmer.createInstance(DragState.class);
		event.setActor(actor);
		event.setKind(kind);
		handleEvent(event);
		event.update();
		PoolWarmer.releaseInstance(event);
	}

	public void handleEvent(DragState event) {
		switch (event.getKind()) {
			case CLICKED :
				handleClick(event);
				break;
			default :
				break;
		}
	}

	public void handleClick(DragState event) {
		Actor actor = event.getActor();
		if (actor instanceof ImageButton) {
			handleMenuAction((ImageButton) actor);
			// The click sound plays for every ImageButton, after its action has been handled.
			SoundEffects.playSound2(assets.clickSound);
		}
	}

	public void handleMenuAction(ImageButton button) {
		ActionType action = button.getActionType();
		switch (action) {
			case QUIT_GAME :
				game.sendStartupEvent();
				break;
			default :
				break;
		}
	}

	public void removeAnimation() {
		// Only detaches the animation; stopAnimation is a separate call.
		getRootGroup().c(loadingAnimation);
	}

	public com.badlogic.gdx.f.a.a_2 createPulseAction() {
		// The grow step goes to 1.15 over 0.3 and the shrink back to 1 over 0.12; the 0.4 value is
		// combined after the pair.
		Action largeAction = Actions.c(1.15f, 1.15f, 0.3f);
		Action smallAction = Actions.c(1f, 1f, 0.120000005f);
		return Actions.b(Actions.a(largeAction, smallAction), Actions.c(0.4f));
	}

	public void setPercent(int percent) {
		// The value is not clamped and is overwritten on the next frame whenever a loader is set.
		this.percent = percent;
	}

	public void stopAnimation() {
		loadingAnimation.b(false);
		loadingAnimation.e();
	}

	@Override
	public void e() {
		// Clearing the screen also stops the loading animation.
		super.e();
		stopAnimation();
	}

}

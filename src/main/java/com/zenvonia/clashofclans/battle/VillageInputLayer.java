package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.g;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.messages.ChatMessage;
import com.zenvonia.clashofclans.messages.ClanChatMessage;
import com.zenvonia.clashofclans.messages.PlayerState;
import com.zenvonia.clashofclans.net.NetworkManager;
import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.zenvonia.clashofclans.touch.ClickKind;
import com.zenvonia.clashofclans.touch.DragState;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.ui.panel.ClanChatScreen;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.CategoryItem;
import com.zenvonia.clashofclans.ui.widget.ClanMailRow;
import com.zenvonia.clashofclans.ui.widget.ClanMessageView;
import com.zenvonia.clashofclans.ui.widget.DonateButton;
import com.zenvonia.clashofclans.ui.widget.MailButton;
import com.zenvonia.clashofclans.ui.widget.MailLabel;
import com.zenvonia.clashofclans.ui.widget.MainMenuItem;
import com.zenvonia.clashofclans.ui.widget.PressableImage;
import com.zenvonia.clashofclans.ui.widget.TimedItemWidget;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.ObjectList;
import com.zenvonia.newbie.ui.ScrollPanel;

import java.util.List;

/**
 * {@code VillageInputLayer} is the {@link SizedActor} that holds a
 * {@link ClanChatScreen}, routes touches to its widgets and draws
 * the panels that are animating out.
 */
public class VillageInputLayer extends SizedActor {
	/** A reference to the {@link ClanChatScreen}. */
	private ClanChatScreen slotManager;
	/** The actors pressed by each pointer. */
	private b_2[] placedActors = new b_2[20];
	/** The touch point. */
	private ag touchPoint = new ag();
	/** The panels which are animating out. */
	private ObjectList<AbstractPanel> activeSpeeches = new ObjectList<>(5);

	/** A reference to the {@link GameContext}. */
	private GameContext game;
	/** A reference to the {@link GameResources}. */
	private GameResources resources;

	/**
	 * Constructs a {@code VillageInputLayer}.
	 * 
	 * @param game
	 *        a reference to the {@link GameContext}
	 * @param resources
	 *        a reference to the {@link GameResources}
	 * @param width
	 *        the width of the actor
	 * @param height
	 *        the height of the actor
	 * @param originTop
	 *        whether or not the actor origin is the top
	 * @param batch
	 *        the {@link h} reference
	 */
	public VillageInputLayer(GameContext game,
			                 GameResources resources,
			                 float width,
			                 float height,
			                 boolean originTop,
			                 h batch) {
		super(width, height, originTop, batch);
		this.game = game;
		this.resources = resources;
		
		createSlotManager();
	}

	/**
	 * Creates the {@link ClanChatScreen}.
	 *
	 * @see ClanChatScreen
	 */
	public void createSlotManager() {
		slotManager = new ClanChatScreen(game, resources);
	}

	/**
	 * A press is taken only when input is allowed, the pointer fits the 20-entry table and no
	 * other pointer already holds an actor, so one press is tracked at a time. A hit on no actor
	 * reports the event as unhandled; a hit while another press is held still reports it handled.
	 */
	@Override
	public boolean a(int screenX, int screenY, int pointer, int button) {
		boolean handled = true;

		if (game.isInputEnabled() && pointer >= 0 && pointer < placedActors.length) {

			// The screen point is converted into this layer's coordinates in place before the hit
			// test reads it.
			a(touchPoint.a(screenX, screenY));

			b_2 actor = b(touchPoint.g, touchPoint.h, true);

			if (actor != null) {
				// The pointer range check repeats the outer one; the table slot is what later
				// touchUp and touchCancel look up.
				if (!hasPlacedActors() && pointer >= 0 && pointer < placedActors.length) {
					setSelectedState(actor, true);
					placedActors[pointer] = actor;
					super.a(screenX, screenY, pointer, button);
				}
			}
			else {
				handled = false;
			}
		}

		return handled;
	}

	/**
	 * Release only undoes the pressed look when the finger ends off the pressed actor; the table
	 * slot is kept, so touchCancel for the same pointer still sees it.
	 */
	@Override
	public boolean a(int screenX, int screenY, int pointer) {
		boolean handled = true;

		if (pointer >= 0 && pointer < placedActors.length) {

			a(touchPoint.a(screenX, screenY));

			b_2 actor = b(touchPoint.g, touchPoint.h, true);

			if (placedActors[pointer] != null) {
				slotManager.hideTooltips();
				if (placedActors[pointer] != actor) {
					// Lifting off the actor releases its look without a click; lifting on it
					// leaves the look for the click path.
					finishActor(placedActors[pointer], pointer);
				}
				super.a(screenX, screenY, pointer);
			}
			else {
				handled = false;
			}
		}

		return handled;
	}

	/**
	 * This is where the click fires: only if the pointer still holds an actor and the point is
	 * over that same actor. The slot is then always cleared so the next touchDown can take a new
	 * press.
	 */
	@Override
	public boolean b(int screenX, int screenY, int pointer, int button) {
		boolean handled = true;

		if (pointer >= 0 && pointer < placedActors.length) {

			a(touchPoint.a(screenX, screenY));

			b_2 actor = b(touchPoint.g, touchPoint.h, true);

			// The selected look is cleared on the actor this pointer pressed; a null actor is
			// ignored.
			setSelectedState(placedActors[pointer], false);

			if (placedActors[pointer] != null) {
				if (placedActors[pointer] == actor) {
					dispatchClickEvent(actor, ClickKind.CLICKED);
				}
				placedActors[pointer] = null;
				super.b(screenX, screenY, pointer, button);
			}
			else {
				handled = false;
			}
		}

		return handled;
	}

	/**
	 * Releases the pressed look of the actor {@code actor} as necessary
	 * depending on its type.
	 *
	 * @param actor
	 *        the actor to release
	 * @param pointer
	 *        the pointer that pressed the actor
	 */
	public void finishActor(b_2 actor, int pointer) {
		// Only these two widget kinds have a pressed look to undo; other actors are left as they
		// are.
		if (actor instanceof PressableImage) {
			PressableImage item = (PressableImage)actor;
			item.playReleaseEffect();
		}
		else if (actor instanceof ActionWidget) {
			ActionWidget button = (ActionWidget)actor;
			// Clearing busy lets the widget be pressed again.
			button.keepVisible = false;
			button.playReleaseAnimation();
		}
	}

	/**
	 * Sets the selected state of {@code actor} to {@code visible}
	 * and refreshes it.
	 *
	 * @param actor
	 *        the actor to change
	 * @param visible
	 *        the state to set
	 */
	public void setSelectedState(b_2 actor, boolean visible) {
		if (actor instanceof ActorGroup) {
			ActorGroup list = (ActorGroup)actor;
			list.keepVisible = visible;
			list.setDirty(true);
		}
	}

	/**
	 * Determines whether or not any pointer holds a pressed actor.
	 *
	 * @return whether or not there are pressed actors on the layer
	 */
	public boolean hasPlacedActors() {
		boolean exists = false;
		for (int i = 0; i < placedActors.length; i++) {
			if (placedActors[i] != null) {
				exists = true;
				break;
			}
		}
		return exists;
	}

	/**
	 * Returns whether or not the slot manager is animating.
	 * 
	 * @return whether or not the slot manager is animating
	 */
	public boolean isSlotReady() {
		return slotManager.isAnimating();
	}

	/**
	 * Dispatches a click action with event kind {@code kind}
	 * for {@code actor}.
	 * 
	 * @param actor
	 *        the actor to route
	 * @param kind
	 *        the event kind
	 */
	public void dispatchClickEvent(b_2 actor, ClickKind kind) {
		// The state comes from a pool and is returned right after handling, so handlers must not
		// keep a reference to it.
		DragState state = PoolWarmer.createInstance(DragState.class);
		state.setActor(actor);
		state.setKind(kind);
		handleInputEvent(state);
		state.update();
		PoolWarmer.releaseInstance(state);
	}

	/**
	 * Handles the input state {@code state}.
	 *
	 * @param state
	 *        the input state
	 */
	public void handleInputEvent(DragState state) {
		switch (state.getKind()) {
			case CLICKED:
				routeClickedActor(state);
				break;
			default:
				break;
		}
	}

	/**
	 * Handles the {@code ClickKind.CLICKED} event for
	 * {@code state}.
	 * 
	 * @param state
	 *        the {@link DragState} reference
	 */
	public void routeClickedActor(DragState state) {
		b_2 actor = state.getActor();
		if (actor instanceof TroopHolder) {
			handleMenuButton((TroopHolder)actor);
			SoundEffects.playSound2(resources.clickSound);
		}
		else if (actor instanceof CategoryItem) {
			handleChatTab((CategoryItem)actor);
			SoundEffects.playSound2(resources.clickSound);
		}
		else if (actor instanceof PressableImage) {
			handleClanButton((PressableImage)actor);
			SoundEffects.playSound2(resources.clickSound);
		}
		else if (actor instanceof MailButton) {
			handleDeployDrop((MailButton)actor);
		}
		else if (actor instanceof MailLabel) {
			handleSpellDrop((MailLabel)actor);
		}
		else if (actor instanceof DonateButton) {
			handleDonateButton((DonateButton)actor);
			SoundEffects.playSound2(resources.clickSound);
		}
		else if (actor instanceof TimedItemWidget) {
			handleRequestAction((TimedItemWidget)actor);
			SoundEffects.playSound2(resources.clickSound);
		}
	}

	/**
	 * Handles the {@link TroopHolder} {@link ActionType}s:
	 * <ul>
	 * <li><b>DIALOG_CLOSE</b>, which closes the chat dialog</li>
	 * <li><b>CHAT_SEND</b>, which sends a chat message to the active
	 * channel</li>
	 * </ul>
	 * 
	 * @param button
	 *        the button to handle
	 */
	public void handleMenuButton(TroopHolder button) {
		if (button.getActionType() != null) {
			switch (button.getActionType()) {
				case DIALOG_CLOSE:
					closeChatDialog();
					break;
				case CHAT_SEND:
					sendChatMessage();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Handles the category {@code tab}.
	 *
	 * @param tab
	 *        the category to activate
	 */
	public void handleChatTab(CategoryItem tab) {
		// Chat tabs do nothing in guide mode; only GLOBAL and YOUR_CLAN switch the channel.
		if (!game.isGuideMode()) {
			MainMenuItem category = tab.getCategory();
			switch (category) {
				case GLOBAL:
				case YOUR_CLAN:
					setChatChannel(category);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Handles the user clan associated with {@code widget}.
	 *
	 * @param widget
	 *        the widget holding the clan information
	 */
	public void handleClanButton(PressableImage widget) {
		if (!game.isGuideMode()) {
			if (widget.getAction() != null) {
				switch (widget.getAction()) {
					case USER_CLAN:
						// open clan panel:
						openClanPanel();
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Opens the mail panel for the {@link ClanMailRow} holding
	 * {@code label}, unless the row is busy or the page holding
	 * it is locked or hidden.
	 *
	 * @param label
	 *        the clicked mail label
	 */
	public void handleSpellDrop(MailLabel label) {
		// The row is the label's parent; the page checked for lock or hidden is two levels above
		// the row. When that ancestor is not a page, the panel opens anyway.
		b_2 parent0 = label.g();
		if (parent0 instanceof ClanMailRow) {
			ClanMailRow mail = (ClanMailRow)parent0;
			if (!mail.isPending()) {
				g parent1 = parent0
						.g().g();
				if (parent1 instanceof ScrollPanel) {
					ScrollPanel fullCoin = (ScrollPanel)parent1;
					if (fullCoin.isPanning() || fullCoin.isFlinging()) {
						return;
					}
				}
				SoundEffects.playSound2(resources.clickSound);
				long id = mail.getEntryId();
				// The panel is placed at the row's own position, not its position on screen.
				float x = mail.j();
				float y = mail.k();
				String name = mail.getEntryName();
				slotManager.showGlobalTooltip(id, name, x, y, mail);
			}
		}
	}

	/**
	 * Opens the message panel for the {@link ClanMessageView} holding
	 * {@code button}, unless the page holding it is locked or hidden.
	 *
	 * @param button
	 *        the clicked mail button
	 */
	public void handleDeployDrop(MailButton button) {
		b_2 parent0 = button.g();
		if (parent0 instanceof ClanMessageView) {
			ClanMessageView clanMessageView = (ClanMessageView)parent0;
			// Same ancestor rule as mail rows: the page sits two levels above the message view.
			g parent1 = parent0.g().g();
			if (parent1 instanceof ScrollPanel) {
				ScrollPanel page = (ScrollPanel)parent1;
				if (page.isPanning() || page.isFlinging()) {
					return;
				}
			}
			SoundEffects.playSound2(resources.clickSound);
			// The sender and the sender's clan (kept as the message's timestamp) are passed to the panel.
			long id = clanMessageView.getSenderId();
			long uid = clanMessageView.getTimestamp();
			float x = clanMessageView.j();
			float y = clanMessageView.k();
			String name = clanMessageView.getSenderName();
			slotManager.showClanTooltip(id, uid, name, x, y, clanMessageView);
		}
	}

	/**
	 * Handles the {@link DonateButton} {@link ActionType}s:
	 * <ul>
	 * <li><b>DONATE</b>, which opens the donation panel</li>
	 * </ul>
	 * @param button
	 *        the button to handle
	 */
	public void handleDonateButton(DonateButton button) {
		ActionType type = button.getActionType();
		if (type != null) {
			switch (type) {
				case DONATE:
					handleDonateAction(button);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Handles the request associated with {@code item}, taking
	 * one of the following actions depending on the specified
	 * {@link ActionType}:
	 * <ul>
	 * <li><b>VISIT</b>, which visits the player of the request</li>
	 * <li><b>VISIT_CLAN</b>, which opens the clan of the request</li>
	 * <li><b>ACCEPT</b>, which accepts the request</li>
	 * <li><b>REJECT</b>, which rejects the request</li>
	 * </ul>
	 * 
	 * @param item
	 *        the time item
	 */
	public void handleRequestAction(TimedItemWidget item) {
		ActionType type = item.getActionType();
		if (type != null) {
			switch (type) {
				case VISIT:
					handleVisitRequest(item);
					break;
				case VISIT_CLAN:
					handleVisitClanRequest(item);
					break;
				case REJECT:
					handleRejectRequest(item);
					break;
				case ACCEPT:
					handleAcceptRequest(item);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Handles the request to visit a player associated
	 * with the request held by {@code item}.
	 * 
	 * @param item
	 *        the request data
	 */
	public void handleVisitRequest(TimedItemWidget item) {
		long id = item.getStartTime();
		game.disableChatInput();
		NetworkManager network = NetworkManager.getInstance();
		if (com.zenvonia.clashofclans.network.NetworkManager.getInstance().isConnected()) {
			// The request's start time is sent as the id. The HUD is closed even when there is no
			// connection, and then nothing is sent.
			network.send(111, 1, ObjectFactory.createChat(id));
			network.setReady(false);
		}
	}

	/**
	 * Handles the request to visit the clan associated
	 * with the request held by {@code item}.
	 * 
	 * @param item
	 *        the request data
	 */
	public void handleVisitClanRequest(TimedItemWidget item) {
		ActionController actionController = game.getScreenManager()
				.getActionController();
		long endTime = item.getEndTime();
		actionController.refreshUnits(false);
		actionController.showCooldown(true, endTime);
	}

	/**
	 * Handles the request to reject the request held
	 * by {@code item}.
	 * 
	 * @param item
	 *        the request data
	 */
	public void handleRejectRequest(TimedItemWidget item) {
		long id = item.getStartTime();
		NetworkManager network = NetworkManager.getInstance();
		// Sent without a connection check, unlike the visit request.
		network.send(235, 1, ObjectFactory.createSession(id));
	}

	/**
	 * Handles the request to accept the request held
	 * by {@code item}.
	 * 
	 * @param item
	 *        the request data
	 */
	public void handleAcceptRequest(TimedItemWidget item) {
		long id = item.getStartTime();
		NetworkManager network = NetworkManager.getInstance();
		network.send(233, 1, ObjectFactory.createPurchase(id));
	}

	/**
	 * Opens the donation panel for the row holding {@code button},
	 * keeping it vertically inside the screen.
	 * 
	 * @param button
	 *        the button holding the donation data
	 */
	public void handleDonateAction(DonateButton button) {
		// The position is summed up through every ancestor to get stage coordinates, then offset
		// by 15 right and 55 up.
		long id = button.getStartTime();
		float x = button.j();
		float y = button.k();
		b_2 parent = button.g();
		while (parent != null) {
			x += parent.j();
			y += parent.k();
			parent = parent.g();
		}
		x += 15f;
		y += 55f;
		ActionController actionController = game.getScreenManager()
				.getActionController();
		float adjustedHeight = actionController.getTrainer().getHeight();

		// The panel is centred on y, so it is clamped to stay inside a 480 high screen. With a
		// panel height of 200, y is kept between 100 and 380.
		if (y >= 480 - 0.5f * adjustedHeight) {
			y = 480 - adjustedHeight * 0.5f;
		}
		else if (y <= 0.5f * adjustedHeight) {
			y = adjustedHeight * 0.5f;
		}
		// The button's parent must be a ClanMailRow or this cast throws.
		actionController.openClanDetailPanel(id, (ClanMailRow)button.g(), x,
				y);
		slotManager.resetTooltips();
	}

	/**
	 * Opens the clan panel.
	 */
	public void openClanPanel() {
		ActionController actionController = game.getScreenManager()
				.getActionController();
		actionController.showCooldown(false, 0L);
	}

	/**
	 * Sets the active chat channel to {@code category}.
	 *
	 * @param category
	 *        the target chat channel
	 */
	public void setChatChannel(MainMenuItem category) {
		if (slotManager != null) {
			slotManager.switchTab(category);
		}
	}

	/**
	 * Closes the chat dialog.
	 */
	public void closeChatDialog() {
		addSpeechBubble(slotManager);
	}

	/**
	 * Returns the number of troops on the slot manager.
	 * 
	 * @return the troop count
	 */
	public int getTroopCount() {
		return slotManager.getNewMessageCount();
	}

	/**
	 * Resets the slot manager items.
	 */
	public void resetSlots() {
		if (slotManager != null) {
			slotManager.resetTooltips();
			slotManager.resetEntries();
		}
	}

	/**
	 * Sends the typed chat message to the active channel, unless
	 * chatting is blocked.
	 */
	public void sendChatMessage() {
		if (GameContext.isAndroid()) {
			// When chat is blocked the typed text is kept and not sent.
			game.sendHasComsumedMessage();
		}
		else {
			sendChatText(slotManager.getText());
			slotManager.clearInput();
		}
	}

	/**
	 * Sends a chat message {@code text} to the active channel.
	 *
	 * @param text
	 *        the chat message to send
	 */
	public void sendChatText(String text) {
		// The channel is chosen by the tab open at send time, not when the text was typed.
		String sender = game.getGameState().getMainScene().getName();
		if (slotManager.isClanTab()) {
			slotManager.sendClanChat(sender, text);
		}
		else {
			slotManager.sendGlobalChat(sender, text);
		}
	}

	/**
	 * Clears the layer and adds the entered slot manager to it.
	 */
	public void finishPlacement() {
		// All children are removed first, so the slot manager ends up as the only child.
		d();
		if (slotManager != null) {
			slotManager.enter();
			a(slotManager);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		updateSpeeches(delta);
		updateSlotManager(delta);
	}

	/**
	 * Updates the animating panels by {@code delta}, dropping
	 * the finished ones.
	 *
	 * @param delta
	 *        the time in seconds
	 */
	public void updateSpeeches(float delta) {
		for (int i = 0; i < activeSpeeches.size; i++) {
			AbstractPanel panel = activeSpeeches.get(i);
			panel.act(delta);
			if (panel.d().size > 0) {
				panel.setAnimating(true);
			}
			else {
				panel.setAnimating(false);
				activeSpeeches.removeIndex(i);
			}
		}
	}

	/**
	 * Updates the slot manager by {@code delta}.
	 *
	 * @param delta
	 *        the time in seconds
	 */
	public void updateSlotManager(float delta) {
		slotManager.update(delta);
	}

	@Override
	public void a() {
		// draw group:
		super.a();

		// Exiting panels are drawn after the group so they appear over it.
		renderSpeeches(j());
	}

	/**
	 * Draws the animating panels using the batch {@code batch}.
	 *
	 * @param batch
	 *        the {@link h} reference
	 */
	public void renderSpeeches(h batch) {
		int count = activeSpeeches.size;
		for (int i = 0; i < count; i++) {
			AbstractPanel panel = activeSpeeches.get(i);
			panel.draw(batch, 1f);
		}
	}

	/**
	 * Drains the items on the active speeches list.
	 */
	public void clearSpeeches() {
		for (int i = 0; i < activeSpeeches.size; i++) {
			AbstractPanel e = activeSpeeches.get(i);
			e.e();
		}
		activeSpeeches.clear();
	}

	/**
	 * Adds the animating panel {@code panel} to the active list,
	 * lets it exit and adds it to the stage.
	 *
	 * @param panel
	 *        the panel to add
	 */
	public void addSpeechBubble(AbstractPanel panel) {
		// Only an animating panel is taken; the list then holds at most this one panel, since
		// earlier ones are drained first.
		if (panel.isAnimating()) {
			// clear:
			clearSpeeches();

			activeSpeeches.add(panel);
			panel.exit();
			getRootGroup().c(panel);
		}
	}

	/**
	 * Adds the global chat messages in {@code list} to the
	 * slot manager, last one first.
	 *
	 * @param list
	 *        the messages to add
	 */
	public void appendChatMessages(List<ChatMessage> list) {
		// Going from the end means the last message in the list is added first.
		for (int i = list.size() - 1; i >= 0; i--) {
			slotManager.addGlobalMessage(list.get(i), false);
		}
	}

	/**
	 * Adds the clan chat messages in {@code list} to the
	 * slot manager, last one first.
	 *
	 * @param list
	 *        the messages to add
	 */
	public void appendClanChatMessages(List<ClanChatMessage> list) {
		for (int i = list.size() - 1; i >= 0; i--) {
			slotManager.addClanMessage(list.get(i), false);
		}
	}

	/**
	 * Adds the player states to the slot manager, last one first.
	 *
	 * @param list
	 *        the player states
	 */
	public void appendPlayerStates(List<PlayerState> list) {
		for (int i = list.size() - 1; i >= 0; i--) {
			PlayerState state = list.get(i);
			slotManager.applyPlayerState(state);
		}
	}

	/**
	 * Adds a list of chat messages to the chat buffer.
	 *
	 * @param length
	 *        the message count
	 * @param list
	 *        the chat message list
	 */
	public void setChatMessages(int length, List<ChatMessage> list) {
		slotManager.addGlobalMessages(list);
	}

	/**
	 * Adds a list of clan chat messages to the chat buffer.
	 * 
	 * @param length
	 *        the length of the list
	 * @param list
	 *        the chat messages
	 */
	public void setClanChatMessages(int length, List<ClanChatMessage> list) {
		slotManager.addClanMessages(list);
	}

	/**
	 * Does nothing.
	 */
	public void onHide() {
	}

	/**
	 * Resets the stage.
	 */
	public void reset() {
		clearAll();
		d();
	}

	/**
	 * Resets and replaces the {@link ClanChatScreen}, adding it to
	 * the current stage.
	 */
	public void resetAndReplace() {
		clearAll();
		// The slot manager is added to the stage directly, not as a child of this layer.
		getRootGroup().c(slotManager);
	}

	/**
	 * Clears the animating panels and resets the slot manager.
	 */
	public void clearAll() {
		clearSpeeches();
		slotManager.reset();
	}

	/**
	 * Disables the various input handlers on the field.
	 */
	public void disableInput() {
		if (slotManager != null) {
			slotManager.setGlobalPending(false);
			slotManager.setClanPending(false);
		}
	}

	/**
	 * Resets the input handlers and user interface items
	 * on this interface.
	 */
	public void resetInputState() {
		if (slotManager != null) {
			slotManager.resetGlobal();
			slotManager.resetClan();
			slotManager.setGlobalPending(false);
			slotManager.setClanPending(false);
		}
	}

	public void release() {
		// Parent resources are released before the panels and slot manager are cleared.
		super.e();

		clearAll();
	}
}

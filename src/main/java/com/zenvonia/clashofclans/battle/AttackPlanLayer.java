package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.factory.BuildingButtonFactory;
import com.zenvonia.clashofclans.touch.EditState;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tutorial2.TutorialPhase;
import com.zenvonia.clashofclans.ui.widget.CountIcon;
import com.zenvonia.clashofclans.ui.widget.ListPanel;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.ObjectList;

/**
 * {@code AttackPlanLayer} is the {@link SizedActor} layer that
 * handles constructing and dismissing the ui buttons that appear
 * over the stage.
 * 
 * @see SizedActor
 */
public class AttackPlanLayer extends SizedActor {
	/** The building whose buttons are shown. */
	protected VillageObject selectedBuilding;
	/** A reference to the main village. */
	protected Village activeStage;
	/** The panel holding the buttons of the selected building. */
	protected ListPanel currentTroop;
	/** A queue to contain the currently open ui. */
	private ObjectList<ListPanel> troopQueue = new ObjectList<>(3);
	/** The runnable for placing the actor actions. */
	private Runnable delayedAction = new PlaceActionRunnable(this);
	/** A reference to the {@link GameContext}. */
	protected GameContext game;
	/** A reference to the {@link GameResources}. */
	protected GameResources resources;

	/**
	 * Constructs an {@code AttackPlanLayer}.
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
	public AttackPlanLayer(GameContext game,
			               GameResources resources,
			               float width,
			               float height,
			               boolean originTop,
			               h batch) {
		super(width, height, originTop, batch);
		this.game = game;
		this.resources = resources;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		updateQueue(delta);
	}

	/**
	 * Draws the queued slot buttons.
	 */
	public void drawQueuedTroops() {
		for (int i = 0; i < troopQueue.size; i++) {
			ListPanel group = troopQueue.get(i);
			group.draw(getBatch(), 1f);
		}
	}

	/**
	 * Updates the ui buttons.
	 *
	 * @param delta
	 *        the time in seconds
	 */
	public void updateQueue(float delta) {
		for (int i = 0; i < troopQueue.size; i++) {
			ListPanel group = troopQueue.get(i);
			group.act(delta);
			if (group.isIdle()) {
				group = troopQueue.removeIndex(i);
				group.e();
			}
		}
	}

	/**
	 * Receives the {@link EditState} state information from
	 * the object.
	 * 
	 * @param stage
	 *        the main village object
	 * @param state
	 *        the edit state
	 */
	public void onStageMessage(Village stage, EditState state) {
		if (state.actor instanceof VillageObject) {
			VillageObject village = (VillageObject)state.actor;
			switch (state.mode) {
				case EDIT:
					openEditor(stage, village, state);
					break;
				case NORMAL:
					openBuilding(stage, village);
					break;
				default:
					// Only EDIT and NORMAL are expected; any other mode is a programming error.
					throw new AssertionError("uistage message error");
			}
		}
	}

	/**
	 * Constructs the editor buttons of {@code village} on
	 * {@code stage}, associated with {@code state}.
	 *
	 * @param stage
	 *        the main village
	 * @param village
	 *        the selected village object
	 * @param state
	 *        the edit state
	 */
	public void openEditor(Village stage, VillageObject village,
						   EditState state) {
		if (stage != null && village != null) {
			if (!isEditBlocked(village, state)) {
				selectedBuilding = village;
				activeStage = stage;
				BuildingButtonFactory factory = BuildingButtonFactory
						.getInstance();
				ActorGroup group = factory.getButtons(village);
				if (group instanceof ListPanel) {
					ListPanel holder = (ListPanel)group;
					currentTroop = holder;
					// A dirty state fills the buttons only after a 0.18 second delay through
					// delayedAction. Otherwise they are filled now and left disabled.
					if (state.dirty) {
						// delay actions:
						float delay = 0.18f;
						holder.a(
								a_2.a(a_2.d(delay),
										a_2.a(delayedAction)));
					}
					else {
						factory.refreshButtons(game, resources, village, holder,
								stage, true);
						holder.disableItems();
					}
					addTroopActor(holder);
				}
			}
		}
	}

	/**
	 * Returns {@code true} if editing the building associated with
	 * {@code actor} is blocked during the tutorial-guide state,
	 * {@code false} otherwise.
	 * 
	 * @param actor
	 *        the actor to test
	 * @param state
	 *        the edit state
	 * @return whether or not editing the building is blocked
	 */
	public boolean isEditBlocked(VillageObject actor, EditState state) {
		if (game.isGuideMode()) {
			TileHolder holder = actor.getVillageObject();
			BuildingType type = holder.getType();
			TutorialPhase hint = game.getGuidePhase();
			if (hint == TutorialPhase.BARRACK_ADD
					&& type == BuildingType.Barracks) {
				state.dirty = false;
                return false;
			}
			else if (hint == TutorialPhase.TRAINING_BARBARIAN
					&& type == BuildingType.Barracks) {
				state.dirty = false;
                return false;
			}
			else if (type == BuildingType.ClanCastle) {
                return true;
            }
			else if (type.isBuilding() && ((Structure)holder).getStorage().getCapacity() > 0) {
                return true;
            }
		}
		return false;
	}

	/**
	 * Fetches the action item buttons listed on {@code building},
	 * laying them out in a layer back on {@code stage}.
	 *
	 * @param stage
	 *        the associated {@link Village}
	 * @param building
	 *        the selected village object
	 */
	public void openBuilding(Village stage, VillageObject building) {
		if (stage != null){

	        BuildingButtonFactory buttonFactory = BuildingButtonFactory
	                .getInstance();
	        ActorGroup group = buttonFactory.prepareButtons(game, resources,
	        		building, stage, false);
	        if (group instanceof ListPanel) {
	            if (building != null) {
	                building.setListener((CountIcon)null);
	            }
				ListPanel holder = (ListPanel)group;
				// Panels for normal mode go to the stage and the queue rather than to this layer;
				// updateQueue removes them once they are empty.
				holder.lockItems();
				enqueueTroop(holder);
	        }
		}
	}

	/**
	 * Adds the {@link ListPanel} {@code field} to this layer.
	 *
	 * @param field
	 *        the panel to add
	 */
	public void addTroopActor(ListPanel field) {
		a(field);
	}

	/**
	 * Adds an animated slot holder to the layer, which depends
	 * on {@link #troopQueue}.
	 * 
	 * @param field
	 *        the field to queue
	 */
	public void enqueueTroop(ListPanel field) {
		getRootGroup().c(field);
		troopQueue.add(field);
	}

	/**
	 * Clears the active ui top buttons.
	 */
	public void clearTroops() {
		for (int i = 0; i < troopQueue.size; i++) {
			ListPanel group = troopQueue.get(i);
			group.e();
		}
		troopQueue.clear();
		// The current panel is not in the queue, so it is handled separately.
		if (currentTroop != null) {
			currentTroop.e();
		}
	}
}

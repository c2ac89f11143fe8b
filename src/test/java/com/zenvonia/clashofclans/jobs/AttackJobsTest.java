package com.zenvonia.clashofclans.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zenvonia.clashofclans.GameHarness;
import com.zenvonia.clashofclans.battle.BattleScreen;
import com.zenvonia.clashofclans.battle.state.AttackSession;
import com.zenvonia.clashofclans.building.ArmyCamp;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.ui.panel.FindMatchScreen;
import com.zenvonia.clashofclans.ui.panel.TroopBarPanel;
import com.zenvonia.clashofclans.ui.panel.ConfirmationDialog;
import com.zenvonia.clashofclans.ui.panel.ReportsDialog;
import com.zenvonia.clashofclans.ui.widget.RevengeButton;
import com.zenvonia.clashofclans.ui.widget.ReplayButton;
import com.zenvonia.clashofclans.ui.panel.BattleResultScreen2;
import com.zenvonia.clashofclans.screen.BattleScreen2;
import com.zenvonia.clashofclans.ui.widget.ActionButton4;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.ArmyTab;
import com.zenvonia.clashofclans.ui.widget.LevelWidget;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.game.units.Side;
import com.zenvonia.clashofclans.game.units.Sided;

import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.messages.VillageDataResponse;
import com.zenvonia.clashofclans.messages.Command;
import com.zenvonia.clashofclans.messages.ResourceRequirement;
import com.zenvonia.clashofclans.messages.ResourceRequirementList;
import com.zenvonia.clashofclans.ui.widget.SelectableButton;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.battle.layer.PressableButton;
import com.zenvonia.clashofclans.battle.sim.Battle;
import com.zenvonia.clashofclans.enemy.troop.Troop;
import com.zenvonia.clashofclans.scene.pick.PickStage;
import com.zenvonia.clashofclans.screen.FpsScreen;
import com.zenvonia.clashofclans.storage.ResourceType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The attack jobs: the attack menu, battles, their results, replays, revenge and visits. */
@RunWith(RobolectricTestRunner.class)
public class AttackJobsTest {

	/** A tap at the centre of an actor of an 800x480 stage, through the game's input. */
	static void tap(GameHarness game, Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		game.tap((int) p.x, 480 - (int) p.y);
	}

	static <T> List<T> all(Group group, Class<T> type, List<T> out) {
		for (Actor a : group.getChildren()) {
			if (type.isInstance(a)) out.add(type.cast(a));
			if (a instanceof Group) all((Group) a, type, out);
		}
		return out;
	}

	static <T> T find(Group group, Class<T> type) {
		List<T> found = all(group, type, new ArrayList<T>());
		return found.isEmpty() ? null : found.get(0);
	}

	/** The panel of that class among the ones the action controller shows. */
	static <T> T shown(GameHarness game, Class<T> panel) {
		for (Object a : game.actions().getRootGroup().A()) if (panel.isInstance(a)) return panel.cast(a);
		return null;
	}

	/** A played account, with an army of dragons in three camps if asked, signed in at its village. */
	static GameHarness played(boolean army) throws Exception {
		return played(army, village -> {});
	}

	/** The same, the stored village first changed by setup. */
	static GameHarness played(boolean army, java.util.function.Consumer<Village> setup) throws Exception {
		GameHarness game = new GameHarness();
		game.storePlayedAccount("Defender"); // an opponent the server can find
		Village village = game.storePlayedAccount("Raider");
		setup.accept(village);
		for (int i = 0; i < 10; i++) village.addTroop(TroopType.Barbarian); // the guide's ten barbarians trained
		if (army) {
			village.setTroopCount(TroopType.Dragon, 1);
			for (int i = 0; i < 2; i++) {
				Structure camp = BuildingFactory.createBuilding(BuildingType.ArmyCamp);
				camp.getTracker().setLevel(1);
				village.placeRandomly(camp, new Random(i));
				village.addObject(camp);
			}
			for (Object o : village.getObjectList())
				if (o instanceof ArmyCamp) ((ArmyCamp) o).getTroopContainer().tryAdd(TroopType.Dragon, 1, 1);
		}
		game.server.setVillage(game.userId, village.save().toByteArray());
		game.start(game.userId, game.token);
		assertTrue(game.runUntil(game::inVillage, 60000));
		return game;
	}

	static GameHarness attackMenu() throws Exception {
		GameHarness game = played(true);
		assertTrue(game.runUntil(() -> game.screens().getHomeScreen().attackButton.isTouchable(), 20000));
		tap(game, game.screens().getHomeScreen().attackButton);
		assertTrue(game.runUntil(() -> shown(game, FindMatchScreen.class) != null, 10000));
		game.frames(60);
		return game;
	}

	static boolean inBattle(GameHarness game) {
		return game.screen() instanceof com.zenvonia.clashofclans.screen.BattleScreen
				&& shown(game, com.zenvonia.clashofclans.ui.panel.AttackScreen.class) == null;
	}

	/** The single-player mission the attack menu points at, entered. */
	static GameHarness inMission() throws Exception {
		GameHarness game = attackMenu();
		tap(game, find(shown(game, FindMatchScreen.class), LevelWidget.class));
		assertTrue(game.runUntil(() -> inBattle(game), 20000));
		return game;
	}

	static ActionButton4 card(GameHarness game, ArmyTab tab) {
		for (ActionButton4 c : all(game.screens().getBattleScreen().getRoot(), ActionButton4.class, new ArrayList<ActionButton4>()))
			if (c.getCategory() == tab) return c;
		return null;
	}

	@Test
	public void attackButtonOpensTheAttackMenu() throws Exception {
		try (GameHarness game = played(false)) {
			tap(game, game.screens().getHomeScreen().attackButton);
			assertTrue(game.runUntil(() -> shown(game, FindMatchScreen.class) != null, 10000));
		}
	}

	@Test
	public void missionButtonStartsTheSinglePlayerBattle() throws Exception {
		try (GameHarness game = inMission()) {
			BattleScreen battle = game.screens().getBattleScreen();
			assertEquals(1, battle.getBattleLevel());
			Village mission = game.activity.gameDirector.getGameState().getCurrentScene();
			assertTrue(mission != game.village() && mission.countObjects(BuildingType.TownHall) == 1);
		}
	}

	@Test
	public void tapsOnTheMapDeployTheSelectedTroopsAndTheHeroAndCastHisSpell() throws Exception {
		try (GameHarness game = inMission()) {
			BattleScreen battle = game.screens().getBattleScreen();
			AttackSession attack = battle.getBattle().getDefenseTracker();
			Village mission = game.activity.gameDirector.getGameState().getCurrentScene();
			tap(game, card(game, ArmyTab.ARMY));
			game.tap(100, 100);
			assertEquals(2, attack.getPlacements().getCount(0));
			assertEquals(1, mission.getArmies().size());
			tap(game, card(game, ArmyTab.HERO));
			game.tap(700, 100);
			assertTrue(attack.isHeroDeployed());
			ActionButton4 spell = card(game, ArmyTab.SKILL);
			tap(game, spell);
			game.tap(400, 240);
			assertEquals(1, attack.getUsedSpells(spell.getSpell()));
		}
	}

	/** A wounded troop under the healing spell of a level 2 hero: its pulses raise the troop's hitpoints. */
	@Test
	public void theHealingSpellHealsTheWoundedTroopUnderIt() throws Exception {
		try (GameHarness game = played(true, v -> {
			v.setLevel(2);
			v.setCurrentHealth(v.getMaxHealth());
		})) {
			assertTrue(game.runUntil(() -> game.screens().getHomeScreen().attackButton.isTouchable(), 20000));
			tap(game, game.screens().getHomeScreen().attackButton);
			assertTrue(game.runUntil(() -> shown(game, FindMatchScreen.class) != null, 10000));
			game.frames(60);
			tap(game, find(shown(game, FindMatchScreen.class), LevelWidget.class));
			assertTrue(game.runUntil(() -> inBattle(game), 20000));
			Village mission = game.activity.gameDirector.getGameState().getCurrentScene();
			tap(game, card(game, ArmyTab.ARMY));
			game.tap(100, 100);
			tap(game, card(game, ArmyTab.HERO));
			game.tap(700, 100);
			com.zenvonia.clashofclans.i.storage.ResourceStorage health = mission.getArmies().get(0).getStorage();
			health.setAmount(health.getCapacity() / 2);
			for (ActionButton4 c : all(game.screens().getBattleScreen().getRoot(), ActionButton4.class, new ArrayList<ActionButton4>()))
				if (c.getSpell() == com.zenvonia.clashofclans.spell2.SpellType.HealingSpell) tap(game, c);
			game.tap(100, 100);
			assertEquals(1, game.screens().getBattleScreen().getBattle().getDefenseTracker().getUsedSpells(com.zenvonia.clashofclans.spell2.SpellType.HealingSpell));
			assertTrue(game.runUntil(() -> health.getAmount() > health.getCapacity() / 2, 3000));
		}
	}

	/** The shown button that sends that action type, under the group. */
	static ActionWidget button(Group group, ActionType type) {
		for (ActionWidget w : all(group, ActionWidget.class, new ArrayList<ActionWidget>()))
			if (w.getActionType() == type && w.isVisible()) return w;
		return null;
	}

	/** Surrender after deploying: END asks, OK ends the battle at once; the result shows and the server keeps the report. */
	@Test
	public void surrenderAfterDeployingShowsTheResultAndIsReported() throws Exception {
		try (GameHarness game = inPvp()) {
			BattleScreen battle = game.screens().getBattleScreen();
			tap(game, card(game, ArmyTab.ARMY));
			game.tap(100, 100);
			tap(game, button(battle.getRoot(), ActionType.BATTLE_END));
			ConfirmationDialog dialog = shown(game, ConfirmationDialog.class);
			game.frames(30);
			tap(game, button(dialog, ActionType.BATTLE_END_OK_BUTTON));
			assertTrue(game.runUntil(() -> shown(game, TroopBarPanel.class) != null, 10000));
			game.frames(100);
			byte[] logs = ask(game, game.userId, game.token, 131, ObjectFactory.createHeroAbility(1, 1));
			assertEquals(1, VillageDataResponse.PARSER.parseFrom(logs, 0, logs.length).getUnits().size());
		}
	}

	/** Three dragons raze mission 1: the battle ends by itself and the result panel shows three stars. */
	@Test
	public void razingTheMissionEndsTheBattleWithThreeStarsOnTheResultPanel() throws Exception {
		try (GameHarness game = inMission()) {
			BattleScreen battle = game.screens().getBattleScreen();
			tap(game, card(game, ArmyTab.ARMY));
			game.tap(100, 100);
			game.tap(120, 100);
			game.tap(140, 100);
			assertTrue(game.runUntil(() -> shown(game, TroopBarPanel.class) != null, 120000));
			assertEquals(100, battle.getBattle().getDestructionTracker().getPercent());
			assertEquals(3, battle.getBattle().getDestructionTracker().getStars());
		}
	}

	/** Dragons sent at the found opponent's village bring out its hero, who goes for an attacking troop. */
	@Test
	public void theOpponentsHeroGoesForTheAttackers() throws Exception {
		try (GameHarness game = inPvp()) {
			Village opponent = game.activity.gameDirector.getGameState().getCurrentScene();
			tap(game, card(game, ArmyTab.ARMY));
			game.tap(100, 100);
			game.tap(120, 100);
			game.tap(140, 100);
			Drawable[] target = { null };
			assertTrue(game.runUntil(() -> {
				for (Combatant c : opponent.getDefendersForTargets(com.zenvonia.clashofclans.troop2.TroopType.getTargetMask()))
					target[0] = c.getPathfinder().getTarget();
				return target[0] != null;
			}, 60000));
			assertEquals(Side.Attacker, ((Sided) target[0]).getSide());
		}
	}

	/** A found opponent's village, entered through the attack menu's find button. */
	static GameHarness inPvp() throws Exception {
		GameHarness game = attackMenu();
		tap(game, button(shown(game, FindMatchScreen.class), ActionType.MATCH_FIND_COST));
		assertTrue(game.runUntil(() -> inBattle(game), 30000));
		return game;
	}

	/** The attack menu's find button pays the search and brings a found opponent's village into the battle. */
	@Test
	public void findButtonBringsAnOpponentsVillageIntoTheBattle() throws Exception {
		try (GameHarness game = attackMenu()) {
			tap(game, button(shown(game, FindMatchScreen.class), ActionType.MATCH_FIND_COST));
			assertTrue(game.runUntil(() -> inBattle(game), 30000));
			Village opponent = game.activity.gameDirector.getGameState().getCurrentScene();
			assertEquals("Defender", opponent.getName());
		}
	}

	@Test
	public void nextButtonSearchesAgainAndEntersTheNextOpponent() throws Exception {
		try (GameHarness game = inPvp()) {
			tap(game, button(game.screens().getBattleScreen().getRoot(), ActionType.BATTLE_NEXT));
			assertTrue(game.runUntil(() -> !inBattle(game), 5000));
			assertTrue(game.runUntil(() -> inBattle(game), 30000));
			assertEquals("Defender", game.activity.gameDirector.getGameState().getCurrentScene().getName());
		}
	}

	/** The PvP attack is reported (start 121, result 125): the server keeps it in the player's attack log. */
	@Test
	public void aPvpAttackIsReportedAndKeptInTheAttackLog() throws Exception {
		try (GameHarness game = inPvp()) {
			assertTrue(deployArmyAndAwaitResult(game));
			game.frames(100);
			byte[] logs = ask(game, game.userId, game.token, 131, ObjectFactory.createHeroAbility(1, 1));
			assertEquals(1, VillageDataResponse.PARSER.parseFrom(logs, 0, logs.length).getUnits().size());
		}
	}

	/** The result panel's return button brings the player home. */
	@Test
	public void resultPanelsReturnButtonGoesHome() throws Exception {
		try (GameHarness game = inMission()) {
			assertTrue(deployArmyAndAwaitResult(game));
			game.frames(60);
			tap(game, button(shown(game, TroopBarPanel.class), ActionType.RETURN_HOME));
			assertTrue(game.runUntil(game::inVillage, 20000));
		}
	}

	/** The player, attacked by "Defender" (113, 121, 125 on its own connection), signed in with the battle log open. */
	static GameHarness attackedWithLogOpen() throws Exception {
		GameHarness game = new GameHarness();
		game.storePlayedAccount("Raider");
		long me = game.userId;
		String token = game.token;
		game.storePlayedAccount("Defender");
		ask(game, game.userId, game.token, 113, ObjectFactory.buildMatchFind(game.userId), 121, ObjectFactory.attackStartParams(me),
				125, ObjectFactory.attackResultParams(100, 200, 10, 50, 2, 30000));
		game.start(me, token);
		assertTrue(game.runUntil(game::inVillage, 60000));
		game.frames(100);
		tap(game, button(game.screens().getHomeScreen().getRoot(), ActionType.BATTLE_LOG));
		assertTrue(game.runUntil(() -> shown(game, ReportsDialog.class) != null, 10000));
		game.frames(60);
		return game;
	}

	/** The defense log entry's button of that class, where a tap in the log's view reaches it. */
	static <T extends Actor> T entryButton(GameHarness game, Class<T> type) {
		for (T r : all(shown(game, ReportsDialog.class), type, new ArrayList<T>())) {
			Vector2 p = r.localToStageCoordinates(new Vector2(r.getWidth() / 2, r.getHeight() / 2));
			if (game.actions().b(p.x, p.y, true) == r) return r;
		}
		return null;
	}

	/** The attack on the player shows in the defense log at once, with its revenge button. */
	@Test
	public void anAttackOnThePlayerShowsInTheDefenseLog() throws Exception {
		try (GameHarness game = attackedWithLogOpen()) {
			assertEquals(1, game.activity.gameDirector.getGameState().getTimeline().getSpells().size());
			assertEquals("Defender", entryButton(game, RevengeButton.class).getReport().getDataName());
		}
	}

	/** The revenge button asks for the attacker's village (115) and brings it into a battle. */
	@Test
	public void revengeButtonBringsTheAttackersVillageIntoTheBattle() throws Exception {
		try (GameHarness game = attackedWithLogOpen()) {
			tap(game, entryButton(game, RevengeButton.class));
			assertTrue(game.runUntil(() -> inBattle(game), 30000));
			assertEquals("Defender", game.activity.gameDirector.getGameState().getCurrentScene().getName());
		}
	}

	/** The log entry's replay button plays the battle back on the replay screen to its result. */
	@Test
	public void replayButtonPlaysTheBattleBack() throws Exception {
		try (GameHarness game = attackedWithLogOpen()) {
			tap(game, entryButton(game, ReplayButton.class));
			assertTrue(game.runUntil(() -> game.screen() instanceof BattleScreen2, 30000));
			assertTrue(game.runUntil(() -> shown(game, BattleResultScreen2.class) != null, 60000));
		}
	}

	/** The log entry's badge opens its visit panel; VISIT (111) shows the attacker's village read-only. */
	@Test
	public void visitButtonShowsTheAttackersVillageReadOnly() throws Exception {
		try (GameHarness game = attackedWithLogOpen()) {
			tap(game, entryButton(game, com.zenvonia.clashofclans.ui.widget.MailButton.class));
			game.frames(30);
			tap(game, entryButton(game, com.zenvonia.clashofclans.ui.widget.TimedItemWidget.class));
			assertTrue(game.runUntil(() -> game.screen() instanceof com.zenvonia.clashofclans.screen.AttackScreen, 30000));
			game.frames(60);
			assertEquals("Defender", game.activity.gameDirector.getGameState().getCurrentScene().getName());
			assertTrue(button(game.screens().getAttackView().getRootGroup(), ActionType.RETURN_HOME) != null);
			assertTrue(button(game.screens().getAttackView().getRootGroup(), ActionType.REVENGE) != null);
		}
	}

	/**
	 * Waits for the result panel, touching the screen now and then as a watching player does: the
	 * frames run faster than the battle clock here, and 300 s untouched ends the session.
	 */
	/** Deploys the army at three spots on the map, then waits for the result panel. */
	static boolean deployArmyAndAwaitResult(GameHarness game) {
		tap(game, card(game, ArmyTab.ARMY));
		game.tap(100, 100);
		game.tap(120, 100);
		game.tap(140, 100);
		return awaitResult(game);
	}

	static boolean awaitResult(GameHarness game) {
		int[] frame = { 0 };
		return game.runUntil(() -> {
			if (++frame[0] % 3000 == 0) game.tap(790, 240);
			return shown(game, TroopBarPanel.class) != null;
		}, 120000);
	}

	/** Signs the account in over the game's protocol and sends it the requests: the last one's reply. */
	static byte[] ask(GameHarness game, long userId, String token, Object... requests) throws Exception {
		try (Socket socket = new Socket("127.0.0.1", game.server.getPort())) {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] reply = null;
			Object[] all = new Object[requests.length + 2];
			all[0] = 1;
			all[1] = ObjectFactory.createSpellData(userId, token);
			System.arraycopy(requests, 0, all, 2, requests.length);
			for (int i = 0; i < all.length; i += 2) {
				byte[] data = ((com.google.b.l) all[i + 1]).toByteArray();
				out.writeInt(data.length + 8);
				out.writeInt(1);
				out.writeInt((Integer) all[i]);
				out.write(data);
				out.flush();
				do {
					int length = in.readInt() - 8;
					in.readInt();
					int type = in.readInt();
					reply = new byte[length];
					in.readFully(reply);
					if (type == (Integer) all[i] + 1) break;
				} while (true);
			}
			return reply;
		}
	}

	/** Mission 1 won: on the attack map the earlier mission 1 can be chosen and started, locked mission 3 is refused. */
	@Test
	public void anEarlierMissionIsChosenFromTheMapAndALockedOneIsRefused() throws Exception {
		try (GameHarness game = new GameHarness()) {
			game.storePlayedAccount("Defender");
			Command save = game.storePlayedAccount("Raider").save();
			ResourceRequirement won = ResourceRequirement.newBuilder().setMissionNumber(1).setStars(1).build();
			save = Command.newBuilder().mergeFrom(save).setResourceRequirementList(
					ResourceRequirementList.newBuilder().addAllItem(List.of(won)).build()).build();
			game.server.setVillage(game.userId, save.toByteArray());
			game.start(game.userId, game.token);
			assertTrue(game.runUntil(game::inVillage, 60000));
			assertTrue(game.runUntil(() -> game.screens().getHomeScreen().attackButton.isTouchable(), 20000));
			tap(game, game.screens().getHomeScreen().attackButton);
			assertTrue(game.runUntil(() -> shown(game, FindMatchScreen.class) != null, 10000));
			game.frames(60);
			LevelWidget start = find(shown(game, FindMatchScreen.class), LevelWidget.class);
			assertEquals(2, start.getLevel());
			tap(game, slot(game, 3));
			game.frames(30);
			assertEquals(2, start.getLevel());
			VillageJobsTest.drag(game, 0, 300, 300, 500, 300); // the map scrolled back to mission 1
			game.frames(60);
			tap(game, slot(game, 1));
			game.frames(60);
			assertEquals(1, start.getLevel());
			tap(game, start);
			assertTrue(game.runUntil(() -> inBattle(game), 20000));
			assertEquals(1, game.screens().getBattleScreen().getBattleLevel());
		}
	}

	static SelectableButton slot(GameHarness game, int mission) {
		for (SelectableButton b : all(shown(game, FindMatchScreen.class), SelectableButton.class, new ArrayList<SelectableButton>()))
			if (b.getIndex() == mission) return b;
		return null;
	}

	/** With a shield running, Find shows the shield warning; its OK starts the search and the shield ends. */
	@Test
	public void okOnTheShieldWarningStartsTheSearchAndEndsTheShield() throws Exception {
		try (GameHarness game = attackMenu()) {
			game.village().addProtection(3600000L);
			tap(game, button(shown(game, FindMatchScreen.class), ActionType.MATCH_FIND_COST));
			game.frames(30);
			tap(game, button(shown(game, ConfirmationDialog.class), ActionType.SHIELD_OK_BUTTON));
			assertTrue(game.runUntil(() -> inBattle(game), 30000));
			assertEquals("Defender", game.activity.gameDirector.getGameState().getCurrentScene().getName());
			assertEquals(0L, game.village().getRemainingProtection());
		}
	}

	/** The FPS phase of the mission entered through its attack button; its battle. */
	static Battle fps(GameHarness game) {
		tap(game, button(game.screens().getBattleScreen().getRoot(), ActionType.FPS_BATTLE_ATTACK));
		assertTrue(game.runUntil(() -> game.screen() instanceof FpsScreen, 20000));
		return game.activity.gameDirector.getGameState().getPlanner();
	}

	/** A lost FPS phase (the hero came in with 1 HP): Continue pays the wave's price and raises the hero to half health. */
	@Test
	public void continueAfterALostFpsPhasePaysAndRestoresTheHero() throws Exception {
		try (GameHarness game = inMission()) {
			game.village().setCurrentHealth(1);
			Battle fps = fps(game);
			assertTrue(game.runUntil(fps::isEnded, 60000));
			game.frames(100);
			int gems = game.village().getResourceAmount(ResourceType.Gem);
			tap(game, button(game.actions().getRootGroup(), ActionType.FPS_CONTINUE));
			assertEquals(gems - fps.getWavePrice().getAmount(), game.village().getResourceAmount(ResourceType.Gem));
			assertEquals(game.village().getMaxHealth() / 2, game.village().getCurrentHealth());
		}
	}

	/** A wounded level 2 hero (one healing spell) in the FPS phase: the healing spell's button raises his hitpoints. */
	@Test
	public void theHealingSpellInTheFpsPhaseHealsTheHero() throws Exception {
		try (GameHarness game = inMission()) {
			game.village().setLevel(2);
			game.village().setSpellCount(com.zenvonia.clashofclans.spell2.SpellType.HealingSpell, 1);
			game.village().setCurrentHealth(game.village().getMaxHealth() / 2);
			Battle fps = fps(game);
			assertTrue(game.runUntil(fps::isStarted, 30000));
			int health = fps.getHeroes().getCurrent();
			tap(game, button(game.screens().getMapStage().getRoot(), ActionType.FPS_HEALING));
			assertTrue(game.runUntil(() -> fps.getHeroes().getCurrent() > health, 10000));
		}
	}

	/** The glyph vertices the HUD's overlay pass (MapStage's, for its labels) hands to a batch. */
	static int textDrawn(com.zenvonia.newbie.ui.ActorGroup hud) {
		int[] drawn = { 0 };
		hud.drawOverlay(new com.badlogic.gdx.graphics.g2d.h() {
			@Override
			public void draw(com.badlogic.gdx.graphics.Texture texture, float[] vertices, int offset, int count) {
				drawn[0] += count;
			}
		}, 1);
		return drawn[0];
	}

	/** In the FPS phase the HUD's countdown and bullet counter draw their text. */
	@Test
	public void theFpsCountdownAndBulletCounterDrawTheirText() throws Exception {
		try (GameHarness game = inMission()) {
			Battle fps = fps(game);
			assertTrue(game.runUntil(fps::isStarted, 30000));
			game.frames(5);
			com.zenvonia.newbie.ui.ActorGroup hud = game.screens().getMapStage().getRootGroup();
			for (Class<? extends Actor> type : java.util.Arrays.asList(com.zenvonia.clashofclans.battle.layer.CountdownTimer.class,
					com.zenvonia.clashofclans.battle.layer.CapacityCounter.class)) {
				Actor widget = find(hud, type);
				widget.setVisible(false);
				int without = textDrawn(hud);
				widget.setVisible(true);
				assertTrue(type.getSimpleName(), textDrawn(hud) > without);
			}
		}
	}

	/** The front troop of the wave (shown and drawn last) that a shot at its middle would hit, or null. */
	static Troop target(PickStage view) {
		for (int i = view.getRoot().getChildren().size - 1; i >= 0; i--) {
			Actor a = view.getRoot().getChildren().get(i);
			if (a instanceof Troop && a.isVisible() && ((Troop) a).hitTest(new ag(a.getX() + a.getWidth() / 2, a.getY() + a.getHeight() / 2)) != null)
				return (Troop) a;
		}
		return null;
	}

	/** True once the view has not moved since the last call: no shake (from an explosion) is running. */
	static boolean still(Vector3 camera, Vector3 last) {
		boolean still = last.equals(camera);
		last.set(camera);
		return still;
	}

	/**
	 * The view dragged as a player aims, until a troop is under the crosshair: a tap on the shot button hits it (the
	 * unit records the part hit; the damage rolled may be any sign at this gun level).
	 */
	@Test
	public void anAimedShotInTheFpsPhaseHitsTheTroop() throws Exception {
		try (GameHarness game = inMission()) {
			Battle fps = fps(game);
			PickStage view = game.screens().getPickStage();
			Vector3 aim = view.getCamera().position, last = new Vector3();
			assertTrue(game.runUntil(() -> fps.isStarted() && still(aim, last) && target(view) != null, 30000));
			Troop troop = target(view);
			com.zenvonia.clashofclans.battle.sim.Troop unit = troop.getUnit();
			int dx = Math.round((troop.getX() + troop.getWidth() / 2 - aim.x) * 800 / view.getWidth());
			VillageJobsTest.drag(game, 0, 200, 240, 200 + dx, 240 - Math.round(troop.getY() + troop.getHeight() / 2 - aim.y));
			assertTrue(game.runUntil(() -> still(aim, last), 2000));
			tap(game, find(game.screens().getMapStage().getRoot(), PressableButton.class));
			assertTrue(unit.getLastPart() != null);
			assertEquals(100, fps.getLoot().getDestructionPercent());
		}
	}

	/**
	 * Back home after a battle, the HUD's attack button opens the attack menu and, where there is a log (the button
	 * shows then), its battle-log button the log.
	 */
	static void attackMenuAndBattleLogOpenAgain(GameHarness game, boolean log) {
		assertTrue(game.runUntil(() -> game.inVillage() && game.actions().getRoot().getChildren().size == 0, 30000));
		tap(game, game.screens().getHomeScreen().attackButton);
		assertTrue(game.runUntil(() -> shown(game, FindMatchScreen.class) != null, 10000));
		game.key(4); // back
		assertTrue(game.runUntil(() -> shown(game, FindMatchScreen.class) == null, 10000));
		if (!log) return;
		tap(game, button(game.screens().getHomeScreen().getRoot(), ActionType.BATTLE_LOG));
		assertTrue(game.runUntil(() -> shown(game, ReportsDialog.class) != null, 10000));
	}

	/** A won mission: its result panel ends fully shown and counts up to the loot won; back home, the attack menu opens again. */
	@Test
	public void afterAWonMissionTheResultShowsTheLootAndTheMenusOpenAgain() throws Exception {
		try (GameHarness game = inMission()) {
			assertTrue(deployArmyAndAwaitResult(game));
			TroopBarPanel result = shown(game, TroopBarPanel.class);
			String gold = String.valueOf(game.screens().getBattleScreen().getBattle().getWallTracker().getPooledLimit(ResourceType.Gold));
			assertTrue(gold, !gold.equals("0") && game.runUntil(() -> ArmyJobsTest.texts(result).contains("|" + gold + "|"), 10000));
			assertEquals(1f, result.getColor().a, 0f);
			tap(game, button(result, ActionType.RETURN_HOME));
			attackMenuAndBattleLogOpenAgain(game, false);
		}
	}

	/** After a PvP attack (revenge, from the battle log), back home, the attack menu and the battle log open again. */
	@Test
	public void afterAPvpAttackTheMenusOpenAgain() throws Exception {
		try (GameHarness game = attackedWithLogOpen()) {
			tap(game, entryButton(game, RevengeButton.class));
			assertTrue(game.runUntil(() -> inBattle(game), 30000));
			BattleScreen battle = game.screens().getBattleScreen();
			tap(game, card(game, ArmyTab.HERO));
			game.tap(700, 100);
			tap(game, button(battle.getRoot(), ActionType.BATTLE_END));
			game.frames(30);
			tap(game, button(shown(game, ConfirmationDialog.class), ActionType.BATTLE_END_OK_BUTTON));
			assertTrue(game.runUntil(() -> shown(game, TroopBarPanel.class) != null, 10000));
			game.frames(60);
			tap(game, button(shown(game, TroopBarPanel.class), ActionType.RETURN_HOME));
			attackMenuAndBattleLogOpenAgain(game, true);
		}
	}
}

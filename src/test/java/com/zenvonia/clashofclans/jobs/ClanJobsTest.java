/*
 * Drives the clan and social features end to end through the real client and a local server. Each
 * test builds a GameHarness, seeds accounts and villages on the server, and starts the game. It
 * then taps HUD and panel widgets through the same routes a touch takes, and checks both the
 * client's widgets and what other players see. The other players are Mate objects: each holds its
 * own socket to the server, signs in, sends request frames, and pulls pushed frames off a queue
 * that a reader thread fills. Static helpers find widgets by walking the actor tree, type into
 * Android fields and wait for asynchronous results with runUntil. The helpers expect this order:
 * store the account, enter the village, then click.
 */
package com.zenvonia.clashofclans.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.l;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zenvonia.clashofclans.GameHarness;
import com.zenvonia.clashofclans.building.ArmyCamp;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.clan.ClanTitle;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.messages.AccountInfo;
import com.zenvonia.clashofclans.messages.AccountInfoList;
import com.zenvonia.clashofclans.messages.Achievement;
import com.zenvonia.clashofclans.messages.ChatMessage;
import com.zenvonia.clashofclans.messages.ChatMessageListResponse;
import com.zenvonia.clashofclans.messages.ClanChatMessageList;
import com.zenvonia.clashofclans.messages.ClanData;
import com.zenvonia.clashofclans.messages.ItemResponse;
import com.zenvonia.clashofclans.messages.PlayerEvent;
import com.zenvonia.clashofclans.messages.PlayerState;
import com.zenvonia.clashofclans.messages.PlayerStateList;
import com.zenvonia.clashofclans.messages.Purchase;
import com.zenvonia.clashofclans.messages.Replay;
import com.zenvonia.clashofclans.messages.TypedValue;
import com.zenvonia.clashofclans.messages.UnitSetMessage;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.touch.ClickKind;
import com.zenvonia.clashofclans.ui.panel.ClanChatScreen;
import com.zenvonia.clashofclans.ui.panel.ClanSearchScreen;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.ButtonAction;
import com.zenvonia.clashofclans.ui.widget.ClanEditScreen;
import com.zenvonia.clashofclans.ui.widget.ClanJoinPanel;
import com.zenvonia.clashofclans.ui.widget.ClanMembersPanel;
import com.zenvonia.clashofclans.ui.widget.ClanMessageView;
import com.zenvonia.clashofclans.ui.widget.MailButton;
import com.zenvonia.clashofclans.ui.widget.MailLabel;
import com.zenvonia.clashofclans.ui.widget.MainMenuItem;
import com.zenvonia.clashofclans.ui.widget.SlotButton;
import com.zenvonia.clashofclans.ui.widget.TroopStatsPanel;
import com.zenvonia.clashofclans.util.Clock;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.countershot.R;
import com.zenvonia.newbie.ui.LabelActor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clan and social jobs and the castle's troop request, driven from the HUD and panels. */
@RunWith(RobolectricTestRunner.class)
public class ClanJobsTest {

	/** Global chat, and a chat line's clan visited. */
	@Test
	public void globalChatLineIsSentAndTheClanOfAnotherLineVisited() throws Exception {
		// Both resources are closed in reverse order when the block ends, so the Mate's socket
		// closes before the harness does.
		try (GameHarness game = new GameHarness(); Mate mate = new Mate(game, "Herald")) {
			// Join type 1 is the open clan here, the same value the Dragons clan uses in the join
			// test.
			long clan = mate.createClan("Ravens", 1, 0);
			start(game, "Talker", 3, 1);
			ClanChatScreen chat = openChat(game);
			// Switches the chat panel to its global tab before anything is typed. The line below
			// is then sent to global chat, not clan chat.
			chatClick(game, btn(chat, MainMenuItem.GLOBAL));
			type(game, R.id.chat_input, "hello world");
			chatClick(game, btn(chat, ActionType.CHAT_SEND));
			// The other player only sees the line once the server pushes it. Waiting here proves
			// the send went through the server, not just the local panel.
			byte[] push = mate.await(1008);
			assertEquals("hello world", ClanChatMessageList.PARSER.parseFrom(push, 0, push.length).getMessages(0).getText());
			// The local panel has to show the line too. That happens asynchronously, so the check
			// polls for up to 20 seconds.
			assertTrue(game.runUntil(() -> texts(chat).contains("hello world"), 20000));

			// The mate posts its own global line, which gives the panel a row whose sender is the
			// mate.
			mate.send(505, ObjectFactory.createQuest("Join the Ravens"));
			assertTrue(game.runUntil(() -> any(chat, ClanMessageView.class, v -> shown(v) && v.getSenderId() == mate.id), 20000));
			// Opens that row's mail button, which brings up the menu that holds the visit-clan
			// action.
			chatClick(game, find(find(chat, ClanMessageView.class, v -> v.getSenderId() == mate.id), MailButton.class, b -> true));
			chatClick(game, btn(chat, ActionType.VISIT_CLAN));
			ClanJoinPanel details = find(game.actions(), ClanJoinPanel.class, p -> true);
			assertTrue(game.runUntil(() -> details.getClanId() == clan && shown(details), 20000));
			assertEquals("Ravens", details.getClanName());
		}
	}

	/** Search, details with the type's name, a request to an invite-only clan with its text, no joining a closed one, joining an open one. */
	@Test
	public void clansAreFoundByNameAskedToJoinAndJoined() throws Exception {
		try (GameHarness game = new GameHarness(); Mate leader = new Mate(game, "Chief")) {
			// Three clans are set up, one per join type: 2 is invite only (Wolves), 1 is open
			// (Dragons) and 3 is closed (Bears).
			long closed = leader.createClan("Wolves", 2, 0);
			long open, shut;
			// The founder and hermit only need to exist long enough to create their clans, so
			// their connections close right away.
			try (Mate other = new Mate(game, "Founder"); Mate hermit = new Mate(game, "Hermit")) {
				open = other.createClan("Dragons", 1, 0);
				shut = hermit.createClan("Bears", 3, 0);
			}
			start(game, "Seeker", 3, 1);
			ClanJoinPanel bears = clanDetails(game, "bea", shut);
			assertTrue(texts(bears).contains("|Closed"));
			// A closed clan must show no shown widget whose action is CLAN_JOIN.
			assertTrue(!any(bears, b_2.class, b -> shown(b) && ActionType.CLAN_JOIN.equals(actionOf(b))));
			ClanJoinPanel wolves = clanDetails(game, "wol", closed);
			assertTrue(texts(wolves).contains("|Invite only"));
			click(game, btn(wolves, ActionType.CLAN_JOIN));
			request(game, "Let me in");
			// The leader receives the join request as a clan-chat message of type 9, with the
			// typed text and the asker's id.
			ChatMessage asked = leader.chat(9);
			assertEquals("Let me in", asked.getText());
			assertEquals(game.userId, asked.getSenderId());
			// Asking to join an invite-only clan does not make the player a member, so the
			// village's clan id stays 0.
			assertEquals(0, game.village().getClanId());

			ClanJoinPanel details = clanDetails(game, "drag", open);
			assertEquals("Dragons", details.getClanName());
			assertTrue(texts(details).contains("|Anyone can join"));
			click(game, btn(details, ActionType.CLAN_JOIN));
			assertTrue(game.runUntil(() -> game.village().getClanId() == open, 20000));
		}
	}

	/** A closed clan created for the globals' 40000 gold, held by the village's storages, then edited to open; the pickers name each type. */
	@Test
	public void clanIsCreatedForItsGoldAndEdited() throws Exception {
		try (GameHarness game = new GameHarness(); Mate mate = new Mate(game, "Watcher")) {
			Village played = store(game, "Founder", 3, 1);
			// A fixed seed keeps the storage spots the same on every run.
			Random spots = new Random(7);
			// Adds level-1 gold storages until the village's gold capacity reaches 40000, so the
			// village can hold all the gold that creating the clan takes.
			while (played.getResourceCapacity(ResourceType.Gold) < 40000) {
				Structure storage = BuildingFactory.createBuilding(BuildingType.GoldStorage);
				storage.getTracker().setLevel(1);
				played.placeRandomly(storage, spots);
				played.addObject(storage);
			}
			played.setResourceAmount(ResourceType.Gold, 40000);
			keep(game, played);
			enter(game);
			ClanSearchScreen clans = openClans(game);
			// The creation form starts on "Anyone can join". Each CLAN_TYPE_NEXT steps to the next
			// type: join type 1, then 2, then 3 (Closed).
			click(game, btn(clans, MainMenuItem.CREATE_CLAN));
			assertTrue(texts(clans).contains("|Anyone can join"));
			click(game, btn(clans, ButtonAction.CLAN_TYPE_NEXT));
			assertTrue(texts(clans).contains("|Invite only"));
			click(game, btn(clans, ButtonAction.CLAN_TYPE_NEXT));
			assertTrue(texts(clans).contains("|Closed"));
			type(game, R.id.clan_name_input, "Vikings");
			type(game, R.id.clan_description_input, "We raid");
			// Creating the clan costs the 40000 gold set above, so the balance checked below drops
			// to 0.
			click(game, btn(clans, ActionType.CLAN_CREATE_COST));
			assertTrue(game.runUntil(() -> game.village().getClanId() != 0, 20000));
			long clan = game.village().getClanId();
			assertEquals("Vikings", game.village().getClanName());
			assertEquals(ClanTitle.Leader, game.village().getClanMembers());
			assertEquals(0, game.village().getResourceAmount(ResourceType.Gold));
			assertEquals("We raid", mate.clan(clan).getDescription());
			// The stored value is the join type chosen on the form. It is 3 (Closed), the same
			// value the Bears clan was created with.
			assertEquals(3, mate.clan(clan).getLeague());

			ClanMembersPanel mine = myClan(game, clan);
			assertTrue(texts(mine).contains("|Closed"));
			click(game, btn(mine, ActionType.CLAN_EDIT));
			ClanEditScreen edit = find(clans, ClanEditScreen.class, e -> shown(e));
			assertTrue(texts(edit).contains("|Closed"));
			// One NEXT from Closed wraps back to the first type. That is why the saved value
			// checked below is 1.
			click(game, btn(edit, ButtonAction.CLAN_TYPE_NEXT));
			type(game, R.id.clan_description_input, "Open now");
			click(game, btn(edit, ActionType.CLAN_EDIT_SAVE));
			// The edit screen is hidden once the server has accepted the save, so it is safe to
			// read the stored clan after this.
			assertTrue(game.runUntil(() -> !shown(edit), 20000));
			ClanData kept = mate.clan(clan);
			assertEquals("Open now", kept.getDescription());
			assertEquals(1, kept.getLeague());
		}
	}

	/** A clan's required trophies: one asking more than the player's refuses, one asking as many admits. */
	@Test
	public void clanAdmitsOnlyPlayersWithItsTrophies() throws Exception {
		try (GameHarness game = new GameHarness(); Mate high = new Mate(game, "High"); Mate even = new Mate(game, "Even")) {
			// Giants asks for 31 trophies and Equals for 30. The player ends up with exactly 30
			// trophies, so 30 < 31 is refused and 30 >= 30 is admitted.
			long higher = high.createClan("Giants", 1, 31), same = even.createClan("Equals", 1, 30);
			Village played = store(game, "Climber", 3, 1);
			played.addPoints(30);
			keep(game, played);
			// The mate "High" gets a copy of the player's village, so the player's own connection
			// has something to attack below.
			game.server.setVillage(high.id, played.save().toByteArray());
			try (Mate self = new Mate(game, game.userId, game.token)) {
				self.attack(high.id, 30); // the server's count of the player's trophies
			}
			enter(game);
			click(game, btn(clanDetails(game, "gia", higher), ActionType.CLAN_JOIN));
			assertTrue(VillageJobsTest.shows(game, "Clan trophies too low"));
			assertEquals(0, game.village().getClanId());
			click(game, btn(clanDetails(game, "equ", same), ActionType.CLAN_JOIN));
			assertTrue(game.runUntil(() -> game.village().getClanId() == same, 20000));
		}
	}

	/** Accepting a request, clan chat, promotion, clan mail. */
	@Test
	public void leaderAcceptsARequestChatsPromotesAndMails() throws Exception {
		try (GameHarness game = new GameHarness(); Mate asker = new Mate(game, "Asker")) {
			long clan = leadClan(game, "Chief", "Vikings");
			ClanChatScreen chat = openChat(game);
			// The asker sends a join request with a message. The leader's chat panel then shows a
			// shown widget with the ACCEPT action.
			asker.send(231, ObjectFactory.joinClan(clan, "Let me in"));
			asker.await(232);
			assertTrue(game.runUntil(() -> any(chat, b_2.class, w -> shown(w) && ActionType.ACCEPT.equals(actionOf(w))), 20000));
			chatClick(game, btn(chat, ActionType.ACCEPT));
			// The asker is told it was accepted through a push whose id field is the clan's id.
			byte[] joined = asker.await(1005);
			assertEquals(clan, Achievement.PARSER.parseFrom(joined, 0, joined.length).getId());

			type(game, R.id.chat_input, "Welcome aboard");
			chatClick(game, btn(chat, ActionType.CHAT_SEND));
			assertEquals("Welcome aboard", asker.chat(1).getText());
			assertTrue(game.runUntil(() -> texts(chat).contains("Welcome aboard"), 20000));

			ClanMembersPanel mine = myClan(game, clan);
			memberMenu(game, mine, asker.id);
			// Promotes the asker. The confirmation dialog's OK has to be pressed before the server
			// applies the change.
			click(game, btn(mine, ActionType.TITLE_UP_TO_ELDER));
			click(game, btn(game.actions(), ActionType.COMMON_OK_BUTTON));
			assertEquals(asker.id, asker.chat(7).getSenderId());
			// After the promotion the asker's stored role is 2. role returns -1 for an id that is
			// not among the members.
			assertEquals(2, role(asker.clan(clan), asker.id));

			click(game, btn(myClan(game, clan), ActionType.SEND_MAIL));
			request(game, "War tonight");
			// Clan mail arrives as an inbox notice of level 4. Its title is the sender's name and
			// its description is the mail's text.
			AccountInfo mail = asker.notice(4);
			assertEquals("War tonight", mail.getDescription());
			assertEquals("Chief", mail.getTitle());
		}
	}

	/** Kick with a message, disband with a message to the members. */
	@Test
	public void leaderKicksAMemberThenDisbandsTheClan() throws Exception {
		try (GameHarness game = new GameHarness(); Mate kicked = new Mate(game, "Kicked"); Mate member = new Mate(game, "Member")) {
			long clan = leadClan(game, "Chief", "Vikings");
			// Both mates join the open clan directly and wait for the reply, so both are members
			// before the member panel is opened.
			for (Mate m : new Mate[] { kicked, member }) {
				m.send(211, ObjectFactory.createClanJoinRequest(clan));
				m.await(212);
			}
			ClanMembersPanel mine = myClan(game, clan);
			memberMenu(game, mine, kicked.id);
			click(game, btn(mine, ActionType.KICK_OFF));
			request(game, "Out you go");
			assertEquals("Out you go", kicked.notice(2).getDescription());
			// After the kick the clan keeps the leader and the one remaining member, which makes
			// 2.
			assertEquals(2, member.clan(clan).getMembers().size());

			// For the leader, CLAN_LEAVE followed by OK and a message disbands the clan. The
			// remaining member gets a level-3 notice with that message.
			click(game, btn(myClan(game, clan), ActionType.CLAN_LEAVE));
			click(game, btn(game.actions(), ActionType.COMMON_OK_BUTTON));
			request(game, "Farewell");
			assertTrue(game.runUntil(() -> game.village().getClanId() == 0, 20000));
			assertEquals("Farewell", member.notice(3).getDescription());
			// The server returns id 0 for a clan that no longer exists.
			assertEquals(0, member.clan(clan).getId());
		}
	}

	/** The castle's troop request with its text, and another before its cooldown ends, paid in gems. */
	@Test
	public void castleAsksTheClanForTroopsAndAgainForGems() throws Exception {
		try (GameHarness game = new GameHarness(); Mate member = new Mate(game, "Member")) {
			long clan = leadClan(game, "Chief", "Vikings");
			member.send(211, ObjectFactory.createClanJoinRequest(clan));
			member.await(212);
			VillageJobsTest.select(game, BuildingType.ClanCastle);
			click(game, VillageJobsTest.button(game, ActionType.CLAN_REQUEST));
			request(game, "Need troops");
			assertEquals("Need troops", member.chat(5).getText());
			// The castle request has been taken once the village's donation tracker shows time
			// remaining. That remaining time is the cooldown the second request below skips.
			assertTrue(game.runUntil(() -> game.village().getDonations().getRemaining() > 0, 20000));

			int gems = game.village().getResourceAmount(ResourceType.Gem);
			game.screens().getVillageEditor().clearSelection(); // (the castle's bubble is still the one from before the request)
			game.frames(30);
			VillageJobsTest.select(game, BuildingType.ClanCastle);
			// During the cooldown the castle's bubble offers CLAN_REQUEST_NOW. Its gem cost is
			// confirmed through TREASURE_COST before the new request text is typed.
			VillageJobsTest.tapBubble(game, ActionType.CLAN_REQUEST_NOW);
			// While the castle is not full, the FULL button must be absent.
			assertEquals(null, VillageJobsTest.button(game, ActionType.CLAN_REQUEST_FULL));
			click(game, btn(game.actions(), ActionType.TREASURE_COST));
			request(game, "More please");
			assertEquals("More please", member.chat(5).getText());
			assertTrue(game.village().getResourceAmount(ResourceType.Gem) < gems);
		}
	}

	/** Donated troops received into the castle until it is full, then leaving. */
	@Test
	public void memberGetsDonatedTroopsAndLeaves() throws Exception {
		try (GameHarness game = new GameHarness(); Mate donor = new Mate(game, "Donor")) {
			long clan = donor.createClan("Vikings", 1, 0);
			store(game, "Asker", 3, 1);
			try (Mate self = new Mate(game, game.userId, game.token)) {
				self.send(211, ObjectFactory.createClanJoinRequest(clan));
				self.await(212);
			}
			enter(game);
			VillageJobsTest.select(game, BuildingType.ClanCastle);
			click(game, VillageJobsTest.button(game, ActionType.CLAN_REQUEST));
			request(game, "Need troops");
			assertEquals(10, donor.chat(5).getMaxCount()); // the level 1 castle's room
			// Ten single-barbarian donations fill the level-1 castle's room of 10.
			for (int i = 0; i < 10; i++) {
				donor.send(263, ObjectFactory.createDonation(game.userId, TroopType.Barbarian.getIdValue(), donor.id));
				donor.await(264);
			}
			assertTrue(game.runUntil(() -> game.village().getClanData().getSide().getCountOf(TroopType.Barbarian) == 10, 20000));
			game.screens().getVillageEditor().clearSelection();
			game.frames(30);
			VillageJobsTest.select(game, BuildingType.ClanCastle);
			// Once the castle is full, its bubble has to be rebuilt. Selection is cleared and 30
			// frames pass first, so the bubble built here shows FULL instead of the request
			// button.
			assertTrue(game.runUntil(() -> VillageJobsTest.button(game, ActionType.CLAN_REQUEST_FULL) != null, 5000));
			assertEquals(null, VillageJobsTest.button(game, ActionType.CLAN_REQUEST_NOW));

			click(game, btn(myClan(game, clan), ActionType.CLAN_LEAVE));
			click(game, btn(game.actions(), ActionType.COMMON_OK_BUTTON));
			assertTrue(game.runUntil(() -> game.village().getClanId() == 0, 20000));
			// After the player leaves, only the donor is left in the clan.
			assertEquals(1, donor.clan(clan).getMembers().size());
		}
	}

	/** Donating from the army camps to a clan-mate's request. */
	@Test
	public void troopsAreDonatedToAClanMatesRequest() throws Exception {
		try (GameHarness game = new GameHarness(); Mate member = new Mate(game, "Member")) {
			Village played = store(game, "Donor", 3, 1);
			played.setTroopCount(TroopType.Barbarian, 1); // the barbarians' level
			// Every army camp in the stored village gets 5 barbarians, so the donor has troops to
			// give.
			for (Object o : played.getObjectList())
				if (o instanceof ArmyCamp) ((ArmyCamp) o).loadTroops(UnitSetMessage.newBuilder().setBuildingId(((ArmyCamp) o).getId())
						.addTypeId(TroopType.Barbarian.getIdValue()).addAmount(5).build());
			keep(game, played);
			// The same village is stored for the member too, so the member has a castle to receive
			// into.
			game.server.setVillage(member.id, played.save().toByteArray()); // the member's castle has room
			long clan = leadClan(game, null, "Vikings");
			member.send(211, ObjectFactory.createClanJoinRequest(clan));
			member.await(212);
			ClanChatScreen chat = openChat(game);
			// The member posts a troop request. The donor's chat panel then shows a DONATE widget
			// for it.
			member.send(261, ObjectFactory.requestTroops(0, "Need troops"));
			assertTrue(game.runUntil(() -> any(chat, b_2.class, b -> shown(b) && ActionType.DONATE.equals(actionOf(b))), 20000));
			chatClick(game, btn(chat, ActionType.DONATE));
			// Picks the barbarian entry in the donate panel, which sends one barbarian.
			click(game, find(game.actions(), TroopStatsPanel.class, t -> shown(t) && t.getStats() == TroopType.Barbarian));

			byte[] push = member.await(1002);
			// The receiver's push carries the member's id in its updatedAt field and the troop's
			// id in its level field.
			PlayerState given = PlayerStateList.PARSER.parseFrom(push, 0, push.length).getPlayers(0);
			assertEquals(member.id, given.getUpdatedAt());
			assertEquals(TroopType.Barbarian, TroopType.fromIdValue(given.getLevel()));
			// Expects 4 barbarians in the army after giving one of the 5 that were loaded.
			assertTrue(game.runUntil(() -> game.village().getTroopCapacity().getCountOf(TroopType.Barbarian) == 4, 20000));
		}
	}

	/** A defense, with the time since it, and a clan mail in the battle log; the top players and clans. */
	@Test
	public void battleLogAndRankingsShowTheRivalWhoAttacked() throws Exception {
		try (GameHarness game = new GameHarness(); Mate rival = new Mate(game, "Champion")) {
			long clan = rival.createClan("Kings", 1, 0);
			store(game, "Ranked", 3, 1);
			try (Mate self = new Mate(game, game.userId, game.token)) {
				self.send(211, ObjectFactory.createClanJoinRequest(clan));
				self.await(212);
			}
			// The rival's mail and attack are in place before the player enters, so both logs load
			// together with the village.
			rival.send(303, ObjectFactory.sendMail("Good game"));
			rival.attack(game.userId, 10);
			enter(game); // the battle-log button shows once the logs are in
			assertTrue(game.runUntil(() -> any(game.screens().getHomeScreen(), b_2.class, a -> shown(a) && ActionType.BATTLE_LOG.equals(actionOf(a))), 20000));
			// Clock is shared by every test in the run, so the shift made here is undone after the
			// timer label has been checked.
			Clock.setTime(Clock.now() + 140 * 60000L); // 2h 20m later
			click(game, btn(game.screens().getHomeScreen(), ActionType.BATTLE_LOG));
			assertTrue(game.runUntil(() -> texts(game.actions()).contains("Champion"), 20000));
			// 140 minutes is 2h 20m. Only the "2h 2" prefix of the timer label is matched.
			assertTrue(texts(game.actions()).contains("|Timer 2h 2"));
			Clock.setTime(Clock.now() - 140 * 60000L); // back, for the tests after this one
			click(game, btn(game.actions(), MainMenuItem.INBOX));
			assertTrue(game.runUntil(() -> texts(game.actions()).contains("Good game"), 20000));

			click(game, btn(game.screens().getHomeScreen(), ActionType.CROWN_RANKING));
			b_2 ranking = find(game.actions(), com.zenvonia.clashofclans.ui.panel.RankingDialog.class, d -> shown(d));
			// Ranking rows carry the player's id in their timestamp field. Both the rival and the
			// player must be listed.
			assertTrue(game.runUntil(() -> any(ranking, MailButton.class, b -> shown(b) && b.getTimestamp() == rival.id), 20000));
			assertTrue(any(ranking, MailButton.class, b -> shown(b) && b.getTimestamp() == game.userId));
			click(game, btn(ranking, MainMenuItem.TOP_CLANS));
			// The top-clans tab lists clans by id through the same getter the search rows use.
			assertTrue(game.runUntil(() -> any(ranking, SlotButton.class, b -> shown(b) && b.getPlayerId() == clan), 20000));
		}
	}

	// ---- driving

	/** The player (a new one, level 3 with clan castle 1, unless name is null) leads a clan the server keeps, in its village: the clan's id. */
	static long leadClan(GameHarness game, String name, String clanName) throws Exception {
		// With a null name the caller must already have stored the village. The clan is then
		// created in whatever the server keeps.
		if (name != null) store(game, name, 3, 1);
		long clan;
		// The clan is created from a second connection signed into the player's own account,
		// before the client enters. The village therefore loads already leading it.
		try (Mate self = new Mate(game, game.userId, game.token)) {
			clan = self.createClan(clanName, 1, 0);
		}
		enter(game);
		assertEquals(clan, game.village().getClanId());
		return clan;
	}

	/** The clan screen on the player's own clan, its details loaded. */
	static ClanMembersPanel myClan(GameHarness game, long clan) {
		ClanSearchScreen clans = openClans(game);
		// Only a members panel sitting directly under the search screen counts. The details panel
		// for other clans is left out by its class.
		ClanMembersPanel mine = find(clans, ClanMembersPanel.class, p -> p.getParent() == clans && !(p instanceof ClanJoinPanel));
		assertTrue(game.runUntil(() -> mine.getClanId() == clan && shown(mine), 20000));
		return mine;
	}

	/**
	 * Waits until the member's row (a shown MailLabel keyed by the member's id) is listed, then
	 * taps it. That opens the per-member menu that holds the title, kick and mail actions.
	 */
	static void memberMenu(GameHarness game, ClanMembersPanel panel, long memberId) {
		assertTrue(game.runUntil(() -> any(panel, MailLabel.class, l -> shown(l) && l.getTimestamp() == memberId), 20000));
		click(game, find(panel, MailLabel.class, l -> l.getTimestamp() == memberId));
	}

	/** The request dialog's text typed in its field, then OK. */
	static void request(GameHarness game, String text) {
		type(game, R.id.request_input, text);
		click(game, btn(game.actions(), ActionType.REQUEST_OK_BUTTON));
	}

	static void type(GameHarness game, int field, String text) {
		EditText edit = (EditText) game.activity.findViewById(field);
		// Typing into a field that is not shown fails here, so a dialog that never opened the
		// field is caught at once.
		assertEquals(View.VISIBLE, edit.getVisibility());
		edit.setText(text);
	}

	static int role(ClanData clan, long memberId) {
		// Goes through the stored members for the one with this id and returns its role, or -1 if
		// the id is not among them.
		for (PlayerEvent m : clan.getMembers()) if (m.getTimestamp() == memberId) return m.getRole();
		return -1;
	}

	/** The clan found by name and its row tapped: the details panel, loaded. */
	static ClanJoinPanel clanDetails(GameHarness game, String query, long clan) {
		ClanSearchScreen search = openClans(game);
		// Switches to the search tab, searches for the query, and waits for a row with the clan's
		// id before tapping it. The first matching row is used.
		click(game, btn(search, MainMenuItem.SEARCH_CLAN));
		type(game, R.id.clan_search_input, query);
		click(game, btn(search, ActionType.CLAN_SEARCH));
		assertTrue(game.runUntil(() -> any(search, SlotButton.class, b -> shown(b) && b.getPlayerId() == clan), 20000));
		click(game, find(search, SlotButton.class, b -> b.getPlayerId() == clan));
		ClanJoinPanel details = find(search, ClanJoinPanel.class, p -> true);
		assertTrue(game.runUntil(() -> details.getClanId() == clan && shown(details), 20000));
		return details;
	}

	static ClanSearchScreen openClans(GameHarness game) {
		// The clan button sits in the chat layer, so the chat panel is opened first to make it
		// reachable.
		openChat(game);
		chatClick(game, btn(game.screens().getInputLayer(), ButtonAction.USER_CLAN));
		return find(game.actions(), ClanSearchScreen.class, s -> shown(s));
	}

	static ClanChatScreen openChat(GameHarness game) {
		click(game, btn(game.screens().getHomeScreen(), ActionType.CHAT));
		return find(game.screens().getInputLayer(), ClanChatScreen.class, c -> true);
	}

	static String texts(Object root) {
		StringBuilder b = new StringBuilder();
		// Each shown label adds '|' and then its content, in tree order. For labels "Closed" and
		// "x" the result is "|Closed|x", so contains("|Closed") checks for a label that starts
		// with that text.
		for (Object a : all(root)) if (a instanceof LabelActor && shown((b_2) a)) b.append('|').append(((LabelActor) a).C());
		return b.toString();
	}

	/** On the stage and visible with all its parents. */
	static boolean shown(b_2 actor) {
		// An actor counts as hidden if it or any ancestor is invisible. It also has to be attached
		// to a stage.
		for (com.badlogic.gdx.scenes.scene2d.Actor a = actor; a != null; a = a.getParent())
			if (!a.isVisible()) return false;
		return actor.getStage() != null;
	}

	static void start(GameHarness game, String name, int level, int castleLevel) throws Exception {
		store(game, name, level, castleLevel);
		enter(game);
	}

	/** A played account as the server keeps it, with its id, experience level and clan-castle level. */
	static Village store(GameHarness game, String name, int level, int castleLevel) throws Exception {
		// The account is stored under the harness's user id, so enter signs in as the same player.
		Village played = game.storePlayedAccount(name);
		played.setId(game.userId);
		played.setLevel(level);
		for (Object o : played.getObjectList())
			if (o instanceof Structure && ((Structure) o).getType() == BuildingType.ClanCastle)
				((Structure) o).getTracker().setLevel(castleLevel);
		keep(game, played);
		return played;
	}

	static void keep(GameHarness game, Village played) {
		// Saves the village as the server's copy for the player. Any change made after this needs
		// another keep before enter.
		game.server.setVillage(game.userId, played.save().toByteArray());
	}

	static void enter(GameHarness game) {
		// Signs in with the stored id and token, and waits up to 60 seconds for the village. The
		// 30 frames afterwards let the HUD settle before the first tap.
		game.start(game.userId, game.token);
		assertTrue(game.runUntil(game::inVillage, 60000));
		game.frames(30);
	}

	static List<Object> all(Object root) {
		List<Object> open = new ArrayList<>();
		// If the root is an l, the walk starts from its getRoot(). Otherwise it starts from the
		// root itself.
		open.add(root instanceof l ? ((l) root).getRoot() : root);
		// Breadth-first: the list grows while it is read, so children are added level by level. A
		// root A with children B and C, where B has child D, gives A, B, C, D. find therefore
		// returns the shallowest match.
		for (int i = 0; i < open.size(); i++)
			if (open.get(i) instanceof Group) for (Object c : ((Group) open.get(i)).getChildren()) open.add(c);
		return open;
	}

	@SuppressWarnings("unchecked")
	static <T> T find(Object root, Class<T> type, Predicate<T> test) {
		// Throws an AssertionError, not null, when nothing matches, so a missing widget fails at
		// the lookup.
		for (Object a : all(root)) if (type.isInstance(a) && test.test((T) a)) return (T) a;
		throw new AssertionError("no " + type.getSimpleName() + " found");
	}

	static <T> boolean any(Object root, Class<T> type, Predicate<T> test) {
		return all(root).stream().anyMatch(a -> type.isInstance(a) && test.test(type.cast(a)));
	}

	/** The first shown widget under root that sends the action (or opens the tab). */
	static b_2 btn(Object root, Object action) {
		// action can be an ActionType, a MainMenuItem or a ButtonAction. It is compared with
		// equals against whatever actionOf reports.
		return find(root, b_2.class, a -> shown(a) && action.equals(actionOf(a)));
	}

	static Object actionOf(Object widget) {
		Object action = null;
		// Tries each getter in order and keeps the first non-null value. Once a value is found,
		// later getters are not called. A widget that has none of them gives null.
		for (String getter : new String[] { "getActionType", "getAction", "getCategory" })
			try {
				if (action == null) action = widget.getClass().getMethod(getter).invoke(widget);
			} catch (ReflectiveOperationException e) {
				// not a widget of that kind
			}
		return action;
	}

	/** A tap on a HUD or panel widget, routed by the action controller as a touch is. */
	static void click(GameHarness game, b_2 actor) {
		// Action widgets on the HUD go through the home screen's own handler. Every other widget
		// gets a click event from the action controller. Twenty frames then let the effects run.
		if (actor instanceof ActionWidget && actor.isDescendantOf(game.screens().getHomeScreen().getRoot()))
			game.screens().getHomeScreen().handleActionWidget((ActionWidget) actor);
		else
			game.actions().fireClickEvent(actor, ClickKind.CLICKED);
		game.frames(20);
	}

	/** A tap on a widget of the chat panel, routed by the chat layer. */
	static void chatClick(GameHarness game, b_2 actor) {
		// Chat-panel widgets are routed by the input layer, not the action controller.
		game.screens().getInputLayer().dispatchClickEvent(actor, ClickKind.CLICKED);
		game.frames(20);
	}

	/** Another player, signed in from its own connection, who gets the server's pushes. */
	static final class Mate implements AutoCloseable {
		/**
		 * Set from the login reply or the given account, once sign-in has finished.
		 */
		long id;
		private final Socket socket;
		private final DataOutputStream out;
		/**
		 * Pushed frames as {type, body} pairs, in arrival order. The reader thread adds to the
		 * list and await removes from it, both while holding the list's lock.
		 */
		private final List<Object[]> frames = new ArrayList<>();

		/** Signs an existing account in on its own connection. */
		Mate(GameHarness game, long account, String secret) throws Exception {
			this(game);
			// Frame type 1 signs in with the account and secret. The reply has type 2.
			send(1, ObjectFactory.createSpellData(account, secret));
			await(2);
			id = account;
		}

		Mate(GameHarness game, String name) throws Exception {
			this(game);
			// Frame type 5 creates a new account with this name. Its id is read from the reply's
			// timestamp field.
			send(5, ObjectFactory.createHeroRename(name, 1, 0));
			byte[] login = await(6);
			id = Purchase.PARSER.parseFrom(login, 0, login.length).getTimestamp();
		}

		private Mate(GameHarness game) throws Exception {
			socket = new Socket("127.0.0.1", game.server.getPort());
			out = new DataOutputStream(socket.getOutputStream());
			DataInputStream in = new DataInputStream(socket.getInputStream());
			// A frame is three ints and then a body. The first int is the body length plus 8 for
			// the two ints after it, so a 12-byte body arrives with 20. The second int is skipped
			// and the third is the frame type.
			Thread reader = new Thread(() -> {
				try {
					while (true) {
						int length = in.readInt() - 8;
						in.readInt();
						int type = in.readInt();
						byte[] body = new byte[length];
						in.readFully(body);
						synchronized (frames) {
							frames.add(new Object[] { type, body });
							// Wakes any await that is waiting for a frame.
							frames.notifyAll();
						}
					}
				} catch (Exception e) {
					// closed
				}
			});
			// A daemon thread, so a blocked reader does not keep the test JVM running.
			reader.setDaemon(true);
			reader.start();
		}

		long createClan(String name, int joinType, int trophies) throws Exception {
			send(201, ObjectFactory.buildFacebookProfile(name, 1, "A clan", joinType, trophies));
			byte[] reply = await(202);
			// The reply's time field holds the new clan's id.
			return TypedValue.PARSER.parseFrom(reply, 0, reply.length).getTime();
		}

		/** A finished attack on the target's village that won these trophies (115, 121, 125). */
		void attack(long target, int trophies) throws Exception {
			// The three steps must run in this order, each waiting for its own reply: pick the
			// target, start the attack, then report a result worth these trophies.
			send(115, Replay.newBuilder().setCreationTime(target).build());
			await(116);
			send(121, ObjectFactory.attackStartParams(0));
			await(122);
			send(125, ObjectFactory.attackResultParams(100, 100, trophies, 50, 1, 1000));
			await(126);
		}

		/** The clan's details as the server keeps them (223). */
		ClanData clan(long clanId) throws Exception {
			send(223, ObjectFactory.createMine(clanId));
			byte[] reply = await(224);
			return ItemResponse.PARSER.parseFrom(reply, 0, reply.length).getRewards();
		}

		/** The next inbox notice of that level pushed to this player (1003). */
		AccountInfo notice(int level) throws Exception {
			while (true) {
				// Takes pushes of type 1003 and skips notices of other levels. If no matching
				// notice comes, await fails after 20 seconds.
				byte[] push = await(1003);
				for (AccountInfo n : AccountInfoList.PARSER.parseFrom(push, 0, push.length).getItemList())
					if (n.getLevel() == level) return n;
			}
		}

		/** The next clan-chat message of that type pushed to this player (1001). */
		ChatMessage chat(int type) throws Exception {
			while (true) {
				// Pushes of type 1001 whose messages are all of other types are used up and
				// dropped.
				byte[] push = await(1001);
				for (ChatMessage m : ChatMessageListResponse.PARSER.parseFrom(push, 0, push.length).getItems())
					if (m.getType() == type) return m;
			}
		}

		void send(int type, com.google.b.l body) throws Exception {
			byte[] data = body.toByteArray();
			// Locking on the stream keeps the header and body of one frame together when several
			// threads send.
			synchronized (out) {
				out.writeInt(data.length + 8);
				out.writeInt(1);
				out.writeInt(type);
				out.write(data);
				out.flush();
			}
		}

		/**
		 * Returns the oldest frame of this type and removes it, so each push is used once. Frames
		 * of other types stay for later calls. Waits at most 20 seconds in total, then throws an
		 * AssertionError.
		 */
		byte[] await(int type) throws Exception {
			long end = System.currentTimeMillis() + 20000;
			synchronized (frames) {
				while (true) {
					for (Object[] f : frames)
						if ((Integer) f[0] == type) {
							frames.remove(f);
							return (byte[]) f[1];
						}
					long left = end - System.currentTimeMillis();
					if (left <= 0) throw new AssertionError("no frame " + type);
					// wait releases the lock, so the reader can add frames while this call sleeps.
					frames.wait(left);
				}
			}
		}

		@Override
		public void close() throws Exception {
			// Closing the socket ends the reader thread through its failed read.
			socket.close();
		}
	}
}

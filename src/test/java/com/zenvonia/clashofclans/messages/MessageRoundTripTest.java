package com.zenvonia.clashofclans.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;
import java.util.Arrays;
import org.junit.Test;

/**
 * Messages built with their builders, written and parsed back keep every field: the village
 * snapshot, the login exchange, chat and a battle record.
 */
public class MessageRoundTripTest {

    private static <T extends com.google.b.l> T roundTrip(T message, com.google.b.w<T> parser) throws Exception {
        byte[] bytes = message.toByteArray();
        T back = parser.parseFrom(bytes, 0, bytes.length);
        assertArrayEquals(bytes, back.toByteArray());
        return back;
    }

    @Test
    public void villageSnapshotKeepsEverySection() throws Exception {
        ResourceAmount loot = ResourceAmount.newBuilder().setGems(250)
                .addGoldStored(LootItem.newBuilder().setId(0).setAmount(1000).build())
                .addGoldMine(LootItem.newBuilder().setId(1).setAmount(20).setAccumulatedTime(3600L).build())
                .addElixirStored(LootItem.newBuilder().setId(2).setAmount(900).build())
                .setGoldCollected(7).setElixirCollected(8).build();
        Command snapshot = Command.newBuilder()
                .add(ObjectSnapshot.newBuilder()
                        .addObject(ObjectRecord.newBuilder().setId(0).setType(1).build())
                        .addObject(ObjectRecord.newBuilder().setId(1).setType(5).setLevel(3).build()).build())
                .setGrid(ResourceEntryList.newBuilder().addItem(GridCellState.newBuilder().setId(1).setX(10).setY(12).build()).build())
                .setLoot(loot)
                .write(AssignmentList.builder().add(BuilderAssignment.builder().setBuilderId(4).setTargetId(1).build()).build())
                .setProgressReport(ProgressReport.newBuilder().addEntries(SaveData.newBuilder().setId(6).setStartTime(10L).setDuration(20L).build())
                        .setStartTime(1L).setEndTime(2L).setDuration(3L).setSampleCount(4).build())
                .write(UpgradeStateList.newBuilder().addStates(UpgradeMessage.newBuilder().setId(1).setStartTime(5L).setEndTime(6L).build()).build())
                .write(BuilderSnapshot.builder().add(BuilderSave.newBuilder().setBuildingId(1).setStartTime(7L).setEndTime(8L).build()).build())
                .writeArmy(ArmyState.newBuilder().addTroopCount(TroopCountMessage.newBuilder().setType(1000).setCount(12))
                        .addArmyCamp(UnitSetMessage.newBuilder().setBuildingId(3).addTypeId(1000).addAmount(12).build())
                        .addBarracks(TrainingQueueState.newBuilder().setBuildingId(2).addTroopTypes(1001).addTroopCounts(5).setElapsedTime(900L).build())
                        .addResearch(TroopResearchMessage.newBuilder().setType(1002).setStartTime(1L).setEndTime(2L).build())
                        .addTroopLevel(TroopLevelMessage.newBuilder().setType(1000).setLevel(2)).setHousingSpace(20).build())
                .write(ClanSnapshot.newBuilder().setSelected(2).addItemIds(2).setLevel(4).setMinLevel(30).setTimestamp(99L)
                        .addEntries(ClanEntry.newBuilder().setId(26).setLevel(1)
                                .setProducer(SpellDataMessage.newBuilder().setStartTime(3L).setEndTime(4L).build()).setRestoreRemaining(50L).build()).build())
                .write(ClanProto.newBuilder().setClanId(8L).setClanName("Clan").setClanBadge(3).setClanTitle(2)
                        .setCastleTroops(CastleTroopsProto.newBuilder().addTypeId(1000).addLevel(2).addAmount(3).build())
                        .setDonation(DonationProto.newBuilder().setStart(11L).setEnd(12L)).setDonatedSpace(5).setReceivedSpace(6).build())
                .setResourceRequirementList(ResourceRequirementList.newBuilder().addAllItem(Arrays.asList(
                        ResourceRequirement.newBuilder().setMissionNumber(3).setStars(2).setLoot(loot).setCollected(1).build())).build())
                .add(SpellMessage.newBuilder().addAllEntries(Arrays.asList(
                        ReadStream.newWriter().writeId(4).writeVisible(true).writeInt(9).build())).build())
                .add(ShieldMessage.newBuilder().setShieldOneEnd(86400000L).build())
                .write(BattleStats.builder().setPoints(400).setGoldLoot(1500).build())
                .write(BattleStatsData.newBuilder().setTotalStars(6).setStarStreak(2).build())
                .writeStorage(StorageState.newBuilder().setProgress(ClientStateReport.newBuilder().setRank(3)
                        .addItems(ItemFlags.newBuilder().setCode(7).setLocked(true).build()).addNames("pack").build()).build())
                .setId(77L).setName("Village").setClockTime(123456789L).setTutorialDone(true).setFacebookLinked(true)
                .build();

        Command back = roundTrip(snapshot, Command.PARSER);

        assertTrue(back.isValid());
        ObjectRecord second = back.getObjects().getObjectList().get(1);
        assertEquals(1, second.getId());
        assertEquals(5, second.getType());
        assertEquals(3, second.getLevel());
        assertEquals(1, back.getObjects().getObjectList().get(0).getLevel());
        assertEquals(12, back.getGrid().getItem(0).getY());
        assertEquals(3600L, back.getResources().getGoldMineList().get(0).getAccumulatedTime());
        assertEquals(900, back.getResources().getElixirStoredList().get(0).getAmount());
        assertEquals(1, back.getBuilders().getAssignments().get(0).getTargetId());
        assertEquals(20L, back.getObstacles().getEntries(0).getDuration());
        assertEquals(6L, back.getArmy().getStatesList().get(0).getEndTime());
        assertEquals(8L, back.getRegistry().getSaves().get(0).getEndTime());
        ArmyState camps = back.getCamps();
        assertEquals(12, camps.getTroopCounts().get(0).getCount());
        assertEquals(12, camps.getArmyCamps().get(0).getAmount(0));
        assertEquals(5, camps.getBarracks().get(0).getTroopCounts(0));
        assertEquals(1002, camps.getResearch().get(0).getType());
        assertEquals(2, camps.getTroopLevels().get(0).getLevel());
        assertEquals(20, camps.getHousingSpace());
        assertEquals(30, back.getHeroes().getCount());
        assertEquals(4L, back.getHeroes().getEntriesList().get(0).getProducer().getEndTime());
        assertEquals("Clan", back.getClan().getClanName());
        assertEquals(3, back.getClan().getCastleTroops().getAmount(0));
        assertEquals(12L, back.getClan().getDonation().getEnd());
        ResourceRequirement mission = back.getMissions().getItem(0);
        assertEquals(3, mission.getMissionNumber());
        assertEquals(1000, mission.getLoot().getGoldStoredList().get(0).getAmount());
        ReadStream task = back.getSpells().getEntryList().get(0);
        assertEquals(4, task.getTaskId());
        assertTrue(task.isStarted());
        assertEquals(9, task.readInt());
        assertFalse(back.getShield().hasProtectionEnd());
        assertEquals(86400000L, back.getShield().getShieldOneEnd());
        assertEquals(1500, back.getBattle().getGoldLoot());
        assertEquals(2, back.getStats().getStarStreak());
        assertEquals("pack", back.getStorage().getProgress().getNamesList().get(0));
        assertTrue(back.getStorage().getProgress().getItems(0).getLocked());
        assertEquals(77L, back.getId());
        assertEquals("Village", back.getName());
        assertEquals(123456789L, back.getClockTime());
        assertTrue(back.getFacebookLinked());

        // A mission layout drops its loot through toBuilder(); everything else stays.
        Command emptied = Command.parseFrom(back.toBuilder().clearLoot().build().toByteString());
        assertFalse(emptied.hasResources());
        assertEquals("Village", emptied.getName());
        // An empty reply (a new account) is no village.
        assertFalse(Command.PARSER.parseFrom(new byte[0], 0, 0).isValid());
    }

    @Test
    public void loginRequestAndRepliesKeepTheirFields() throws Exception {
        SpellData signIn = roundTrip(SpellData.newBuilder().setId(42L).setName("player").build(), SpellData.PARSER);
        assertEquals(42L, signIn.getId());
        assertEquals("player", signIn.getName());

        SignInResponse signedIn = roundTrip(SignInResponse.newBuilder().setType(0).setFirstLogin(true).setNewAccount(true).build(),
                SignInResponse.PARSER);
        assertTrue(signedIn.isFirstLogin());
        assertTrue(signedIn.isNewAccount());

        Purchase login = roundTrip(Purchase.newBuilder().setType(0).setTimestamp(42L).setName("player").setDescription("mail")
                .setAmount(-5L).setLevel(2).setCount(300).build(), Purchase.PARSER);
        assertEquals(42L, login.getTimestamp());
        assertEquals("player", login.getName());
        assertEquals("mail", login.getDescription());
        assertEquals(-5L, login.getAmount());
        assertEquals(2, login.getLevel());
        assertEquals(300, login.getCount());

        Attachment village = roundTrip(Attachment.newBuilder().setType(0).setData(Command.newBuilder().setId(42L).build().toByteString())
                .setEndTime(60000L).build(), Attachment.PARSER);
        assertEquals(42L, Command.parseFrom(village.getData()).getId());
        assertEquals(60000L, village.getEndTime());
    }

    @Test
    public void replyWithoutItsRequiredCodeIsRejected() throws Exception {
        try {
            Purchase.newBuilder().setName("player").build();
            fail("built without a type");
        } catch (UninitializedMessageException expected) {
        }
        byte[] bytes = Purchase.newBuilder().setName("player").buildPartial().toByteArray();
        try {
            Purchase.PARSER.parseFrom(bytes, 0, bytes.length);
            fail("parsed without a type");
        } catch (InvalidProtocolBufferException expected) {
        }
    }

    @Test
    public void chatMessagesKeepTheirFields() throws Exception {
        Achievement sent = roundTrip(Achievement.newBuilder().setName("hello").build(), Achievement.PARSER);
        assertEquals("hello", sent.getName());

        ChatMessage request = ChatMessage.newBuilder().setType(3).setSenderId(5L).setTargetId(6L).setTime(7L).setEntryId(8L)
                .setSenderName("donor").setText("need troops").setRole(2).setCount(4).setMaxCount(20).setRequestCount(10)
                .addMembers(PlayerState.newBuilder().setUpdatedAt(6L).setLevel(1000).setRank(2).setExperience(5L)
                        .setNickname("donor").setCoins(0L).build()).build();
        BuildingListResponse list = roundTrip(BuildingListResponse.newBuilder().setType(0).addChats(request).build(),
                BuildingListResponse.PARSER);
        ChatMessage back = list.getChats().get(0);
        assertEquals(6L, back.getTargetId());
        assertEquals("need troops", back.getText());
        assertEquals(10, back.getRequestCount());
        assertEquals("donor", back.getMembers().get(0).getNickname());
        assertEquals(1000, back.getMembers().get(0).getLevel());

        ClanChatMessage clanChat = ClanChatMessage.newBuilder().setType(1).setSenderId(5L).setCreatedTime(1000L).setSenderName("me")
                .setTimestamp(9L).setText("hi clan").setClanFlagIndex(4).setClanName("Clan").build();
        ClanChatMessage clanBack = roundTrip(TroopListResponse.newBuilder().setType(0).addItems(clanChat).build(),
                TroopListResponse.PARSER).getItems().get(0);
        assertEquals(1000L, clanBack.getCreatedTime());
        assertEquals("hi clan", clanBack.getText());
        assertEquals("Clan", clanBack.getClanName());
        assertEquals(4, clanBack.getClanFlagIndex());
    }

    @Test
    public void battleRecordKeepsTheArmyReplayAndResult() throws Exception {
        BattleInfo sides = BattleInfo.newBuilder().setAttackerId(1L).setAttackerName("a").setAttackerClanId(2L).setAttackerClanName("ac")
                .setAttackerClanBadge(3).setAttackerLevel(4).setAttackerScore(5).setDefenderId(6L).setDefenderName("d")
                .setDefenderClanId(7L).setDefenderClanName("dc").setDefenderClanBadge(8).setDefenderLevel(9).setDefenderScore(10).build();
        PackedIntsMessage army = PackedIntsMessage.newBuilder().addCostIds(1000).addCostValues(1).addCostCounts(20)
                .setHeroId(1).setHeroSlot(2).setHeroTotal(3).setHeroHitpoints(400).addSpellIds(26).addAvailableSpells(2)
                .addRemainingSpells(1).setActive(true).addUsedSpells(1).addRequiredSpellIds(26).setReady(true).build();
        UnitData record = UnitData.newBuilder().setStartTime(100L).setEndTime(200L).setBattleInfo(sides).setStats(army)
                .setReplay(ReplayData.newBuilder().setPayload(Command.newBuilder().setId(6L).build().toByteString())
                        .addEntries(Replays.newBuilder().setTimestamp(150L).setUnitType(1000).setX(3).setY(4).setLevel(2).build()).build())
                .setResult(ResultData.newBuilder().setGold(300).setElixir(400).setGridX(5).setGridY(6).setLevel(1).build())
                .setSuspended(true).setVersion(2).build();

        UnitData back = roundTrip(VillageDataResponse.newBuilder().setType(0).addUnits(record).build(),
                VillageDataResponse.PARSER).getUnits().get(0);

        assertEquals("dc", back.getBattleInfo().getDefenderClanName());
        assertEquals(10, back.getBattleInfo().getDefenderScore());
        assertTrue(back.getStats().hasHero());
        assertEquals(400, back.getStats().getHeroHitpoints());
        assertEquals(Arrays.asList(20), back.getStats().getCostCounts());
        assertTrue(back.getStats().isReady());
        assertEquals(6L, Command.parseFrom(back.getReplay().getPayload()).getId());
        assertEquals(1000, back.getReplay().getEntries().get(0).getUnitType());
        assertEquals(400, back.getResult().getElixir());
        assertTrue(back.isSuspended());
        assertFalse(back.isDisabled());
        assertEquals(2, back.getVersion());

        BuildingActionMessage result = roundTrip(BuildingActionMessage.newBuilder().setGems(30).setCommand(201)
                .addMission(ResourceRequirement.newBuilder().setMissionNumber(1).setStars(3).build())
                .writeTroopType(1000).writeLevel(1).writeCount(15).writeHeroDeployed(true).setValue(350)
                .writeSpellId(26).writeSpellCount(1).writeQueueType(1001).writeQueueX(2).writeQueueY(3)
                .setSkillCooldown(skillCooldownWidth.newBuilder().setWon(true).setReward(50).addSpellType(26).addSpellCount(1).build())
                .build(), BuildingActionMessage.PARSER);
        assertEquals(201, result.getType());
        assertEquals(3, result.getResourceRequirement().getStars());
        assertEquals(350, result.getValue());
        assertEquals(50, result.getSkillCooldown().getReward());
    }
}

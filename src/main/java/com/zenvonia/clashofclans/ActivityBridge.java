/*
 * Translates calls from the game side, declared on GameContext, into Android work on the hosting
 * activity. Most UI requests become Handler messages: either empty messages whose what code
 * selects the action, or messages that carry a string or text in obj. Persistent values are kept
 * in several private SharedPreferences files (user, shop, heroType, battleCompleted,
 * outOfMemoryFile, setting, battle, grade). When storage permission is granted, the user id and
 * token are also mirrored to external storage through ShotStore. Load methods push what they read
 * into the ClientState, GameSessionState and ClanHolder singletons or into inherited fields, and
 * fall back to fixed defaults when a key is absent or reading throws.
 */
package com.zenvonia.clashofclans;

import android.content.SharedPreferences;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.badlogic.gdx.h;
import com.zenvonia.clashofclans.analytics.BattleEvent;
import com.zenvonia.clashofclans.analytics.BuildingType;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.analytics.FpsResult;
import com.zenvonia.clashofclans.analytics.HeroAction;
import com.zenvonia.clashofclans.analytics.TimerKind;
import com.zenvonia.clashofclans.analytics.TutorialStep;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.config.ProductCatalog;
import com.zenvonia.clashofclans.config.ShotStore;
import com.zenvonia.clashofclans.config.SlotRules;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.network.ConnectionError;
import com.zenvonia.clashofclans.notification.NotificationScheduler;
import com.zenvonia.clashofclans.session.ClanHolder;
import com.zenvonia.clashofclans.session.ClientState;
import com.zenvonia.clashofclans.state.GameSessionState;
import com.zenvonia.clashofclans.support.Log2;
import com.zenvonia.clashofclans.util.Clock;
import com.zenvonia.clashofclans.stats.AnalyticsManager;

/**
 * Setup order matters. setActivity must come first, because initNetworkManager passes the activity
 * to AnalyticsManager and almost every other method dereferences it. initResourceManager and
 * initNetworkManager must run before refreshResources and the analytics forwarders, which use
 * their fields without null checks.
 */
public class ActivityBridge extends GameContext
{
  /**
   * Token and id cached by saveUserToStorage so that saveUserToSdcard, which takes no arguments,
   * can write them.
   */
  private String userToken;
  private long userId;
  /**
   * Host activity. Its messageHandler receives every message code sent below, and its
   * is...EditTextEnable flags record which text inputs should currently be shown.
   */
  ClashOfClansActivity activity;
  protected NotificationScheduler resourceManager;
  protected AnalyticsManager networkManager;
  /**
   * Preference keys for the shop visit flags. saveShopSettings reads exactly four elements of its
   * array, pairing element j with key j. loadShopSettings indexes these keys up to the length of
   * GameSessionState.flags.
   */
  private static final String[] visitFlagKeys = { "hasVisit1", "hasVisit2", "hasVisit3", "hasVisit4" };

  public void setActivity(ClashOfClansActivity paramClashOfClansActivity)
  {
    this.activity = paramClashOfClansActivity;
  }

  public void initResourceManager()
  {
    this.resourceManager = new NotificationScheduler(this);
  }

  public void initNetworkManager()
  {
    // The manager is built with the activity set at this moment, so setActivity must already have
    // run; a later setActivity does not reach this manager.
    this.networkManager = new AnalyticsManager(this.activity, this);
  }

  @Override
  public void startNetworkManager()
  {
    // Throws a NullPointerException if initNetworkManager has not run; the same holds for
    // stopNetworkManager.
    this.networkManager.load();
  }

  @Override
  public void stopNetworkManager()
  {
    this.networkManager.save();
  }

  @Override
  public void initQualityLevel()
  {
    // i and j are the two values tested by the size check below, and l is the activity's
    // totalMemory; the quality level is chosen from these three values only.
    int i = h.b.c();
    int j = h.b.d();
    long l = this.activity.totalMemory;
    int k;
    // Screen is at least 480x800 in either orientation
    if (((i >= 480) && (j >= 800)) || ((i >= 800) && (j >= 480)))
      k = 1;
    else
      k = 0;
    GraphicsQuality localGraphicsQuality;
    // When the size check passes, totalMemory picks the level: 500 to 799 gives MIDDLE_QUALITY, 0
    // to 499 gives LOW_QUALITY, and 800 or more, or any negative value, gives HIGH_QUALITY. For
    // example 600 gives MIDDLE, 300 gives LOW and 1024 gives HIGH; failing the size check gives
    // LOW whatever the memory.
    if (k != 0)
    {
      if ((l >= 0L) && (l < 800L))
      {
        if ((l >= 500L) && (l < 800L))
          localGraphicsQuality = GraphicsQuality.MIDDLE_QUALITY;
        else
          localGraphicsQuality = GraphicsQuality.LOW_QUALITY;
      }
      else
        localGraphicsQuality = GraphicsQuality.HIGH_QUALITY;
    }
    else
      localGraphicsQuality = GraphicsQuality.LOW_QUALITY;
    this.quality = localGraphicsQuality;
    Log2.log("quality = " + this.quality);
  }

  public void refreshResources()
  {
    // Delegates to the NotificationScheduler created in initResourceManager; calling this before
    // that method throws a NullPointerException.
    this.resourceManager.scheduleAll();
  }

  public void postUserInfo(long paramLong, String paramString1, String paramString2)
  {
    // Without an attached activity the call is silently dropped; otherwise AddEventTask runs on
    // the UI thread with the id and both strings.
    if (this.activity != null)
      this.activity.runOnUiThread(new AddEventTask(this, paramLong, paramString1, paramString2));
  }

  @Override
  public void disableChatInput()
  {
    // Unlike disableChatInputIfEnabled, this clears the flag and sends the disable message even
    // when chat input was already off.
    this.activity.isChatEditTextEnable = false;
    sendChatEditMessage(false);
  }

  @Override
  public void enableEditTexts()
  {
    // Re-sends the enable code only for inputs whose flag is still true and changes no flag.
    // Paired with disableEditTexts, this hides and later restores exactly the same set of inputs.
    if (this.activity.isChatEditTextEnable)
      sendChatEditMessage(true);
    if (this.activity.isRequestEditTextEnable)
      sendRequestEditMessage(true);
    if (this.activity.isHeroNameEditTextEnable)
      sendHeroNameEditMessage(true);
    if (this.activity.isHeroRenameEditTextEnable)
      sendHeroRenameEditMessage(true);
    if (this.activity.isClanSearchEditTextEnable)
      sendClanSearchEditMessage(true);
    if (this.activity.isClanNameEditTextEnable)
      sendClanNameEditMessage(true);
    if (this.activity.isClanDescriptionEditTextEnable)
      sendClanDescriptionEditMessage(true);
  }

  @Override
  public void disableEditTexts()
  {
    // Sends disable codes but leaves every flag set, so a later enableEditTexts knows which inputs
    // to bring back; resetEditTexts is the way to forget them.
    if (this.activity.isChatEditTextEnable)
      sendChatEditMessage(false);
    if (this.activity.isRequestEditTextEnable)
      sendRequestEditMessage(false);
    if (this.activity.isHeroNameEditTextEnable)
      sendHeroNameEditMessage(false);
    if (this.activity.isHeroRenameEditTextEnable)
      sendHeroRenameEditMessage(false);
    if (this.activity.isClanSearchEditTextEnable)
      sendClanSearchEditMessage(false);
    if (this.activity.isClanNameEditTextEnable)
      sendClanNameEditMessage(false);
    if (this.activity.isClanDescriptionEditTextEnable)
      sendClanDescriptionEditMessage(false);
  }

  @Override
  public void resetEditTexts()
  {
    // Clears all seven flags first, so a later enableEditTexts restores nothing, then sends every
    // disable code whatever the previous state was.
    this.activity.isChatEditTextEnable = false;
    this.activity.isRequestEditTextEnable = false;
    this.activity.isHeroNameEditTextEnable = false;
    this.activity.isHeroRenameEditTextEnable = false;
    this.activity.isClanSearchEditTextEnable = false;
    this.activity.isClanNameEditTextEnable = false;
    this.activity.isClanDescriptionEditTextEnable = false;
    sendChatEditMessage(false);
    sendRequestEditMessage(false);
    sendHeroNameEditMessage(false);
    sendHeroRenameEditMessage(false);
    sendClanSearchEditMessage(false);
    sendClanNameEditMessage(false);
    sendClanDescriptionEditMessage(false);
    // Empties the text carried by each string message code: 21, 27, 22, 23, 24, 25 and 26.
    sendTextPrompt("");
    sendTextPrompt27("");
    sendStringMessage22("");
    sendStringMessage23("");
    sendStringMessage24("");
    sendStringMessage25("");
    sendTextPrompt26("");
  }

  @Override
  public void sendVisitMessage(int paramInt, boolean paramBoolean)
  {
    // Codes follow one pattern: index n from 0 to 5 sends 1000 + n when the flag is false and 1006
    // + n when it is true, so index 2 with true sends 1008. Any other index sends nothing.
    if (paramInt == 0)
    {
      if (paramBoolean)
        this.activity.messageHandler.sendEmptyMessage(1006);
      else
        this.activity.messageHandler.sendEmptyMessage(1000);
    }
    else if (paramInt == 1)
    {
      if (paramBoolean)
        this.activity.messageHandler.sendEmptyMessage(1007);
      else
        this.activity.messageHandler.sendEmptyMessage(1001);
    }
    else if (paramInt == 2)
    {
      if (paramBoolean)
        this.activity.messageHandler.sendEmptyMessage(1008);
      else
        this.activity.messageHandler.sendEmptyMessage(1002);
    }
    else if (paramInt == 3)
    {
      if (paramBoolean)
        this.activity.messageHandler.sendEmptyMessage(1009);
      else
        this.activity.messageHandler.sendEmptyMessage(1003);
    }
    else if (paramInt == 4)
    {
      if (paramBoolean)
        this.activity.messageHandler.sendEmptyMessage(1010);
      else
        this.activity.messageHandler.sendEmptyMessage(1004);
    }
    else if (paramInt == 5)
    {
      if (paramBoolean)
        this.activity.messageHandler.sendEmptyMessage(1011);
      else
        this.activity.messageHandler.sendEmptyMessage(1005);
    }
  }

  @Override
  public void sendSyncMessage()
  {
    // Only this sender is wrapped in a try block, so a null activity or handler here prints a
    // stack trace instead of propagating.
    try
    {
      this.activity.messageHandler.sendEmptyMessage(40);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public boolean isNetworkReady()
  {
    // Returns false before initNetworkManager has run instead of throwing; otherwise it reports
    // the manager's isRankGuideDone.
    return (this.networkManager != null) && (this.networkManager.isRankGuideDone());
  }

  @Override
  public void onTutorialStep(TutorialStep paramTutorialStep)
  {
    // Each on... callback passes its arguments unchanged to one AnalyticsManager log method. The
    // pairing is fixed by the calls themselves, not by matching names, and every one of them needs
    // initNetworkManager to have run.
    this.networkManager.logGuideStep(paramTutorialStep);
  }

  @Override
  public void onTimerKind(TimerKind paramTimerKind)
  {
    this.networkManager.logFinishEvent(paramTimerKind);
  }

  @Override
  public void onBuilding(BuildingType paramBuildingType)
  {
    this.networkManager.logBoostEvent(paramBuildingType);
  }

  @Override
  public void onHeroAction(HeroAction paramHeroAction)
  {
    this.networkManager.logPurchaseEvent(paramHeroAction);
  }

  @Override
  public void onMuted(boolean paramBoolean)
  {
    this.networkManager.logAttackEvent(paramBoolean);
  }

  @Override
  public void onHidden(boolean paramBoolean)
  {
    this.networkManager.logAttackWin(paramBoolean);
  }

  @Override
  public void onSessionEnd()
  {
    this.networkManager.logJoinClanFirst();
  }

  @Override
  public void onBattleEvent(BattleEvent paramBattleEvent, int paramInt)
  {
    this.networkManager.logShopEvent(paramBattleEvent, paramInt);
  }

  @Override
  public void onFpsResult(FpsResult paramFpsResult, int paramInt1, int paramInt2, int paramInt3)
  {
    this.networkManager.logTrainingEvent(paramFpsResult, paramInt1, paramInt2, paramInt3);
  }

  @Override
  public void onProgress(int paramInt)
  {
    this.networkManager.logChatStep(paramInt);
  }

  @Override
  public void onMilestone(int paramInt)
  {
    this.networkManager.logVillageEvent(paramInt);
  }

  @Override
  public void onResult(boolean paramBoolean, String paramString)
  {
    this.networkManager.logChatEvent(paramBoolean, paramString);
  }

  @Override
  public void handlePurchaseResult(boolean paramBoolean, String paramString)
  {
    // Runs for success and failure alike: the activity check and result tracking happen first, and
    // only a successful result grants the named product to the purchases pool through SlotRules.
    this.activity.checkPurchaseSuccess();
    EventTracker.getInstance().trackResult(paramBoolean, paramString);
    if (paramBoolean)
      SlotRules.grantByName(getGameState().getMainScene().getPool().getPurchases(), paramString);
    // The gem amount comes from socialManager.pickValue for this outcome and is added before the
    // lock test. That test compares the amount with index 1 of gemAmounts after a failure and with
    // index 1 of bonusGems after a success. For example, a failure with i equal to gemAmounts[1]
    // locks the session.
    int i = this.socialManager.pickValue(paramBoolean);
    addGems(i);
    if (((!paramBoolean) && (i >= ProductCatalog.gemAmounts[1])) || ((paramBoolean) && (i >= ProductCatalog.bonusGems[1])))
      GameSessionState.getInstance().setLocked(true);
    // The hint is shown only when the screen manager currently has an ActionController; with none,
    // the gems have still been added.
    ActionController localActionController = this.screenManager.getActionController();
    if (localActionController != null)
      localActionController.showUnlockHint(i);
  }

  @Override
  public void sendPurchaseFailedMessage()
  {
    this.activity.checkHasComsumed();
  }

  @Override
  public void sendPurchaseMessage()
  {
    this.activity.checkPurchaseFailed();
  }

  @Override
  public void sendHasComsumedMessage()
  {
    this.activity.messageHandler.sendEmptyMessage(31);
  }

  @Override
  public void enableChatInput()
  {
    // Each enable...Input method sets its flag and then sends the enable code. The matching
    // disable...IfEnabled acts only while the flag is set, so repeated disables send a single
    // message.
    this.activity.isChatEditTextEnable = true;
    sendChatEditMessage(true);
  }

  @Override
  public void disableChatInputIfEnabled()
  {
    if (this.activity.isChatEditTextEnable)
    {
      this.activity.isChatEditTextEnable = false;
      sendChatEditMessage(false);
    }
  }

  @Override
  public void enableHeroNameInput()
  {
    this.activity.isHeroNameEditTextEnable = true;
    sendHeroNameEditMessage(true);
  }

  @Override
  public void disableHeroNameInputIfEnabled()
  {
    if (this.activity.isHeroNameEditTextEnable)
    {
      this.activity.isHeroNameEditTextEnable = false;
      sendHeroNameEditMessage(false);
    }
  }

  @Override
  public void enableHeroRenameInput()
  {
    this.activity.isHeroRenameEditTextEnable = true;
    sendHeroRenameEditMessage(true);
  }

  @Override
  public void disableHeroRenameInputIfEnabled()
  {
    if (this.activity.isHeroRenameEditTextEnable)
    {
      this.activity.isHeroRenameEditTextEnable = false;
      sendHeroRenameEditMessage(false);
    }
  }

  @Override
  public void enableRequestInput()
  {
    this.activity.isRequestEditTextEnable = true;
    sendRequestEditMessage(true);
  }

  @Override
  public void disableRequestInputIfEnabled()
  {
    if (this.activity.isRequestEditTextEnable)
    {
      this.activity.isRequestEditTextEnable = false;
      sendRequestEditMessage(false);
    }
  }

  @Override
  public void enableClanSearchInput()
  {
    this.activity.isClanSearchEditTextEnable = true;
    sendClanSearchEditMessage(true);
  }

  @Override
  public void disableClanSearchInputIfEnabled()
  {
    if (this.activity.isClanSearchEditTextEnable)
    {
      this.activity.isClanSearchEditTextEnable = false;
      sendClanSearchEditMessage(false);
    }
  }

  @Override
  public void enableClanNameInput()
  {
    this.activity.isClanNameEditTextEnable = true;
    sendClanNameEditMessage(true);
  }

  @Override
  public void disableClanNameInputIfEnabled()
  {
    if (this.activity.isClanNameEditTextEnable)
    {
      this.activity.isClanNameEditTextEnable = false;
      sendClanNameEditMessage(false);
    }
  }

  @Override
  public void enableClanDescriptionInput()
  {
    this.activity.isClanDescriptionEditTextEnable = true;
    sendClanDescriptionEditMessage(true);
  }

  @Override
  public void disableClanDescriptionInputIfEnabled()
  {
    if (this.activity.isClanDescriptionEditTextEnable)
    {
      this.activity.isClanDescriptionEditTextEnable = false;
      sendClanDescriptionEditMessage(false);
    }
  }

  /**
   * Each sendMessageNNN posts an empty message whose what equals the number in its name; the
   * activity's handler decides what each code does.
   */
  @Override
  public void sendMessage32()
  {
    this.activity.messageHandler.sendEmptyMessage(32);
  }

  @Override
  public void sendMessage37()
  {
    this.activity.messageHandler.sendEmptyMessage(37);
  }

  @Override
  public void sendMessage34()
  {
    this.activity.messageHandler.sendEmptyMessage(34);
  }

  @Override
  public void sendMessage36()
  {
    this.activity.messageHandler.sendEmptyMessage(36);
  }

  @Override
  public void sendMessage33()
  {
    this.activity.messageHandler.sendEmptyMessage(33);
  }

  @Override
  public void sendMessage35()
  {
    this.activity.messageHandler.sendEmptyMessage(35);
  }

  @Override
  public void sendMessage201()
  {
    this.activity.messageHandler.sendEmptyMessage(201);
  }

  @Override
  public void sendMessage202()
  {
    this.activity.messageHandler.sendEmptyMessage(202);
  }

  @Override
  public void sendStartupEvent()
  {
    // The inherited handling completes before activity.exit is called.
    super.sendStartupEvent();
    this.activity.exit();
  }

  /**
   * Edit-text codes come in pairs, even to enable and odd to disable: chat 0/1, request 2/3, hero
   * name 4/5, clan search 6/7, clan name 8/9, clan description 10/11, hero rename 12/13. These
   * senders touch no flag; callers keep the activity flags in step.
   */
  public void sendChatEditMessage(boolean paramBoolean)
  {
    if (paramBoolean)
      this.activity.messageHandler.sendEmptyMessage(0);
    else
      this.activity.messageHandler.sendEmptyMessage(1);
  }

  public void sendRequestEditMessage(boolean paramBoolean)
  {
    if (paramBoolean)
      this.activity.messageHandler.sendEmptyMessage(2);
    else
      this.activity.messageHandler.sendEmptyMessage(3);
  }

  public void sendHeroNameEditMessage(boolean paramBoolean)
  {
    if (paramBoolean)
      this.activity.messageHandler.sendEmptyMessage(4);
    else
      this.activity.messageHandler.sendEmptyMessage(5);
  }

  public void sendHeroRenameEditMessage(boolean paramBoolean)
  {
    if (paramBoolean)
      this.activity.messageHandler.sendEmptyMessage(12);
    else
      this.activity.messageHandler.sendEmptyMessage(13);
  }

  public void sendClanSearchEditMessage(boolean paramBoolean)
  {
    if (paramBoolean)
      this.activity.messageHandler.sendEmptyMessage(6);
    else
      this.activity.messageHandler.sendEmptyMessage(7);
  }

  public void sendClanNameEditMessage(boolean paramBoolean)
  {
    if (paramBoolean)
      this.activity.messageHandler.sendEmptyMessage(8);
    else
      this.activity.messageHandler.sendEmptyMessage(9);
  }

  public void sendClanDescriptionEditMessage(boolean paramBoolean)
  {
    if (paramBoolean)
      this.activity.messageHandler.sendEmptyMessage(10);
    else
      this.activity.messageHandler.sendEmptyMessage(11);
  }

  @Override
  public void sendTextPrompt(CharSequence paramCharSequence)
  {
    // Message.obtain reuses a message from the platform pool. The text rides in obj under code 21,
    // and the other text senders below differ only in the code they use.
    Message localMessage = Message.obtain();
    localMessage.what = 21;
    localMessage.obj = paramCharSequence;
    this.activity.messageHandler.sendMessage(localMessage);
  }

  @Override
  public void sendTextPrompt27(CharSequence paramCharSequence)
  {
    Message localMessage = Message.obtain();
    localMessage.what = 27;
    localMessage.obj = paramCharSequence;
    this.activity.messageHandler.sendMessage(localMessage);
  }

  @Override
  public void sendStringMessage22(String paramString)
  {
    Message localMessage = Message.obtain();
    localMessage.what = 22;
    localMessage.obj = paramString;
    this.activity.messageHandler.sendMessage(localMessage);
  }

  @Override
  public void sendStringMessage23(String paramString)
  {
    Message localMessage = Message.obtain();
    localMessage.what = 23;
    localMessage.obj = paramString;
    this.activity.messageHandler.sendMessage(localMessage);
  }

  @Override
  public void sendStringMessage24(String paramString)
  {
    Message localMessage = Message.obtain();
    localMessage.what = 24;
    localMessage.obj = paramString;
    this.activity.messageHandler.sendMessage(localMessage);
  }

  @Override
  public void sendStringMessage25(String paramString)
  {
    Message localMessage = Message.obtain();
    localMessage.what = 25;
    localMessage.obj = paramString;
    this.activity.messageHandler.sendMessage(localMessage);
  }

  @Override
  public void sendTextPrompt26(CharSequence paramCharSequence)
  {
    Message localMessage = Message.obtain();
    localMessage.what = 26;
    localMessage.obj = paramCharSequence;
    this.activity.messageHandler.sendMessage(localMessage);
  }

  @Override
  public boolean saveUserInfo(long paramLong, String paramString)
  {
    // Both stores are written before the results are combined, so a failed preferences write does
    // not skip external storage. The result is true if either write reports success.
    boolean bool1 = saveUserToPreferences(paramLong, paramString);
    boolean bool2 = saveUserToStorage(paramLong, paramString);
    return (bool1) || (bool2);
  }

  @Override
  public boolean saveUserToPreferences(long paramLong, String paramString)
  {
    try
    {
      // Mode 0 keeps the file private to the app. True is returned only when commit reports
      // success; a false commit or any exception falls through to the failure log and false.
      SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("user", 0).edit();
      localEditor.putLong("userId", paramLong);
      localEditor.putString("userToken", paramString);
      if (localEditor.commit())
      {
        Log.v("shooter", "storage user information in shared preferences success");
        return true;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    Log.v("shooter", "storage user information in shared preferences failed");
    return false;
  }

  @Override
  public boolean saveUserToStorage(long paramLong, String paramString)
  {
    boolean bool = false;
    // Without write permission, both branches request it with code 100 and false is returned,
    // leaving userId and userToken unchanged.
    if (ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0)
    {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE"))
        ActivityCompat.requestPermissions(this.activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 100);
      else
        ActivityCompat.requestPermissions(this.activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 100);
    }
    else
    {
      // The fields are set before saveUserToSdcard, which reads them. True here means the write
      // was attempted, because the outcome of ShotStore.saveRecord is only logged.
      this.userId = paramLong;
      this.userToken = paramString;
      saveUserToSdcard();
      bool = true;
    }
    return bool;
  }

  public void saveUserToSdcard()
  {
    // Uses the cached fields, so before any granted saveUserToStorage it writes userId 0 and a
    // null token.
    if (ShotStore.saveRecord(this.userId, this.userToken))
      Log.v("shooter", "storage user information in sdcard success");
    else
      Log.v("shooter", "storage user information in sdcard failed");
  }

  @Override
  public void saveShopSettings(boolean[] paramArrayOfBoolean, int paramInt)
  {
    try
    {
      // If the array has fewer than four elements, indexing throws inside the loop and the catch
      // runs before commit, so neither the level nor any flag is saved.
      SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("shop", 0).edit();
      localEditor.putInt("townHallLevel", paramInt);
      int i = visitFlagKeys.length;
      for (int j = 0; j < i; j++)
        localEditor.putBoolean(visitFlagKeys[j], paramArrayOfBoolean[j]);
      localEditor.commit();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public void saveHeroType(int paramInt)
  {
    try
    {
      SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("heroType", 0).edit();
      localEditor.putInt("heroType", paramInt);
      localEditor.commit();
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      handleOutOfMemory();
      localOutOfMemoryError.printStackTrace();
    }
    catch (Exception localException)
    {
      // An OutOfMemoryError wrapped one or two levels deep is handled like a direct one. Any other
      // exception is rethrown as a GdxRuntimeException with no cause attached, and its stack trace
      // is not printed here.
      Object localObject = localException.getCause();
      if ((localObject instanceof OutOfMemoryError))
        handleOutOfMemory();
      else
      {
        if ((localObject == null) || (!(((Throwable)localObject).getCause() instanceof OutOfMemoryError)))
          throw new com.badlogic.gdx.utils.GdxRuntimeException("runtime exception");
        handleOutOfMemory();
      }
      localException.printStackTrace();
    }
  }

  @Override
  public void saveBattleCompleted(boolean paramBoolean)
  {
    try
    {
      // Same error handling as saveHeroType: a direct or wrapped OutOfMemoryError goes to
      // handleOutOfMemory, and any other exception escapes as a GdxRuntimeException.
      SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("battleCompleted", 0).edit();
      localEditor.putBoolean("battleCompleted", paramBoolean);
      localEditor.commit();
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      handleOutOfMemory();
      localOutOfMemoryError.printStackTrace();
    }
    catch (Exception localException)
    {
      Object localObject = localException.getCause();
      if ((localObject instanceof OutOfMemoryError))
        handleOutOfMemory();
      else
      {
        if ((localObject == null) || (!(((Throwable)localObject).getCause() instanceof OutOfMemoryError)))
          throw new com.badlogic.gdx.utils.GdxRuntimeException("runtime exception");
        handleOutOfMemory();
      }
      localException.printStackTrace();
    }
  }

  @Override
  public void loadHeroType()
  {
    try
    {
      // -1 is the default when no hero type was saved and maps to a null currentVillage; other ids
      // go through TroopType.getById. A read failure also leaves currentVillage null.
      int i = this.activity.getSharedPreferences("heroType", 0).getInt("heroType", -1);
      if (i == -1)
        this.currentVillage = null;
      else
        this.currentVillage = TroopType.getById(i);
    }
    catch (Exception localException)
    {
      this.currentVillage = null;
      localException.printStackTrace();
    }
  }

  @Override
  public void loadBattleCompleted()
  {
    try
    {
      // A missing key or any exception leaves loadPending false.
      this.loadPending = this.activity.getSharedPreferences("battleCompleted", 0).getBoolean("battleCompleted", false);
    }
    catch (Exception localException)
    {
      this.loadPending = false;
      localException.printStackTrace();
    }
  }

  @Override
  public boolean readOutOfMemoryFlag()
  {
    boolean bool = false;
    try
    {
      SharedPreferences localSharedPreferences = this.activity.getSharedPreferences("outOfMemoryFile", 0);
      // As a side effect, lastSyncTime takes the serverTime saved with the flag, or 0 if it is
      // absent. If opening the file throws, lastSyncTime keeps its old value and false is
      // returned.
      this.lastSyncTime = localSharedPreferences.getLong("serverTime", 0L);
      bool = localSharedPreferences.getBoolean("outOfMemory", false);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return false;
    }
    return bool;
  }

  @Override
  public void saveOutOfMemoryFlag(boolean paramBoolean)
  {
    try
    {
      SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("outOfMemoryFile", 0).edit();
      localEditor.putBoolean("outOfMemory", paramBoolean);
      // The flag and the time from Clock.now are written together; readOutOfMemoryFlag later loads
      // this time into lastSyncTime.
      localEditor.putLong("serverTime", Clock.now());
      localEditor.commit();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public void clearHeroType()
  {
    try
    {
      SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("heroType", 0).edit();
      // clear removes every key in the heroType file, so the next loadHeroType reads -1 and sets
      // currentVillage to null.
      localEditor.clear();
      localEditor.commit();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public void clearBattleCompleted()
  {
    try
    {
      SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("battleCompleted", 0).edit();
      // After clearing, loadBattleCompleted reads the default false.
      localEditor.clear();
      localEditor.commit();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public void loadShopSettings()
  {
    GameSessionState localGameSessionState = GameSessionState.getInstance();
    try
    {
      // Missing visit flags default to true and the level to 0. The loop runs over the length of
      // GameSessionState.flags. If that array is longer than the four keys, the loop throws after
      // setting the first four entries and mode keeps its old value.
      SharedPreferences localSharedPreferences = this.activity.getSharedPreferences("shop", 0);
      int i = localGameSessionState.flags.length;
      for (int j = 0; j < i; j++)
        localGameSessionState.flags[j] = localSharedPreferences.getBoolean(visitFlagKeys[j], true);
      localGameSessionState.mode = localSharedPreferences.getInt("townHallLevel", 0);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public void clearAllUserData()
  {
    // Preferences are cleared before the external copy; clearUserPreferences catches its own
    // exceptions, so a failure there does not stop clearSdcardUser.
    clearUserPreferences();
    clearSdcardUser();
  }

  @Override
  public void clearUserPreferences()
  {
    try
    {
      SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("user", 0).edit();
      localEditor.clear();
      localEditor.commit();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public void clearSdcardUser()
  {
    ShotStore.clearRecord();
  }

  @Override
  public boolean loadUserInfo()
  {
    ClientState localClientState = ClientState.getInstance();
    try
    {
      SharedPreferences localSharedPreferences = this.activity.getSharedPreferences("user", 0);
      // -999999 and null are the not-found sentinels. ClientState receives whatever was read,
      // sentinels included, before the check below.
      long l = localSharedPreferences.getLong("userId", -999999L);
      String str = localSharedPreferences.getString("userToken", null);
      localClientState.setUserId(l);
      localClientState.setToken(str);
      this.useSavedState = false;
      // Either value alone counts as found, so id 42 with a null token returns true here even
      // though isUserInfoValid rejects that pair. useSavedState becomes true only on this path.
      if ((l != -999999L) || (str != null))
      {
        this.useSavedState = true;
        Log.v("shooter", "read user information from shared preferences success");
        return true;
      }
      Log.v("shooter", "read user information from shared preferences failed");
      // Without read permission, both branches request it with code 101 and false is returned.
      // With permission, the external copy is read and true is returned even when that read fails.
      if (ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_EXTERNAL_STORAGE") != 0)
      {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, "android.permission.READ_EXTERNAL_STORAGE"))
        {
          ActivityCompat.requestPermissions(this.activity, new String[] { "android.permission.READ_EXTERNAL_STORAGE" }, 101);
          Log.v("shooter", "request read sdcard permission 2");
        }
        else
        {
          ActivityCompat.requestPermissions(this.activity, new String[] { "android.permission.READ_EXTERNAL_STORAGE" }, 101);
          Log.v("shooter", "request read sdcard permission 1");
        }
      }
      else
      {
        initUserFromSdcard();
        return true;
      }
    }
    catch (Exception localException)
    {
      // Same permission check and external-storage fallback as the normal path, reached when
      // reading preferences throws.
      Log.v("shooter", "exception read user information from shared preferences failed");
      if (ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_EXTERNAL_STORAGE") != 0)
      {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, "android.permission.READ_EXTERNAL_STORAGE"))
        {
          ActivityCompat.requestPermissions(this.activity, new String[] { "android.permission.READ_EXTERNAL_STORAGE" }, 101);
          Log.v("shooter", "exception request read sdcard permission 2");
        }
        else
        {
          ActivityCompat.requestPermissions(this.activity, new String[] { "android.permission.READ_EXTERNAL_STORAGE" }, 101);
          Log.v("shooter", "exception request read sdcard permission 1");
        }
      }
      else
      {
        initUserFromSdcard();
        return true;
      }
    }
    return false;
  }

  public void initUserFromSdcard()
  {
    Log.v("shooter", "real init user information from sdcard");
    ClientState localClientState = ClientState.getInstance();
    // On success this method writes nothing to ClientState itself. On failure it resets
    // ClientState to the not-found sentinels -999999 and null.
    if (ShotStore.loadRecord())
      Log.v("shooter", "read user information from sdcard success");
    else
    {
      localClientState.setUserId(-999999L);
      localClientState.setToken(null);
      Log.v("shooter", "read user information from sdcard failed");
    }
  }

  @Override
  public boolean isUserInfoValid(long paramLong, String paramString)
  {
    // Both parts are required: id 42 with a null token gives false, and so does the sentinel id
    // -999999 with any token.
    return (paramLong != -999999L) && (paramString != null);
  }

  @Override
  public void saveSettings(boolean paramBoolean1, boolean paramBoolean2, long paramLong1, long paramLong2, long paramLong3, long paramLong4)
  {
    try
    {
      // Written under the sound and music keys plus four time keys; loadSettings reads the same
      // keys back.
      SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("setting", 0).edit();
      localEditor.putBoolean("sound", paramBoolean1);
      localEditor.putBoolean("music", paramBoolean2);
      localEditor.putLong("chatTime", paramLong1);
      localEditor.putLong("mailTime", paramLong2);
      localEditor.putLong("defenseTime", paramLong3);
      localEditor.putLong("attackTime", paramLong4);
      localEditor.commit();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public void saveBattleCount(int paramInt)
  {
    try
    {
      SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("battle", 0).edit();
      localEditor.putInt("battleCount", paramInt);
      localEditor.commit();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public void saveFpsBattleGrade(int paramInt)
  {
    try
    {
      SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("grade", 0).edit();
      localEditor.putInt("fpsBattleGrade", paramInt);
      localEditor.commit();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public void loadSettings()
  {
    GameSessionState localGameSessionState = GameSessionState.getInstance();
    try
    {
      SharedPreferences localSharedPreferences = this.activity.getSharedPreferences("setting", 0);
      // Missing keys give true for sound and music and 0 for each time. The values feed
      // GameSessionState in order: sound to setPaused, music to setActive, chatTime to
      // setStartTime, mailTime to setEndTime, defenseTime to setLastUpdateTime, attackTime to
      // setLastSaveTime.
      boolean bool1 = localSharedPreferences.getBoolean("sound", true);
      boolean bool2 = localSharedPreferences.getBoolean("music", true);
      long l1 = localSharedPreferences.getLong("chatTime", 0L);
      long l2 = localSharedPreferences.getLong("mailTime", 0L);
      long l3 = localSharedPreferences.getLong("defenseTime", 0L);
      long l4 = localSharedPreferences.getLong("attackTime", 0L);
      localGameSessionState.setPaused(bool1);
      localGameSessionState.setActive(bool2);
      localGameSessionState.setStartTime(l1);
      localGameSessionState.setEndTime(l2);
      localGameSessionState.setLastUpdateTime(l3);
      localGameSessionState.setLastSaveTime(l4);
    }
    catch (Exception localException)
    {
      // A failed read applies the same defaults as missing keys.
      localGameSessionState.setPaused(true);
      localGameSessionState.setActive(true);
      localGameSessionState.setStartTime(0L);
      localGameSessionState.setEndTime(0L);
      localGameSessionState.setLastUpdateTime(0L);
      localGameSessionState.setLastSaveTime(0L);
      localException.printStackTrace();
    }
  }

  @Override
  public void loadBattleCount()
  {
    GameSessionState localGameSessionState = GameSessionState.getInstance();
    try
    {
      // The count defaults to 0 both for a missing key and after an exception.
      int i = this.activity.getSharedPreferences("battle", 0).getInt("battleCount", 0);
      localGameSessionState.setCount(i);
    }
    catch (Exception localException)
    {
      localGameSessionState.setCount(0);
      localException.printStackTrace();
    }
  }

  @Override
  public void loadFpsBattleGrade()
  {
    ClanHolder localClanHolder = ClanHolder.getInstance();
    try
    {
      // The fpsBattleGrade value, or -1 when it is absent or unreadable, is passed to
      // ClanHolder.setClanById.
      int i = this.activity.getSharedPreferences("grade", 0).getInt("fpsBattleGrade", -1);
      localClanHolder.setClanById(i);
    }
    catch (Exception localException)
    {
      localClanHolder.setClanById(-1);
      localException.printStackTrace();
    }
  }

  @Override
  public void sendConnectionServiceError()
  {
    // Each send...Error method in this group maps to one ConnectionError and reuses
    // showConnectionError; sendConnectionErrorAgain sends the same value as sendConnectionError.
    showConnectionError(ConnectionError.CONNECTION_SERVICE_ERROR);
  }

  @Override
  public void showOutOfMemoryDialog()
  {
    this.activity.messageHandler.sendEmptyMessage(400);
  }

  @Override
  public void sendMessage500()
  {
    this.activity.messageHandler.sendEmptyMessage(500);
  }

  @Override
  public void sendMessage501()
  {
    this.activity.messageHandler.sendEmptyMessage(501);
  }

  @Override
  public void sendMessage502()
  {
    this.activity.messageHandler.sendEmptyMessage(502);
  }

  @Override
  public void sendMessage600()
  {
    this.activity.messageHandler.sendEmptyMessage(600);
  }

  @Override
  public void sendMessage610()
  {
    this.activity.messageHandler.sendEmptyMessage(610);
  }

  @Override
  public void sendMessage640()
  {
    this.activity.messageHandler.sendEmptyMessage(640);
  }

  @Override
  public void sendMessage630()
  {
    this.activity.messageHandler.sendEmptyMessage(630);
  }

  @Override
  public void onVillageLoaded()
  {
    this.activity.messageHandler.sendEmptyMessage(620);
  }

  @Override
  public void sendConnectionError()
  {
    showConnectionError(ConnectionError.CONNECTION_ERROR);
  }

  @Override
  public void sendConnectionTimeOutError()
  {
    showConnectionError(ConnectionError.CONNECTION_TIME_OUT_ERROR);
  }

  @Override
  public void sendConnectionErrorAgain()
  {
    showConnectionError(ConnectionError.CONNECTION_ERROR);
  }

  @Override
  public void sendConnectionLost()
  {
    showConnectionError(ConnectionError.CONNECTION_LOST);
  }

  @Override
  public void sendSignInFailed()
  {
    showConnectionError(ConnectionError.SIGN_IN_FAILED);
  }

  @Override
  public void sendSignInElsewhere()
  {
    showConnectionError(ConnectionError.SIGN_IN_ELSEWHERE);
  }

  @Override
  public void sendVersionConflicts()
  {
    showConnectionError(ConnectionError.VERSION_CONFICTS);
  }

  @Override
  public void sendServerMaintenance()
  {
    showConnectionError(ConnectionError.SERVER_IS_UNDER_MAINTENANCE);
  }

  @Override
  public void sendDataInconsistency()
  {
    showConnectionError(ConnectionError.DATA_INCONSISTENCY);
  }

  @Override
  public void sendUntouchLongTimeError()
  {
    showConnectionError(ConnectionError.UNTOUCH_LONG_TIME_ERROR);
  }

  @Override
  public void sendDownloadError()
  {
    showConnectionError(ConnectionError.DOWNLOAD_ERROR);
  }

  public void showConnectionError(ConnectionError paramConnectionError)
  {
    // Codes run from 100 to 112 in the order of this chain, with 108 skipped and
    // CONNECTION_UNKNOWN_ERROR mapped to 103. Any value not listed, including null, sends nothing.
    if (paramConnectionError == ConnectionError.CONNECTION_SERVICE_ERROR)
      this.activity.messageHandler.sendEmptyMessage(100);
    else if (paramConnectionError == ConnectionError.CONNECTION_ERROR)
      this.activity.messageHandler.sendEmptyMessage(101);
    else if (paramConnectionError == ConnectionError.CONNECTION_TIME_OUT_ERROR)
      this.activity.messageHandler.sendEmptyMessage(102);
    else if (paramConnectionError == ConnectionError.CONNECTION_UNKNOWN_ERROR)
      this.activity.messageHandler.sendEmptyMessage(103);
    else if (paramConnectionError == ConnectionError.CONNECTION_LOST)
      this.activity.messageHandler.sendEmptyMessage(104);
    else if (paramConnectionError == ConnectionError.SIGN_IN_FAILED)
      this.activity.messageHandler.sendEmptyMessage(105);
    else if (paramConnectionError == ConnectionError.SIGN_IN_ELSEWHERE)
      this.activity.messageHandler.sendEmptyMessage(106);
    else if (paramConnectionError == ConnectionError.VERSION_CONFICTS)
      this.activity.messageHandler.sendEmptyMessage(107);
    else if (paramConnectionError == ConnectionError.SERVER_IS_UNDER_MAINTENANCE)
      this.activity.messageHandler.sendEmptyMessage(109);
    else if (paramConnectionError == ConnectionError.DATA_INCONSISTENCY)
      this.activity.messageHandler.sendEmptyMessage(110);
    else if (paramConnectionError == ConnectionError.UNTOUCH_LONG_TIME_ERROR)
      this.activity.messageHandler.sendEmptyMessage(111);
    else if (paramConnectionError == ConnectionError.DOWNLOAD_ERROR)
      this.activity.messageHandler.sendEmptyMessage(112);
  }
}

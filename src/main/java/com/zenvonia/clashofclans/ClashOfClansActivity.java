/*
 * onCreate sets up the window, the game bridge and its managers, the libGDX view with the text
 * field layer, billing and reminders, and a listener that turns ready full screen ads into
 * messages to the game center's UiHandler. Requests from the game reach the handle methods here as
 * handler codes; these methods work the views on the UI thread and hand results back through
 * Gdx.app.postRunnable, so the game reads them on its own thread. A purchase goes from the billing
 * listeners to the server by way of cachePurchase, and the server's answer, arriving through
 * checkPurchaseSuccess, checkHasComsumed or checkPurchaseFailed, decides whether it is consumed.
 * The lifecycle callbacks start and stop the network manager, the analytics session and Facebook,
 * and replace pending reminders with live play.
 */
package com.zenvonia.clashofclans;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.doodlemobile.gamecenter.GameCenter;
import com.doodlemobile.gamecenter.core.UiHandler;
import com.doodlemobile.gamecenter.fullscreen.FullScreenState;
import com.doodlemobile.gamecenter.fullscreen.FullScreenStatusListener;
import com.flurry.android.FlurryAgent;
import com.zenvonia.clashofclans.alarm.ShotAlarmScheduler;
import com.zenvonia.clashofclans.billing.util.IabHelper;
import com.zenvonia.clashofclans.billing.util.Purchase;
import com.zenvonia.clashofclans.config.NameDictionary;
import com.zenvonia.clashofclans.config.ProductCatalog;
import com.zenvonia.clashofclans.session.ClientState;
import com.zenvonia.countershot.R;

import java.util.Random;

/**
 * The launcher: hosts the game (ActivityBridge) in its libGDX view, lays the seven native text
 * fields over it, and carries out on the UI thread what the game asks for through messageHandler
 * (ClashOfClansHandler): text fields, connection error dialogs, Facebook, billing, the
 * cross-promotion ads, reminders and store pages.
 */
public class ClashOfClansActivity extends AndroidApplication
{
	/** Product ids by billing index, 0-5 regular and 6-11 newbie packs (handler codes 1000-1011). */
	public static final String[] GOODS_ID = ProductCatalog.productIds;

	/** The store's public key and the analytics key are not part of this source. */
	private static final String BASE64_PUBLIC_KEY = "";
	private static final String FLURRY_API_KEY = "";
	/**
	 * Request code for the purchase flow, and IabHelper picks up its result in onActivityResult.
	 */
	private static final int PURCHASE_REQUEST_CODE = 10001;

	/** Total RAM in MB, read before the game is created; it picks the graphics quality. */
	public long totalMemory;

	/**
	 * The game sets and reads these flags, one for each of the seven fields; nothing in this class
	 * changes them.
	 */
	public boolean isChatEditTextEnable = false;
	public boolean isRequestEditTextEnable = false;
	public boolean isHeroNameEditTextEnable = false;
	public boolean isHeroRenameEditTextEnable = false;
	public boolean isClanSearchEditTextEnable = false;
	public boolean isClanNameEditTextEnable = false;
	public boolean isClanDescriptionEditTextEnable = false;

	/**
	 * Created in onCreate on the main thread, so the messages the game sends here run on the UI
	 * thread.
	 */
	public Handler messageHandler;
	/**
	 * The libGDX listener, whose thread runs every task posted with Gdx.app.postRunnable.
	 */
	public ActivityBridge gameDirector;
	/**
	 * Despite its name, it manages all seven input fields, not only chat.
	 */
	public InputFieldManager chatEditView;

	public IabHelper mIabHelper;
	QueryInventoryFinishedListener mGotInventoryListener;
	PurchaseFinishedListener mPurchaseFinishedListener;
	ConsumeFinishedListener mConsumeFinishedListener;
	/** The purchase waiting for the server's verification and its consume. */
	public Purchase cachePurchase;

	private FacebookSessionHelper facebook;
	private ShotAlarmScheduler alarms;
	private UiHandler uiHandler;
	/**
	 * Set when an ad was asked for before one had loaded, and cleared by the status listener.
	 */
	private boolean fullScreenWanted = false;
	private boolean exitScreenWanted = false;
	/**
	 * At most one error dialog is tracked, and each new dialog dismisses the one before.
	 */
	private AlertDialog errorDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		totalMemory = readTotalMemory();

		messageHandler = new ClashOfClansHandler(this);

		// The activity must be set before the managers, which read preferences through it.
		gameDirector = new ActivityBridge();
		gameDirector.setActivity(this);
		gameDirector.initResourceManager();
		gameDirector.initNetworkManager();

		facebook = new FacebookSessionHelper(this, savedInstanceState);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		// The config is read by initializeForView, so accelerometer and compass must be turned off
		// before this call, which returns the view the game renders into.
		View gameView = initializeForView(gameDirector, config);

		setContentView(R.layout.main);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.main_layout);
		// Index 0 puts the game view beneath the layout's own children and beneath the text fields
		// laid over it.
		layout.addView(gameView, 0, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		chatEditView = new InputFieldManager(this, layout);

		hideSystemUI();
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));

		// The listeners exist before setup, whose answer queries the inventory at once.
		mGotInventoryListener = new QueryInventoryFinishedListener(this);
		mPurchaseFinishedListener = new PurchaseFinishedListener(this);
		mConsumeFinishedListener = new ConsumeFinishedListener(this);
		mIabHelper = new IabHelper(this, BASE64_PUBLIC_KEY);
		mIabHelper.startSetup(new BillingSetupListener(this));

		alarms = new ShotAlarmScheduler(this);
		// Reminders are wanted only while the player is away, so any left from the last pause are
		// cancelled at start, as in onResume.
		alarms.cancelAllShots();

		// getUiHandler builds a new handler for this activity, replacing one made for any earlier
		// activity.
		uiHandler = GameCenter.getUiHandler(this);
		// The listener is stored in a static field of FullScreenState, so it replaces any listener
		// that an earlier instance of this activity set.
		FullScreenState.statusListener = new FullScreenStatusListener() {
			public void onStatus(String status, int code) {
				// A full screen ad asked for (500) is shown once it is ready.
				if (code == 0 && fullScreenWanted) {
					// The flag is reset before the message is sent, so a second ready status does
					// not show the ad twice.
					fullScreenWanted = false;
					uiHandler.sendEmptyMessage(9);
				}
				// and the small one asked for with the exit dialog (501)
				if (code == 0 && exitScreenWanted) {
					exitScreenWanted = false;
					uiHandler.sendEmptyMessage(17);
				}
			}

			public void onError(String message, int code) {
				// An error drops both requests, so nothing shows on a later ready status until an
				// ad is asked for again.
				fullScreenWanted = false;
				exitScreenWanted = false;
				Log.v("shooter", "full screen: " + message);
			}
		};
	}

	private long readTotalMemory()
	{
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info.totalMem / (1024L * 1024L);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// The analytics session and the network manager run only between onStart and onStop.
		FlurryAgent.onStartSession(this, FLURRY_API_KEY);
		gameDirector.startNetworkManager();
	}

	@Override
	protected void onStop()
	{
		// Shutdown runs in the reverse order of onStart: the network manager first, then the
		// analytics session.
		gameDirector.stopNetworkManager();
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		facebook.resume();
		hideSystemUI();
		// Returning removes the reminders that onPause scheduled.
		alarms.cancelAllShots();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		facebook.pause();
		// Schedules the reminders (idle, shield, buildings, research) while the game is away.
		gameDirector.refreshResources();
	}

	@Override
	protected void onDestroy()
	{
		facebook.destroy();
		// IabHelper releases its billing service connection here, before the activity itself is
		// destroyed.
		mIabHelper.dispose();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A result that IabHelper does not claim goes to the default handling and then to the
		// Facebook helper, while a billing result reaches neither.
		if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
			facebook.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		facebook.onSaveInstanceState(outState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// An empty grantResults, which a cancelled request produces, counts as denied, so neither
		// branch runs.
		boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
		// 100 asked to write the user record to the sd card (the signed-in account, saved again
		// now that it may be), 101 to read it.
		if (requestCode == 100 && granted) {
			gameDirector.saveUserToStorage(ClientState.getInstance().getUserId(), ClientState.getInstance().getToken());
		} else if (requestCode == 101 && granted) {
			gameDirector.initUserFromSdcard();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			hideSystemUI();
		}
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		// The refresh runs on the game thread, where the bridge's state is used.
		Gdx.app.postRunnable(new RefreshDirectorTask(this));
	}

	/** Immersive full screen: no status or navigation bar until the user swipes. */
	public void hideSystemUI()
	{
		// The immersive sticky flag exists only from KitKat on, so older versions keep just the
		// FLAG_FULLSCREEN set in onCreate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	/** Schedules a local reminder delayMs from now. */
	public void addWoemEvent(long delayMs, String title, String text)
	{
		alarms.scheduleShot(delayMs, title, text);
	}

	public void exit()
	{
		// finish is posted to the UI thread, so exit can be called from the game thread or from a
		// dialog button alike.
		runOnUiThread(new Runnable() {
			public void run() {
				finish();
			}
		});
	}

	// ================= text fields (0-13, 21-27, 31-37, 40) =================

	void handleChatDialogEnable() { chatEditView.setChatInputVisibility(View.VISIBLE); chatEditView.setChatInputEnabled(true); }
	/**
	 * Each disable turns input off before hiding the field, the reverse of enable, so the field
	 * stops taking input before it disappears.
	 */
	void handleChatDialogDisable() { chatEditView.setChatInputEnabled(false); chatEditView.setChatInputVisibility(View.GONE); }
	void handleRequestDialogEnable() { chatEditView.setRequestInputVisibility(View.VISIBLE); chatEditView.setRequestInputEnabled(true); }
	void handleRequestDialogDisable() { chatEditView.setRequestInputEnabled(false); chatEditView.setRequestInputVisibility(View.GONE); }
	void handleHeroNameDialogEnable() { chatEditView.setHeroNameInputVisibility(View.VISIBLE); chatEditView.setHeroNameInputEnabled(true); }
	void handleHeroNameDialogDisable() { chatEditView.setHeroNameInputEnabled(false); chatEditView.setHeroNameInputVisibility(View.GONE); }
	void handleClanSearchDialogEnable() { chatEditView.setClanSearchInputVisibility(View.VISIBLE); chatEditView.setClanSearchInputEnabled(true); }
	void handleClanSearchDialogDisable() { chatEditView.setClanSearchInputEnabled(false); chatEditView.setClanSearchInputVisibility(View.GONE); }
	void handleClanNameDialogEnable() { chatEditView.setClanNameInputVisibility(View.VISIBLE); chatEditView.setClanNameInputEnabled(true); }
	void handleClanNameDialogDisable() { chatEditView.setClanNameInputEnabled(false); chatEditView.setClanNameInputVisibility(View.GONE); }
	void handleClanDescriptionDialogEnable() { chatEditView.setClanDescriptionInputVisibility(View.VISIBLE); chatEditView.setClanDescriptionInputEnabled(true); }
	void handleClanDescriptionDialogDisable() { chatEditView.setClanDescriptionInputEnabled(false); chatEditView.setClanDescriptionInputVisibility(View.GONE); }
	void handleHeroRenameDialogEnable() { chatEditView.setHeroRenameInputVisibility(View.VISIBLE); chatEditView.setHeroRenameInputEnabled(true); }
	void handleHeroRenameDialogDisable() { chatEditView.setHeroRenameInputEnabled(false); chatEditView.setHeroRenameInputVisibility(View.GONE); }

	/**
	 * message.obj must carry the text, and each cast matches its setter's parameter type.
	 */
	void handleHeroNameDialogText(Message message) { chatEditView.setHeroNameInputText((CharSequence) message.obj); }
	void handleClanChatDialogText(Message message) { chatEditView.setChatInputText((String) message.obj); }
	void handleClanSearchDialogText(Message message) { chatEditView.setClanSearchInputText((String) message.obj); }
	void handleClanNameDialogText(Message message) { chatEditView.setClanNameInputText((String) message.obj); }
	void handleClanDescriptionDialogText(Message message) { chatEditView.setClanDescriptionInputText((String) message.obj); }
	void handlerRequestDialogText(Message message) { chatEditView.setRequestInputText((CharSequence) message.obj); }
	void handleHeroRenameDialogText(Message message) { chatEditView.setHeroRenameInputText((CharSequence) message.obj); }

	/** The typed chat line goes to the game, and the field is emptied for the next one. */
	void handleChatDialogMessageSend()
	{
		String text = chatEditView.getChatInputText();
		// The field is emptied right after being read, while the task already holds the text the
		// game thread will send.
		chatEditView.setChatInputText("");
		Gdx.app.postRunnable(new SendChatTask(this, text));
	}

	void handleHeroNameDialogMessageSend()
	{
		// Unlike chat, the hero name stays in its field after it is sent.
		Gdx.app.postRunnable(new SendHeroNameTask(this, chatEditView.getHeroNameInputText()));
	}

	void handleClanSearchMessageSend()
	{
		Gdx.app.postRunnable(new SendClanSearchTask(this, chatEditView.getClanSearchInputText()));
	}

	void handleClanCreateDialogMessageSend()
	{
		// Both fields are read at the same moment, so the task carries a matching name and
		// description.
		Gdx.app.postRunnable(new SendTwoStringsTask(this, chatEditView.getClanNameInputText(),
				chatEditView.getClanDescriptionInputText()));
	}

	void handleTroopsRequestMessageSend()
	{
		// Read and then emptied, as with chat, so the next request starts blank.
		String text = chatEditView.getRequestInputText();
		chatEditView.setRequestInputText("");
		Gdx.app.postRunnable(new SendRequestTask(this, text));
	}

	/** Saving an edited clan sends the typed description with the edit panel's badge, type and trophies (203). */
	void handleClanSaveDialogMessageSend()
	{
		String description = chatEditView.getClanDescriptionInputText();
		// The lambda captures the description read here, and the action controller is looked up
		// only when the game thread runs it.
		Gdx.app.postRunnable(() -> gameDirector.getScreenManager().getActionController().editClan(description));
	}

	void handleHeroRenameDialogMessageSend()
	{
		Gdx.app.postRunnable(new SendHeroRenameTask(this, chatEditView.getHeroRenameInputText()));
	}

	/** A random hero name, a trait followed by a first name. */
	void handleHeroNameRandomDialogText()
	{
		// nextInt(n) returns 0 to n-1, so each array is indexed within range; with 20 traits and
		// 50 first names there are at most 1000 names.
		Random random = new Random();
		chatEditView.setHeroNameInputText(NameDictionary.traitNames[random.nextInt(NameDictionary.traitNames.length)]
				+ NameDictionary.firstNames[random.nextInt(NameDictionary.firstNames.length)]);
	}

	// ================= connection errors (100-112) and out of memory (400) =================

	void handleConnectionServiceError() { showError(R.string.error_connection_service, false); }
	void handleConnectionError() { showError(R.string.error_connection, false); }
	void handleConnectionTimeOut() { showError(R.string.error_connection_timeout, false); }
	void handleConnectionUnknownError() { showError(R.string.error_connection_unknown, false); }
	void handleConnectLostError() { showError(R.string.error_connection_lost, false); }
	void handleSignInLostError() { showError(R.string.error_sign_in, false); }
	void handleSignInElseWhereError() { showError(R.string.error_sign_in_elsewhere, false); }
	void handleServerUnderMaintanenceError() { showError(R.string.error_maintenance, false); }
	void handleDataInconsistencyError() { showError(R.string.error_data_inconsistency, false); }
	void handleUnTouchLongTimeError() { showError(R.string.error_idle, false); }
	void handleDownLoadError() { showError(R.string.error_download, false); }
	/**
	 * Only running out of memory passes true, which makes Retry recreate the activity.
	 */
	void handleOutOfMemoryError() { showError(R.string.error_out_of_memory, true); }

	/** A newer version is needed: its store page, or quit. */
	void handleVersionConfictsError()
	{
		// Update opens the store page and then ends the app, so the old version does not go on
		// running.
		dismissError();
		errorDialog = new AlertDialog.Builder(this)
				.setMessage(R.string.error_version)
				.setCancelable(false)
				.setPositiveButton(R.string.button_update, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showVersionUpdate();
						exit();
					}
				})
				.setNegativeButton(R.string.button_quit, quit())
				.show();
	}

	/**
	 * Retry restarts the game where it connects and loads again; after running out of memory the
	 * activity is made anew, and the game, which saved the out of memory flag as it paused, starts
	 * in compact mode. Quit ends the app.
	 */
	private void showError(int message, final boolean outOfMemory)
	{
		dismissError();
		// The dialog cannot be cancelled, so Back does not close it and the player must pick a
		// button.
		errorDialog = new AlertDialog.Builder(this)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(R.string.button_retry, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (outOfMemory) {
							recreate();
						} else {
							handleApplicationRestart();
						}
					}
				})
				.setNegativeButton(R.string.button_quit, quit())
				.show();
	}

	private DialogInterface.OnClickListener quit()
	{
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				exit();
			}
		};
	}

	private void dismissError()
	{
		// The dialog is dismissed only while it is showing, but the field is cleared in every case
		// so that a closed dialog is not reused.
		if (errorDialog != null && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}
		errorDialog = null;
	}

	void handleDialogDismiss()
	{
		dismissError();
	}

	void handleApplicationRestart()
	{
		// The restart itself is done by UpdateDirectorTask on the game thread.
		Gdx.app.postRunnable(new UpdateDirectorTask(this));
	}

	// ================= Facebook (201, 202) =================

	void handleFacebookConnectedMessageSend() { facebook.bind(); }
	void handleFacebookDisconnectedMessageSend() { facebook.disbind(); }

	// ================= cross-promotion (500-502, 600) and store pages (610-640) =================

	/** Fetches the full screen ad if none is ready; it is shown as soon as it is. */
	void showPlatformFullScreen()
	{
		// A loaded banner means the ad can be shown now with message 9; otherwise message 0 starts
		// a load, and the flag makes the status listener send 9 once code 0 arrives.
		if (FullScreenState.currentBanner != null) {
			uiHandler.sendEmptyMessage(9);
		} else {
			fullScreenWanted = true;
			uiHandler.sendEmptyMessage(0);
		}
	}

	/** The smaller ad, shown with the exit dialog; fetched first if none is ready. */
	void showPlatformFullScreenExit()
	{
		// This follows the same path as showPlatformFullScreen, with message 17 for the smaller
		// ad.
		if (FullScreenState.currentBanner != null) {
			uiHandler.sendEmptyMessage(17);
		} else {
			exitScreenWanted = true;
			uiHandler.sendEmptyMessage(0);
		}
	}

	void hideFullScreenSmall()
	{
		uiHandler.sendEmptyMessage(16);
	}

	void showMoreGame()
	{
		uiHandler.sendEmptyMessage(2);
	}

	void showRate()
	{
		openStorePage();
	}

	/** The store page of the game, which links its privacy policy. */
	void showPrivacyPolicy()
	{
		openStorePage();
	}

	void showVersionUpdate()
	{
		openStorePage();
	}

	/**
	 * The market scheme needs an installed store app; without one, startActivity throws, the
	 * exception is printed and nothing opens.
	 */
	private void openStorePage()
	{
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ================= billing (620, 1000-1011) =================

	void handleBilling(int index)
	{
		try {
			// An index outside GOODS_ID throws inside the try, so no flow starts and the exception
			// is only printed.
			mIabHelper.launchPurchaseFlow(this, GOODS_ID[index], PURCHASE_REQUEST_CODE, mPurchaseFinishedListener, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A purchase the server has not verified yet is sent again once the village is loaded. */
	void sendPurchaseAfterLoadVillage()
	{
		// Nothing is sent while no purchase is waiting.
		if (cachePurchase != null) {
			sendPurchaseInfoToServerToVerifyAndConsume(cachePurchase);
		}
	}

	/** The game thread sends the purchase with the gems of its pack, without and with bonus. */
	public void sendPurchaseInfoToServerToVerifyAndConsume(Purchase purchase)
	{
		int index = -1;
		// The loop does not break, so a sku listed twice maps to its last index; a sku at index 7
		// takes gemAmounts[7] and bonusGems[7].
		for (int i = 0; i < GOODS_ID.length; i++) {
			if (GOODS_ID[i].equals(purchase.getSku())) {
				index = i;
			}
		}
		// An unknown sku leaves index at -1, giving zero gems and zero bonus, and the purchase is
		// still sent for verification.
		int gems = index < 0 ? 0 : ProductCatalog.gemAmounts[index];
		int bonusGems = index < 0 ? 0 : ProductCatalog.bonusGems[index];
		Gdx.app.postRunnable(new SendPurchaseToServerTask(this, purchase.getSku(), purchase.getOrderId(),
				purchase.getToken(), purchase.getDeveloperPayload(), gems, bonusGems));
	}

	/** The server granted the purchase: it is consumed. */
	public void checkPurchaseSuccess()
	{
		// Consumption runs on the UI thread, where IabHelper is used.
		runOnUiThread(new ConsumePurchaseTask(this));
	}

	/** The server had already granted it: it is consumed again. */
	public void checkHasComsumed()
	{
		runOnUiThread(new RetryConsumePurchaseTask(this));
	}

	/** The server refused it: it stays unconsumed, and the next inventory query finds it again. */
	public void checkPurchaseFailed()
	{
		Log.v("shooter", "purchase refused by the server");
		// Clearing the cached purchase stops sendPurchaseAfterLoadVillage from sending it again.
		cachePurchase = null;
	}
}

/*
 * Turns integer codes in Android Messages into calls on a ClashOfClansActivity, so other code can
 * ask the activity for work by sending a Message. The codes fall in bands: 0–13 enable or disable
 * dialogs, 21–27 pass a Message to a dialog-text method, 31–37 trigger a dialog send, 100–112
 * report connection and server problems, 201–202 report Facebook link changes, and 400–700 cover
 * memory, full-screen, rating, purchase, privacy, update and restart actions. Codes 1000–1011 go
 * to billing. The implicit no-arg Handler constructor binds to the Looper of the constructing
 * thread, so each activity call runs on that thread.
 */
package com.zenvonia.clashofclans;

import android.os.Handler;
import android.os.Message;

/**
 * Message handler for ClashOfClans activity.
 * Dispatches UI, dialog, billing, and service messages to the activity.
 */
class ClashOfClansHandler extends Handler
{
    /**
     * Held for the handler's whole lifetime. Every case below calls into it, so it must be
     * non-null whenever a message arrives.
     */
    final ClashOfClansActivity activity;

    ClashOfClansHandler( ClashOfClansActivity activity )
    {
        this.activity = activity;
    }

    /** Decode a message code into the appropriate activity action. */
    @Override
    public void handleMessage( Message message )
    {
        // There is no default branch, so an unlisted code such as 14–20, 28–30 or 113 is dropped
        // silently.
        switch( message.what )
        {
	    // Dialog enable/disable
	    case 0:
	        activity.handleChatDialogEnable();
	        break;
	    case 1:
	        activity.handleChatDialogDisable();
	        break;
	    case 2:
	        activity.handleRequestDialogEnable();
	        break;
	    case 3:
	        activity.handleRequestDialogDisable();
	        break;
	    case 4:
	        activity.handleHeroNameDialogEnable();
	        break;
	    case 5:
	        activity.handleHeroNameDialogDisable();
	        break;
	    case 6:
	        activity.handleClanSearchDialogEnable();
	        break;
	    case 7:
	        activity.handleClanSearchDialogDisable();
	        break;
	    case 8:
	        activity.handleClanNameDialogEnable();
	        break;
	    case 9:
	        activity.handleClanNameDialogDisable();
	        break;
	    case 10:
	        activity.handleClanDescriptionDialogEnable();
	        break;
	    case 11:
	        activity.handleClanDescriptionDialogDisable();
	        break;
	    case 12:
	        activity.handleHeroRenameDialogEnable();
	        break;
	    case 13:
	        activity.handleHeroRenameDialogDisable();
	        break;

	    // Codes 21–27 are the only ones that pass the Message itself on, so whatever payload the
	    // sender attached reaches the activity. The other cases use only the code.
	    case 21:
	        activity.handleHeroNameDialogText(message);
	        break;
	    case 22:
	        activity.handleClanChatDialogText(message);
	        break;
	    case 23:
	        activity.handleClanSearchDialogText(message);
	        break;
	    case 24:
	        activity.handleClanNameDialogText(message);
	        break;
	    case 25:
	        activity.handleClanDescriptionDialogText(message);
	        break;
	    case 26:
	        activity.handlerRequestDialogText(message);
	        break;
	    case 27:
	        activity.handleHeroRenameDialogText(message);
	        break;
	    case 31:
	        activity.handleChatDialogMessageSend();
	        break;
	    case 32:
	        activity.handleHeroNameDialogMessageSend();
	        break;
	    case 33:
	        activity.handleClanSearchMessageSend();
	        break;
	    case 34:
	        activity.handleClanCreateDialogMessageSend();
	        break;
	    case 35:
	        activity.handleTroopsRequestMessageSend();
	        break;
	    case 36:
	        activity.handleClanSaveDialogMessageSend();
	        break;
	    case 37:
	        activity.handleHeroRenameDialogMessageSend();
	        break;
	    
	    //game
	    case 40:
	        activity.handleHeroNameRandomDialogText();
	        break;
	    //connection        
	    case 100:
	        // Codes 100–112 each map to exactly one activity method and carry no payload.
	        activity.handleConnectionServiceError();
	        break;
	    case 101:
	        activity.handleConnectionError();
	        break;
	    case 102:
	        activity.handleConnectionTimeOut();
	        break;
	    case 103:
	        activity.handleConnectionUnknownError();
	        break;
	    case 104:
	        activity.handleConnectLostError();
	        break;
	    case 105:
	        activity.handleSignInLostError();
	        break;
	    case 106:
	        activity.handleSignInElseWhereError();
	        break;
	    case 107:
	        activity.handleVersionConfictsError();
	        break;
	    case 108:
	        activity.handleDialogDismiss();
	        break;
	    case 109:
	        activity.handleServerUnderMaintanenceError();
	        break;
	    case 110:
	        activity.handleDataInconsistencyError();
	        break;
	    case 111:
	        activity.handleUnTouchLongTimeError();
	        break;
	    case 112:
	        activity.handleDownLoadError();
	        break;
	    
	    //Facebook
	    case 201:
	        activity.handleFacebookConnectedMessageSend();
	        break;
	    case 202:
	        activity.handleFacebookDisconnectedMessageSend();
	        break;
	    
	    //out of memory
	    case 400:
	        activity.handleOutOfMemoryError();
	        break;
	    case 500:
	        activity.showPlatformFullScreen();
	        break;
	    case 501:
	        activity.showPlatformFullScreenExit();
	        break;
	    case 502:
	        activity.hideFullScreenSmall();
	        break;
	    case 600:
	        activity.showMoreGame();
	        break;
	    case 610:
	        activity.showRate();
	        break;
	    case 620:
	        activity.sendPurchaseAfterLoadVillage();
	        break;
	    case 630:
	        activity.showPrivacyPolicy();
	        break;
	    case 640:
	        activity.showVersionUpdate();
	        break;
	    case 700:
	        activity.handleApplicationRestart();
	        break;

	    // Billing purchase messages
	    case 1000:
	    case 1001:
	    case 1002:
	    case 1003:
	    case 1004:
	    case 1005:
	    case 1006:
	    case 1007:
	    case 1008:
	    case 1009:
	    case 1010:
	    case 1011:
	        // Twelve codes collapse into one call with a zero-based index: what 1005 becomes
	        // handleBilling(5) and 1011 becomes handleBilling(11). A new billing code needs a case
	        // here and must keep the offset of 1000.
	        activity.handleBilling( message.what - 1000 );
	        break;
        }
    }
}

package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.CoreGame;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.game.tasks.Task;

/**
 * Final tutorial step: it re-enables and shows every home-screen control and returns the game to
 * normal play. Nothing happens if there is no home screen.
 */
public class PanelEnabler extends TutorialStep {

    public PanelEnabler(CoreGame game, GameResources resources, Task node) {
        super(game, resources, node);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        final HomeScreen homeScreen = this.game.getScreenManager().getHomeScreen();
        if (homeScreen != null) {
            homeScreen.setGemShopEnabled(Touchable.enabled);
            homeScreen.setShopEnabled(Touchable.enabled);
            homeScreen.setAchievementsEnabled(Touchable.enabled);
            homeScreen.setSettingsEnabled(Touchable.enabled);
            homeScreen.setMedalsEnabled(Touchable.enabled);
            homeScreen.setBuilderShopEnabled(Touchable.enabled);
            homeScreen.setRightBarEnabled(Touchable.enabled);
            homeScreen.showGoldBar();
            homeScreen.showShopPanel();
            homeScreen.showAchievementButton();
            homeScreen.showChatButton();
            homeScreen.showBadges();
            homeScreen.setInteractive(true);
            homeScreen.restoreDefaults();
            // This runs last, after the home screen has been restored.
            this.game.resetToNormal();
        }
    }
}

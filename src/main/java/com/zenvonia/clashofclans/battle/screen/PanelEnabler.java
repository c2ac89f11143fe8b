/*
 * Restores the home screen on entry. It makes each listed control touchable, shows the top bar and
 * badges, fades in the shop, achievements and button group, starts the home screen's animations
 * and calls resetToNormalMode. Without a home screen, none of this happens, including the mode
 * reset. Event handling is whatever TutorialStep provides.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.f.a.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.game.tasks.Task;

public class PanelEnabler extends TutorialStep {

    public PanelEnabler(GameContext game, GameResources resources, Task node) {
        super(game, resources, node);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        final HomeScreen homeScreen = this.game.getScreenManager().getHomeScreen();
        if (homeScreen != null) {
            homeScreen.setGemShopEnabled(Touchable.enabled);
            homeScreen.setShopTouchable(Touchable.enabled);
            homeScreen.setAchievementsTouchable(Touchable.enabled);
            homeScreen.setSettingsEnabled(Touchable.enabled);
            homeScreen.setMedalsTouchable(Touchable.enabled);
            homeScreen.setBuilderShopEnabled(Touchable.enabled);
            homeScreen.setChildrenTouchable(Touchable.enabled);
            homeScreen.showTopBar();
            homeScreen.fadeInShop();
            homeScreen.fadeInAchievements();
            homeScreen.fadeInButtonGroup();
            homeScreen.showBadges();
            homeScreen.setInputTouchable(Touchable.enabled);
            homeScreen.initAnimations();
            this.game.resetToNormalMode();
        }
    }
}

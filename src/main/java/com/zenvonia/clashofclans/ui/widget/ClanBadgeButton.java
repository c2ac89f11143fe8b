/*
 * Builds a badge widget from two images of the same region, with the second drawn over the first
 * at offset (14, 32). Each drawBadge call moves the group and swaps the top image's region.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.TextureImage;

public class ClanBadgeButton extends ActorGroup {

    private TextureImage badgeImage;
    private TextureImage badgeFrame;

    public ClanBadgeButton(GameResources assets) {
        super();
        badgeFrame = new TextureImage(assets.badgeRegion);
        badgeImage = new TextureImage(assets.badgeRegion);

        // Add order sets draw order, so the frame is drawn first and the image on top of it.
        addActor(badgeFrame);
        addActor(badgeImage);
        badgeImage.setPosition(14.0F, 32.0F);
    }

    public void drawBadge(float clanType, float trophy, k batch) {
        // Places the group 6 left of and 5 below the given point, so (100, 50) puts it at (94,
        // 45).
        setPosition(clanType - 6.0F, trophy - 5.0F);
        if (badgeImage != null) {
            badgeImage.setRegion(batch);
        }
        badgeImage.setSize(35.0F, 35.0F);
        badgeImage.setOrigin(35.0F, 35.0F);
    }

    public float getPreferredHeight() {
        return getHeight() + 16.734F;
    }

    /**
     * The empty body replaces the parent's act, so none of that per-frame logic runs for this
     * group.
     */
    @Override
    public void act(float dt) {}
}

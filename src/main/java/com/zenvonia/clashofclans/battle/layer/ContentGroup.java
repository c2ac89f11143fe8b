/*
 * Declares a TextureImage subtype that adds no fields or behavior.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.zenvonia.newbie.ui.TextureImage;

public class ContentGroup extends TextureImage {

}

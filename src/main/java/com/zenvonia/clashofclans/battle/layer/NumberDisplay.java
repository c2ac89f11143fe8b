/*
 * Shows a non-negative int as a row of digit images. setValue stores the value and rebuilds:
 * splitDigits fills the digits list, and layoutDigits assigns one region per digit, adding
 * children when there are more digits than images. width ends as the sum of the region widths.
 * registerDigits must map every digit that can appear before setValue is called, since
 * getDigitRegion returns null for an unmapped digit.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.an;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.TextureImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NumberDisplay extends ActorGroup {
    private int value = 0;
    private float width = 0;
    private Map<Integer, p> digitRegions = new HashMap<Integer, p>();
    private ArrayList<Integer> digits = new ArrayList<Integer>();
    
    public NumberDisplay() {
        // Four images are created up front, so values of up to four digits need no new children.
        TextureImage[] decoupageImages = new TextureImage[4];
        for (int i = 0, len = decoupageImages.length; i < len; i++) {
            decoupageImages[i] = new TextureImage();
            b(decoupageImages[i]);
        }
    }

    private void rebuild() {
        // The list must be cleared first because splitDigits only appends.
        digits.clear();
        splitDigits();
        layoutDigits();
    }
    
    // Collects the digits of the value, least significant first.
    public void splitDigits() {
        int number = value;
        // A value of 0 gives the single digit 0.
        do {
            // For 407 the list becomes [7, 0, 4].
            int digit = number % 10;
            digits.add(digit);
            number /= 10;
        } while (number != 0);
    }

    public void layoutDigits() {
        an digitDecoupageImages = A();

        // A six-digit value with four existing images adds 6 - 4 = 2 more.
        if (digitDecoupageImages.b < digits.size()) {
            TextureImage[] newDecoupageImages = new TextureImage[digits.size() - digitDecoupageImages.b];
            for (int i = 0, len = newDecoupageImages.length; i < len; i++) {
                newDecoupageImages[i] = new TextureImage();
                b(newDecoupageImages[i]);
            }
        }
        float x = 0;
        // Walking from the end places the most significant digit at x 0. For 407, the 4 sits at 0,
        // the 0 sits right after the 4's width, and the 7 follows that.
        for (int i = digits.size() - 1; i >= 0; i--) {
            k region = (k) getDigitRegion(digits.get(i));
            TextureImage image = (TextureImage) digitDecoupageImages.a(i);
            image.setRegion(region);
            image.e(x);
            x += region.g;
        }
        // Images beyond the digit count get a null region. For example, after 1234 then 7, images
        // 1 to 3 are cleared.
        for (int i = digits.size(); i < digitDecoupageImages.b; i++) {
            TextureImage image = (TextureImage) digitDecoupageImages.a(i);
            image.setRegion((k) null);
        }

        width = x;
    }

    public void registerDigits(int[] numbers, p[] numberTexture) {
        if(numbers == null) throw new AssertionError("numbers should not be null");
        if(numberTexture == null) throw new AssertionError("numbers texture should not be null");
        // Lengths must match pair by pair. A number repeated in the array maps to its last
        // texture, because put replaces earlier entries.
        if(numbers.length != numberTexture.length) throw new AssertionError("numbers and number texture should be equal");

        for (int i = 0, len = numbers.length; i < len; i++) {
            digitRegions.put(numbers[i], numberTexture[i]);
        }
    }

    private p getDigitRegion(int i) {
        return digitRegions.get(i);
    }

    public void setValue(int value) {
        // Zero passes and shows a single 0; only negative values throw.
        if(value < 0)
            throw new AssertionError("number must be positive");

        this.value = value;
        rebuild();
    }

    public float getWidth() {
        return width;
    }
}

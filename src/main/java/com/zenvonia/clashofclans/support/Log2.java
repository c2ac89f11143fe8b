/*
 * Sends each message to Gdx.app.log under the fixed tag "shooter".
 */
package com.zenvonia.clashofclans.support;

import com.badlogic.gdx.Gdx;

public class Log2 {
    public static void log(String string)
    {
        Gdx.app.log("shooter", string);
    }
}

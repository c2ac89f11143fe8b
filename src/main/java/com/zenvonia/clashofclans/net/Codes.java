/*
 * Holds two public static int codes, 1 and 2, which are not final and can be reassigned.
 */
package com.zenvonia.clashofclans.net;

public class Codes {
    public static int CODE_A = 1;
    public static int CODE_B = 2;
}

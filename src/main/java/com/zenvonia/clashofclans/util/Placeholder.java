/*
 * Declares an empty package-private class with no members.
 */
package com.zenvonia.clashofclans.util;

class Placeholder {
}

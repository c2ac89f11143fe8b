/*
 * An ActionWidget subclass that adds no members of its own.
 */
package com.zenvonia.clashofclans.ui.widget;

public class PlaceholderWidget extends ActionWidget {
}

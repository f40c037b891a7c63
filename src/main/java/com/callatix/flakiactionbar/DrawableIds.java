/*
 * Constant integer id of the powered drawable.
 */
package com.callatix.flakiactionbar;

public final class DrawableIds {
	public static final int powered = 0x7f020021;
}

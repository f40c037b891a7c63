/*
 * Constant integer ids for the left and right enter and exit animations.
 */
package com.callatix.flakiactionbar;

public final class AnimationIds {
	public final static int enter_from_left = 0x7f040000;
	public final static int enter_from_right = 0x7f040001;
	public final static int exit_to_left = 0x7f040002;
	public final static int exit_to_right = 0x7f040003;
}

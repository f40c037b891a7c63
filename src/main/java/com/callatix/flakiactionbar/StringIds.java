/*
 * Constant integer ids of the app name and the press-back-again-to-exit text.
 */
package com.callatix.flakiactionbar;

public final class StringIds {
	public final static int app_name = 0x7f050020;
	public final static int press_back_again_to_exit = 0x7f050021;
}

/*
 * Constant integer layout ids; MenuView inflates its entry layout by flakimenuview.
 */
package com.callatix.flakiactionbar;

public final class LayoutIds {
	public static final int activity_autorizacija = 0x7f030000;
	public static final int flakibutton = 0x7f030001;
	public static final int flakimenuview = 0x7f030002;
	public static final int fragmentactionbarlayout = 0x7f030003;
}

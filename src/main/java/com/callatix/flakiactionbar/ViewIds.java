/*
 * Constant integer ids of the views that the action bar, settings menu and authorization screens
 * look up.
 */
package com.callatix.flakiactionbar;

/**
 * View ids.
 */
public final class ViewIds {
	public static final int rootMaster = 0x7f0a001e;
	public static final int childMaster = 0x7f0a0020;
	public static final int linearniZaMenuWrap = 0x7f0a001f;
	public static final int linearniZaMenu = 0x7f0a0022;
	public static final int prozirniPrekrivac = 0x7f0a0023;
	/**
	 * setMenuWidth finds the entry text by this id, so the menu entry layout must contain a
	 * TextView with it.
	 */
	public static final int textMenija = 0x7f0a001d;
	public static final int backgroundMenuItem = 0x7f0a001c;
	public static final int bottom = 0x7f0a0028;
	public static final int settingsButton2 = 0x7f0a0027;
	public final static int layoutZaPrekrivac = 0x7f0a0021;
	public final static int ikonaAplikacije = 0x7f0a0025;
	public final static int textImeAplikacije = 0x7f0a0026;
	public final static int layoutZaReklamu = 0x7f0a002a;
	public final static int top = 0x7f0a0024;

	public static final int frameMaster = 0x7f0a0029;
	public static final int prekrivacFrameMove = 0x7f0a002c;
	public static final int dimerSettings = 0x7f0a002b;
	public static final int callatixButton = 0x7f0a0019;

	/**
	 * Ids of the authorization views.
	 */
	public static final int autorizacijaButton = 0x7f0a0016;
	public static final int autorizacijaEditUser = 0x7f0a0015;
	public static final int autorizacijaEditPass = 0x7f0a0017;

	public static final int prekrivac = 0x7f0a001b;
	public static final int textSafe = 0x7f0a001a;
	public static final int textView1 = 0x7f0a0014;
	public static final int textView2 = 0x7f0a0018;
}

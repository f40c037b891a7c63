/*
 * Has no state or behavior; its constructor only calls Object's.
 */
package com.callatix.flakiactionbar;

/**
 * Empty placeholder class.
 */
public final class ReservedHolder {
	public ReservedHolder() {
		super();
	}
}

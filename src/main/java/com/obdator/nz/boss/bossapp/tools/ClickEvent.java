/*
 * A callback with no arguments, invoked for a click.
 */
package com.obdator.nz.boss.bossapp.tools;

public interface ClickEvent {
	void click();
}

/*
 * Mutable record with public fields and no logic; every value is set by callers.
 */
package com.minolix.cleaner.model;

public final class MessageInfo {
	public String name;
	public String dateText;
	public String date;
	public int type;
	public String number;
	public boolean selected;
}

/*
 * Mutable record with public fields only; it has no methods and no validation.
 */
package com.minolix.cleaner.model;

public final class HistoryInfo {
	public long id;
	public String body;
	public String name;
	public int type;
	public boolean selected;
}

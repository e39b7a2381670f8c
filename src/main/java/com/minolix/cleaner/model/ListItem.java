/*
 * Plain mutable holder of a name and two flags, with no behaviour of its own.
 */
package com.minolix.cleaner.model;

public final class ListItem {
	public String name;
	public boolean checked;
	public boolean expanded;
}

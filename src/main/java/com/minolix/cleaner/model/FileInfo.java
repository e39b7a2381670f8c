/*
 * Mutable record with public fields and no logic, filled and read directly by callers.
 */
package com.minolix.cleaner.model;

public final class FileInfo {
	public String name;
	public long threadId;
	public boolean selected;
	public long messageCount;
}

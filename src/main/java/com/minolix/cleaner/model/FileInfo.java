package com.minolix.cleaner.model;

public final class FileInfo {
	public String path;
	public long size;
	public boolean isDirectory;
	public long lastModified;
}

package com.minolix.cleaner.model;

public final class HistoryInfo {
	public long timestamp;
	public String title;
	public String url;
	public int visitCount;
	public boolean selected;
}

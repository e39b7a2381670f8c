package com.minolix.cleaner.model;

public final class MessageInfo {
	public String address;
	public String body;
	public String threadId;
	public int type;
	public String typeLabel;
	public boolean read;
}

/*
 * Holds the buffers and position that ConfigProperties.load uses directly. charBuffer is refilled
 * from reader, bufferPos to bufferLimit marks unread chars, and load replaces lineBuffer when it
 * grows.
 */
package com.minolix.cleaner.util;

import java.io.InputStream;
import java.io.Reader;

final class LineReader {

	public LineReader(ConfigProperties owner, Reader in) {
		this.owner = owner;
		lineBuffer = new char[1024];
		bufferLimit = 0;
		bufferPos = 0;
		reader = in;
		charBuffer = new char[8192];
	}

	final ConfigProperties owner;
    InputStream inputStream;
    Reader reader;
    byte[] bytes;
    char[] charBuffer;
    char[] lineBuffer;
    int bufferPos;
    int bufferLimit;

}

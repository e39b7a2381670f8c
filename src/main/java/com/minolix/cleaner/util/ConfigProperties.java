/*
 * A Hashtable filled by load, which parses properties-style text from a Reader. That includes
 * comment lines starting with # or !, line continuation with a trailing backslash, keys separated
 * from values by =, : or whitespace, and backslash escapes. getProperty looks a key up here first
 * and then walks the parent chain. LineReader holds the buffers and read position that load works
 * through directly. unescape turns the raw key and value characters into the strings that are
 * stored.
 */
package com.minolix.cleaner.util;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;

public final class ConfigProperties extends Hashtable {

	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	/**
	 * This is the fallback table for getProperty; null ends the chain.
	 */
	protected ConfigProperties parent = null;

    private static String unescape(final char[] in, int o, final int l, char out[]) {
        int i = o;
        int len = l;
    	
    	char aChar;
        if (out.length < len) {
            // The doubled length is capped at Integer.MAX_VALUE if doubling overflows to a
            // negative value.
            out = new char[(len *= 2) < 0 ? Integer.MAX_VALUE : len];
        }
        final int end = i + l;
        int outLen = 0;

        while (i < end) {
            aChar = in[i++];

            if (aChar == '\\') {
                aChar = in[i++];
                if (aChar == 'u') {
                    // Read the xxxx
                    int value = 0;
                    for (int j = 0; j < 4; j++) {
                        aChar = in[i++];
                        switch (aChar) {
                        case ('0'):
                        case ('1'):
                        case ('2'):
                        case ('3'):
                        case ('4'):
                        case ('5'):
                        case ('6'):
                        case ('7'):
                        case ('8'):
                        case ('9'):
                            // Each hex digit shifts the earlier value left by 4 bits. For "00e9":
                            // 0, 0, 14, then 14*16+9 = 233.
                            value = (value << 4) + aChar - '0';
                            break;
                        case ('a'):
                        case ('b'):
                        case ('c'):
                        case ('d'):
                        case ('e'):
                        case ('f'):
                            value = (value << 4) + 10 + aChar - 'a';
                            break;
                        case ('A'):
                        case ('B'):
                        case ('C'):
                        case ('D'):
                        case ('E'):
                        case ('F'):
                            value = (value << 4) + 10 + aChar - 'A';
                            break;
                        default:
                            // Any character other than a hex digit within the four positions
                            // rejects the whole input.
                            throw new IllegalArgumentException(
                           			"Malformed \\uxxxx encoding.");
                        }
                    }
                    out[outLen++] = (char) value;
                } else {
                    if (aChar == 't') {
					aChar = '\t';
				} else if (aChar == 'r') {
					aChar = '\r';
				} else if (aChar == 'n') {
					aChar = '\n';
				} else if (aChar == 'f') {
					aChar = '\f';
				}
                out[outLen++] = aChar;
                }
            } else {
                out[outLen++] = aChar;
            }
        }
        return new String (out, 0, outLen);
    }

    public final String getProperty(String key) {
        // The lookup stops at the first String value. A missing or non-String entry moves on to
        // the parent, and null is returned once the chain ends.
        ConfigProperties prop = this;
        do {
          Object obj = prop.get(key);
          String value = null;

          if (obj instanceof String) {
            value = (String)obj;
          }

          if ((value != null) || (prop.parent == null)) {
              return value;
          }
          prop = prop.parent;
        } while (true);
      }

	  private ConfigProperties(byte unused) {/*Empty constructor*/}
    public ConfigProperties() { this((byte) 0);}
    
	/**
	 * Each pass of the outer loop gathers one logical line into lr.lineBuffer and splits it into
	 * key and value. load returns when input ends with nothing pending. It is synchronized like
	 * the Hashtable methods it feeds.
	 */
	public final synchronized void load(Reader reader) throws IOException {
	    // This buffer is reused for both key and value, since unescape copies the result into a
	    // new String before the next call.
	    char[] convtBuf = new char[1024];
	    LineReader lr = new LineReader(this, reader);

	    while (true) {
	        int len = 0;
	        int keyLen = 0;
	        int valueStart = 0;
	        char c;
	        boolean precedingBackslash = false;
	        boolean skipWhiteSpace = true;
	        boolean isCommentLine = false;
	        boolean isNewLine = true;
	        boolean appendedLineBegin = false;
	        boolean isDelimiter = false;
	        boolean skipLF = false;

	        while (true) {
	            if (lr.bufferPos >= lr.bufferLimit) {
	                lr.bufferLimit = (lr.inputStream == null) ? lr.reader.read(lr.charBuffer) : lr.inputStream.read(lr.bytes);
	                lr.bufferPos = 0;
	                // At end of input, a blank or comment-only last line sets len to -1, which
	                // ends load. A trailing backslash with nothing after it is dropped.
	                if (lr.bufferLimit <= 0) {
	                    if (len == 0 || isCommentLine) {
	                        len = -1;
	                    }
	                    if (precedingBackslash) {
	                        len -= 1;
	                    }
	                    break;
	                }
	            }
	            if(lr.inputStream != null){
	                // Each byte becomes a char from 0 to 255, one to one.
	                c = (char) (0xff & lr.bytes[lr.bufferPos++]);
	            } else {
	                c = lr.charBuffer[lr.bufferPos++];
	            }

	            // After a continuation ended by \r, this swallows the following \n so that \r\n
	            // counts as one break.
	            if (skipLF) {
	                skipLF = false;
	                if (c == '\n') {
	                    continue;
	                }
	            }
	            // Leading blanks are always skipped. Line breaks are skipped only at the start of
	            // a fresh line, so an empty line after a continuation ends the logical line.
	            if (skipWhiteSpace) {
	                if (c == ' ' || c == '\t' || c == '\f') {
						continue;
					}
	                if (!appendedLineBegin && (c == '\r' || c == '\n')) {
						continue;
					}
	                skipWhiteSpace = false;
	                appendedLineBegin = false;
	            }
	            if (isNewLine) {
	                isNewLine = false;
	                // Only the first non-blank character can open a comment. The comment's
	                // characters are still buffered but discarded at the line break.
	                if (c == '#' || c == '!') {
	                    isCommentLine = true;
	                    continue;
	                }
	            }

	            if (c != '\n' && c != '\r') {
	                //parser str
	                lr.lineBuffer[len++] = (char) c;
	                // The buffer doubles when full, capped at Integer.MAX_VALUE on overflow.
	                if (len == lr.lineBuffer.length) {
	                    int newLength = lr.lineBuffer.length * 2;
	                    if (newLength < 0) {
	                        newLength = Integer.MAX_VALUE;
	                    }
	                    char[] buf = new char[newLength];
	                    System.arraycopy(lr.lineBuffer, 0, buf, 0, lr.lineBuffer.length);
	                    lr.lineBuffer = buf;
	                }
	                
	                // flip the preceding backslash flag
	                if (c == '\\') {
	                    // Backslashes toggle, so "\\" at the end does not continue the line, while
	                    // "\" or "\\\" does.
	                    precedingBackslash = !precedingBackslash;
	                } else {
	                    precedingBackslash = false;
	                }
	            } else {
	                // A comment or empty line resets the state, and reading goes on to the next
	                // physical line.
	                if (isCommentLine || len == 0) {
	                    isCommentLine = false;
	                    isNewLine = true;
	                    skipWhiteSpace = true;
	                    len = 0;
	                    continue;
	                }
	                // The buffer is refilled before the continuation test, so a break at the very
	                // end of input finishes the line instead of waiting for more.
	                if (lr.bufferPos >= lr.bufferLimit) {
	                    lr.bufferLimit = (lr.inputStream == null) ? lr.reader.read(lr.charBuffer) : lr.inputStream.read(lr.bytes);
	                    lr.bufferPos = 0;
	                    if (lr.bufferLimit <= 0) {
	                        if (precedingBackslash) {
	                            len -= 1;
	                        }
	                        break;
	                    }
	                }
	                // A continuation drops the backslash and the next line's leading blanks. For
	                // example, "k=a\" followed by "   b" gives the value "ab".
	                if (precedingBackslash) {
	                    len -= 1;
	                    appendedLineBegin = true;
	                    skipWhiteSpace = true;
	                    precedingBackslash = false;
	                    if (c == '\r') {
	                        skipLF = true;
	                    }
	                } else {
	                    break;
	                }
	            }
	        }

	        // len is negative only when input ended with no pending line.
	        if (len < 0) return;
	        
	        // without a separator the value is empty
	        valueStart = len;
	        precedingBackslash = false;
	        // The key ends at the first unescaped =, : or blank. An escaped separator, as in
	        // "a\:b", stays part of the key.
	        while (keyLen < len) {
	            c = lr.lineBuffer[keyLen];

	            if ((c == '=' || c == ':') && !precedingBackslash) {
	                valueStart = keyLen + 1;
	                isDelimiter = true;
	                break;
	            } else if ((c == ' ' || c == '\t' || c == '\f') && !precedingBackslash) {
	                valueStart = keyLen + 1;
	                break;
	            }

	            if (c == '\\') {
	                if (precedingBackslash) {
	                    precedingBackslash = false;
	                } else {
	                    precedingBackslash = true;
	                }
	            } else {
	                precedingBackslash = false;
	            }
	            keyLen += 1;
	        }
	        // This skips blanks and at most one = or : after the key. For "name : value", keyLen
	        // is 4 and valueStart moves from 5 past ':' and ' ' to 7. For "a==b", the value is
	        // "=b".
	        while (valueStart < len) {
	            c = lr.lineBuffer[valueStart];
	            if (c != ' ' && c != '\t' && c != '\f') {
	                if (!isDelimiter && (c == '=' || c == ':')) {
	                    isDelimiter = true;
	                } else {
	                    break;
	                }
	            }
	            valueStart += 1;
	        }
	        
	        // put replaces any earlier value, so for a duplicate key the last line wins.
	        put(unescape(lr.lineBuffer, 0, keyLen, convtBuf), unescape(lr.lineBuffer, valueStart, len - valueStart, convtBuf));
	    }
	}

}

/*
 * Feeds text through a StringReader to ConfigProperties.load and checks that it parses like a Java
 * properties file. That covers =, : or whitespace separators, # and ! comments, CRLF line ends,
 * backslash escapes and continued lines.
 */
package com.minolix.cleaner.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.StringReader;

public class ConfigPropertiesTest {

	private static ConfigProperties load(String text) throws Exception {
		ConfigProperties properties = new ConfigProperties();
		properties.load(new StringReader(text));
		return properties;
	}

	@Test
	public void readsKeysValuesAndSkipsComments() throws Exception {
		ConfigProperties lang = load("# a comment\n! another = comment\n"
				+ "update_do = Update now\r\nupdate_cancel:Later\n  update_ok OK\nempty\n");
		assertEquals("Update now", lang.getProperty("update_do"));
		assertEquals("Later", lang.getProperty("update_cancel"));
		assertEquals("OK", lang.getProperty("update_ok"));
		assertEquals("", lang.getProperty("empty"));
		assertNull(lang.getProperty("# a comment"));
		assertNull(lang.getProperty("!"));
		// The four keys are update_do, update_cancel, update_ok and empty; neither comment line
		// adds one.
		assertEquals(4, lang.size());
	}

	@Test
	public void unescapesAndJoinsContinuedLines() throws Exception {
		ConfigProperties lang = load("key\\ with\\=sign = tab\\there\\nnext \\u4e2d\n"
				+ "long = first \\\n      second \\\r\n   third\n"
				+ "last = \\\\");
		assertEquals("tab\there\nnext \u4e2d", lang.getProperty("key with=sign"));
		// Each trailing backslash joins the next line and drops that line's leading spaces, even
		// after a CRLF end.
		assertEquals("first second third", lang.getProperty("long"));
		// The Java literal holds two backslashes, which unescape to one.
		assertEquals("\\", lang.getProperty("last"));
	}
}

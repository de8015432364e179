/*
 * Checks Converter on top of OS. The String form gives UTF-8 whatever the code page, trimmed
 * unless terminated. The char form gives the code page's bytes in a zero-padded buffer.
 */
package org.eclipse.swt.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class ConverterTest {

	@Test
	public void stringGoesToUtf8TrimmedUnlessTerminated() {
		String text = "h\u00e9llo \u20ac";
		byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
		assertArrayEquals(utf8, Converter.wcsToMbcs(text, false));
		byte[] terminated = Converter.wcsToMbcs("1252", text, true);
		// Seven chars give 7 * 3 + 1 = 22 bytes, of which UTF-8 fills 10, followed by zeros.
		assertEquals(text.length() * 3 + 1, terminated.length);
		assertArrayEquals(utf8, Arrays.copyOf(terminated, utf8.length));
		assertEquals(0, terminated[utf8.length]);
	}

	@Test
	public void charsGoToTheCodePageInAnUntrimmedBuffer() {
		char[] chars = "\u00e9\u20ac".toCharArray();
		// Two chars give a 4-byte buffer, two bytes per char, with the unused end left zero.
		assertArrayEquals(new byte[] {(byte) 0xE9, (byte) 0x80, 0, 0}, Converter.wcsToMbcs("1252", chars, false));
		byte[] ansi = Arrays.copyOf("\u00e9".getBytes(), 3);
		assertArrayEquals(ansi, Converter.wcsToMbcs("\u00e9".toCharArray(), true));
		assertArrayEquals(ansi, Converter.wcsToMbcs("0", "\u00e9".toCharArray(), true));
		assertEquals("abc\0\0\0", new String(Converter.mbcsToWcs("1252", Converter.wcsToMbcs("1252", "abc".toCharArray(), false))));
	}

	@Test(expected = NumberFormatException.class)
	public void codePageThatIsNotANumberIsRefused() {
		Converter.mbcsToWcs("utf-8", new byte[] {'a'});
	}
}

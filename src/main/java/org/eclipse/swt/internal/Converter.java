package org.eclipse.swt.internal;

import org.eclipse.swt.internal.win32.OS;

/**
 * Global methods for conversions between various
 * character set encodings.
 * <p>
 * <b>IMPORTANT:</b> This class is <em>not</em> part of the Browser
 * API. It is marked public only so that it can be shared
 * within the packages provided by Browser. If you are using Browser,
 * do not use this class.
 * </p>
 */
public final class Converter {
	/**
	 * A byte array holding a single zero byte.
	 */
	public static final byte[] NullByteArray = new byte[1];

	/**
	 * Shared zero-length arrays; callers must not assume they can be written to.
	 */
	public static final byte[] EmptyByteArray = new byte[0];

	public static final char[] EmptyCharArray = new char[0];
/**
 * Returns the wide character form of the argument string.
 *
 * @param mbcs a multi byte character string
 *
 * @return the UNICODE form of the string
 */
public static char [] mbcsToWcs(byte [] mbcs) {
	return mbcsToWcs(null, mbcs);
}

/**
 * Returns the wide character form of the argument string,
 * decoded with the platform default charset. The code page,
 * if given, is only checked to be a number.
 *
 * @param ch the multi byte character set encoding
 * @param mbcs a multi byte character string
 *
 * @return the UNICODE form of the string
 */
public static char [] mbcsToWcs(String ch, byte [] mbcs) {
	// Called only to reject a non-numeric code page with NumberFormatException; the value is not
	// used.
	if (ch != null) Integer.parseInt(ch);
	// Decoding uses the JVM default charset, not the Windows code page.
	return new String(mbcs).toCharArray();
}

/**
 * Returns the UTF-8 form of the argument string.
 *
 * @param wcs a wide (UNICODE) character string
 * @param terminate true if the result should be null terminated, false otherwise
 *
 * @return the multi byte form of the string
 */
public static byte []  wcsToMbcs(String wcs, boolean terminate) {
	return wcsToMbcs(null, wcs, terminate);
}

/**
 * Returns the UTF-8 form of the argument string.
 * The code page argument is not used.
 *
 * @param ch the multi byte character set encoding
 * @param wcs a wide (UNICODE) character string
 * @param terminate true if the result should be null terminated, false otherwise
 *
 * @return the multi byte form of the string
 */
public static byte []  wcsToMbcs(String ch, String wcs, boolean terminate) {
	char [] wcsChars = new char [wcs.length ()];
	wcs.getChars(0, wcsChars.length, wcsChars, 0);
	/* a UTF-16 unit takes at most 3 UTF-8 bytes */
	int size = wcsChars.length * 3 + (terminate ? 1 : 0);
	byte [] mbcs = new byte [size];
	int count = OS.WideCharToMultiByte(OS.CP_UTF8, 0, wcsChars, wcsChars.length, mbcs, size, null, null);
	if (terminate) {
		// The terminating zero is already present from array initialisation; the untrimmed buffer
		// is returned, possibly with trailing zeros past count.
		count++;
	} else if (mbcs.length != count) {
		byte [] trimmed = new byte [count];
		System.arraycopy(mbcs, 0, trimmed, 0, count);
		mbcs = trimmed;
	}
	return mbcs;
}

/**
 * Converts the characters in the specified buffer into bytes using the
 * default code page. If terminate is true, room for a 0 byte is left
 * at the end.
 */
public static byte []  wcsToMbcs(char[] buffer, boolean terminate) {
	return wcsToMbcs(null, buffer, terminate);
}

/**
 * Converts the characters in the specified buffer into bytes using the
 * specified code page, or the default code page if ch is null. If
 * terminate is true, room for a 0 byte is left at the end.
 */
public static byte []  wcsToMbcs(String ch, char[] buffer, boolean terminate) {
	int length = buffer.length;
	// A null or "0" code page falls back to the ANSI code page.
	int cp = (ch != null) ? Integer.parseInt(ch) : 0;	
	// Two bytes per char; e.g. 5 chars with terminate gives 11 bytes. The buffer is returned
	// untrimmed, so trailing bytes stay zero.
	int size = length * 2 + (terminate ? 1 : 0);
	int codePage = cp != 0 ? cp : OS.CP_ACP;
	byte [] mbcs = new byte [size];
	OS.WideCharToMultiByte(codePage, 0, buffer, length, mbcs, size, null, null);
	return mbcs;
}

}

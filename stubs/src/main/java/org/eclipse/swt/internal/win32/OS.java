/*
 * Keeps windows, brushes and device contexts as in-memory tables that share one handle counter.
 * Unlike Win32, GetDC ignores the window and hands out a new, all-black surface, and GetSysColor
 * answers white instead of the user's colour.
 */
package org.eclipse.swt.internal.win32;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.internal.Callback;

/**
 * Stand-in for SWT's Win32 OS (SWT on Windows can't run here): a table of windows, brushes and
 * device contexts kept in memory, and text encoding through the JDK's charsets.
 */
public class OS {
	public static final int COLOR_WINDOW = 5;
	public static final int CP_ACP = 0;
	public static final int CP_UTF8 = 65001;
	public static final int GWLP_WNDPROC = -4;
	public static final int GW_CHILD = 5;
	public static final int WM_ERASEBKGND = 0x14;

	private static final class Window {
		long parent, proc;
		int width, height;
	}

	private static long lastHandle;
	private static final Map<Long, Window> windows = new LinkedHashMap<>();
	private static final Map<Long, Integer> brushes = new HashMap<>();
	private static final Map<Long, Map<Long, Integer>> pixels = new HashMap<>();

	/** The stand-in's one way to create a window: a child of the parent (0: top-level), with no procedure. */
	public static synchronized long CreateWindow(long hWndParent, int nWidth, int nHeight) {
		Window window = new Window();
		window.parent = hWndParent;
		window.width = nWidth;
		window.height = nHeight;
		windows.put(++lastHandle, window);
		return lastHandle;
	}

	public static synchronized long GetWindow(long hWnd, int uCmd) {
		if (uCmd != GW_CHILD) throw new UnsupportedOperationException();
		for (Map.Entry<Long, Window> entry : windows.entrySet()) {
			if (entry.getValue().parent == hWnd) return entry.getKey();
		}
		return 0;
	}

	public static synchronized long GetWindowLongPtr(long hWnd, int nIndex) {
		if (nIndex != GWLP_WNDPROC) throw new UnsupportedOperationException();
		return windows.get(hWnd).proc;
	}

	public static synchronized long SetWindowLongPtr(long hWnd, int nIndex, long dwNewLong) {
		long previous = GetWindowLongPtr(hWnd, nIndex);
		windows.get(hWnd).proc = dwNewLong;
		return previous;
	}

	public static synchronized boolean GetClientRect(long hWnd, RECT lpRect) {
		Window window = windows.get(hWnd);
		if (window == null) return false;
		lpRect.left = lpRect.top = 0;
		lpRect.right = window.width;
		lpRect.bottom = window.height;
		return true;
	}

	public static int GetSysColor(int nIndex) {
		if (nIndex != COLOR_WINDOW) throw new UnsupportedOperationException();
		return 0xFFFFFF;
	}

	public static synchronized long GetSysColorBrush(int nIndex) {
		brushes.put(++lastHandle, GetSysColor(nIndex));
		return lastHandle;
	}

	/** A device context: a surface whose points are all black (0) until painted. */
	public static synchronized long GetDC(long hWnd) {
		pixels.put(++lastHandle, new HashMap<>());
		return lastHandle;
	}

	public static synchronized int FillRect(long hDC, RECT lprc, long hbr) {
		for (int x = lprc.left; x < lprc.right; x++) {
			for (int y = lprc.top; y < lprc.bottom; y++) {
				pixels.get(hDC).put(((long) x << 32) | y, brushes.get(hbr));
			}
		}
		return 1;
	}

	public static synchronized int GetPixel(long hdc, int x, int y) {
		return pixels.get(hdc).getOrDefault(((long) x << 32) | y, 0);
	}

	/** Calls the procedure behind the address; a window with no procedure (0) answers 0. */
	public static long CallWindowProc(long lpPrevWndFunc, long hWnd, int Msg, long wParam, long lParam) {
		return lpPrevWndFunc == 0 ? 0 : Callback.call(lpPrevWndFunc, hWnd, Msg, wParam, lParam);
	}

	public static long SendMessage(long hWnd, int Msg, long wParam, long lParam) {
		return CallWindowProc(GetWindowLongPtr(hWnd, GWLP_WNDPROC), hWnd, Msg, wParam, lParam);
	}

	/**
	 * Ignores the flags and default-character arguments, and with a zero output size answers 0
	 * where Win32 reports the size needed.
	 */
	public static int WideCharToMultiByte(int CodePage, int dwFlags, char[] lpWideCharStr, int cchWideChar, byte[] lpMultiByteStr, int cbMultiByte, byte[] lpDefaultChar, int[] lpUsedDefaultChar) {
		String name = Charset.isSupported("windows-" + CodePage) ? "windows-" + CodePage : "Cp" + CodePage;
		Charset charset = CodePage == CP_UTF8 ? StandardCharsets.UTF_8
				: CodePage == CP_ACP ? Charset.defaultCharset() : Charset.forName(name);
		ByteBuffer bytes = charset.encode(CharBuffer.wrap(lpWideCharStr, 0, cchWideChar));
		int count = bytes.remaining();
		if (count > cbMultiByte) return 0;
		bytes.get(lpMultiByteStr, 0, count);
		return count;
	}
}

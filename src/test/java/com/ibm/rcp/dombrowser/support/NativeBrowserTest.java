/*
 * Checks NativeBrowser on the OS's in-memory windows. After addWindowSubclass, the child window's
 * messages still reach its previous procedure, here mozillaProc behind a Callback address. An
 * erase message also fills the child's client area with the window colour, and onDispose puts the
 * previous procedure back. A second test covers the error and shell-wrapping helpers.
 */
package com.ibm.rcp.dombrowser.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWTError;
import org.eclipse.swt.internal.Callback;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ShellMozilla;
import org.junit.Test;

public class NativeBrowserTest {
	private static final List<Long> received = new ArrayList<>();

	/** The Mozilla window's own procedure, before the browser subclasses it. */
	static long mozillaProc(long hwnd, long msg, long wParam, long lParam) {
		received.add(msg);
		// A fixed result lets the test see that the subclass returns the previous procedure's
		// answer.
		return 7;
	}

	@Test
	public void browserPaintsTheBackgroundOfItsChildWindow() {
		Display display = new Display();
		Shell shell = NativeBrowser.newShell(display, OS.CreateWindow(0, 40, 30));
		NativeBrowser browser = new NativeBrowser(shell, 0) {};
		assertNull(display.getData("org.eclipse.swt.internal.gtk.noInputMethod"));
		assertSame(browser, NativeBrowser.findBrowser(browser.handle));
		long child = new Composite(browser, 0).handle;
		long former = new Callback(NativeBrowserTest.class, "mozillaProc", 4).getAddress();
		// Installed before addWindowSubclass so the subclass keeps it as the previous procedure,
		// which is checked again after disposal.
		OS.SetWindowLongPtr(child, OS.GWLP_WNDPROC, former);
		browser.addWindowSubclass();

		long other = OS.GetDC(child), erased = OS.GetDC(child);
		assertEquals(7, OS.SendMessage(child, 0x000F, other, 0));
		assertEquals(0, OS.GetPixel(other, 0, 0));
		assertEquals(7, OS.SendMessage(child, OS.WM_ERASEBKGND, erased, 0));
		// The fill covers x 0 to 39 and y 0 to 29 of the 40 by 30 client area, so the point at
		// 40,30 stays 0.
		assertEquals(OS.GetSysColor(OS.COLOR_WINDOW), OS.GetPixel(erased, 39, 29));
		assertEquals(0, OS.GetPixel(erased, 40, 30));
		assertEquals(List.of(0x000FL, (long) OS.WM_ERASEBKGND), received);

		browser.onDispose(display);
		assertEquals(former, OS.GetWindowLongPtr(child, OS.GWLP_WNDPROC));
	}

	@Test
	public void helpersThrowAndWrap() {
		assertEquals("XPCOM error 5", assertThrows(SWTError.class, () -> NativeBrowser.error(5)).getMessage());
		long handle = OS.CreateWindow(0, 10, 10);
		Composite shell = ShellMozilla.newShell(new Display(), (int) handle);
		assertTrue(shell instanceof Shell);
		assertEquals(handle, shell.handle);
	}
}

/*
 * Win32 base Composite for an embedded browser. While the superclass is being built, the
 * constructor sets a display flag; it clears that flag once construction is done. It can swap the
 * window procedure of the first child window for a static callback. That callback paints the
 * background on WM_ERASEBKGND and passes every message on to the saved procedure. The saved
 * procedure and the callback are static, so all instances share them. Most protected and public
 * hooks are empty defaults.
 */
package com.ibm.rcp.dombrowser.support;

import org.eclipse.swt.SWTError;
import org.eclipse.swt.internal.Callback;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.RECT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public abstract class NativeBrowser extends Composite {
	public static final int PTR_SIZEOF = 8;
	
	private static final String NO_INPUT_METHOD = "org.eclipse.swt.internal.gtk.noInputMethod"; //$NON-NLS-1$

	/**
	 * Procedure saved by addWindowSubclass; windowProc forwards to it and removeWindowSubclass
	 * puts it back.
	 */
	private static long mozillaProc;
	private static Callback subclassProc;
	
	public void addWindowSubclass() {
		long topHandle = OS.GetWindow(handle, OS.GW_CHILD);
		// Created only once, with four arguments to match windowProc's signature.
		if (subclassProc == null) subclassProc = new Callback(NativeBrowser.class, "windowProc", 4); //$NON-NLS-1$
		mozillaProc = OS.GetWindowLongPtr(topHandle, OS.GWLP_WNDPROC);
		OS.SetWindowLongPtr(topHandle, OS.GWLP_WNDPROC, subclassProc.getAddress());
	}
	
	public void removeWindowSubclass() {
		// Returns early when addWindowSubclass never ran, since there is then no saved procedure.
		if (subclassProc == null) return;
		long topHandle = OS.GetWindow(handle, OS.GW_CHILD);
		OS.SetWindowLongPtr(topHandle, OS.GWLP_WNDPROC, mozillaProc);
	}
	
	static long windowProc(long hwnd, long msg, long wParam, long lParam) {
		switch ((int)msg) {
			case OS.WM_ERASEBKGND: {
				RECT rect = new RECT();
				OS.GetClientRect(hwnd, rect);					
				// For WM_ERASEBKGND, wParam is the device context; the whole client area is filled
				// with the system window brush, and the message is still forwarded afterwards.
				OS.FillRect(wParam, rect, OS.GetSysColorBrush(OS.COLOR_WINDOW));
			}
			break;
		}
		return OS.CallWindowProc(mozillaProc, hwnd, (int) msg, wParam, lParam);
	}

	public NativeBrowser(Composite parent, int style) {
		// fixIM runs before the Composite constructor, so the flag is set while the widget is
		// created.
		super(NativeBrowser.fixIM(parent), style);		
		Display display = parent.getDisplay();
		display.setData(NO_INPUT_METHOD, null);
	}

	private boolean initAppShell = false;
	
	protected boolean isInitAppShell() {
		return initAppShell;
	}

	protected void createBrowserHandle() {
	
	}
	
	protected long getEmbedHandle() {
		return handle;
	}

	public void initializeBrowser() {
	}

	protected void onResize() {
	}

	protected void onDispose(Display display) {
		
		if (subclassProc != null) removeWindowSubclass();
	}
	
	public static String error(int code) {
		// Always throws, so the String result is never returned.
		throw new SWTError("XPCOM error "+code);
	}

	public static Composite findBrowser(long handle) {
		return (Composite)Display.getCurrent().findWidget(handle);
	}
	
	public static Shell newShell(Display display, long handle) {
		return Shell.win32_new(display, handle);
	}
	
	private static Composite fixIM(Composite parent){
		if (parent != null && !parent.isDisposed()) {
			Display display = parent.getDisplay();
			if (display == null) return parent;
			// The flag is set only when called on the display's own thread.
			if (display.getThread() == Thread.currentThread()) {
				display.setData(NO_INPUT_METHOD, "true");
			}
		}
		return parent;
	}
	
	protected boolean initSWTService(){ return true; }
	
	public static int openWindow(long params, int closure, int phase, long cx, long cy, long cz){ return 0; }


	public void restoreNSMenu() {
		
	}
	public void backupNSMenu() {
		
	}

	public static void loadAdditionalLibraries(String mozillaPath) {
		
	}
	
	protected void getDeviceZoom(int deviceZoom){
		
	}
}

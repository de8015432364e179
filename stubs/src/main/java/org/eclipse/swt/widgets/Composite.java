package org.eclipse.swt.widgets;

import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.RECT;

/**
 * Stand-in for SWT's Composite (SWT on Windows can't run here): a widget over a window of the
 * stand-in OS, known to its display by that window's handle.
 */
public class Composite {
	public long handle;

	private final Display display;

	Composite(Display display, long handle) {
		this.display = display;
		this.handle = handle;
		display.widgets.put(handle, this);
	}

	/** A new child window of the parent's window, filling its client area. */
	public Composite(Composite parent, int style) {
		this(parent.getDisplay(), createChild(parent.handle));
	}

	private static long createChild(long parent) {
		RECT rect = new RECT();
		OS.GetClientRect(parent, rect);
		return OS.CreateWindow(parent, rect.right, rect.bottom);
	}

	public Display getDisplay() {
		return display;
	}

	public boolean isDisposed() {
		return handle == 0;
	}
}

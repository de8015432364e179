/*
 * Wraps an existing native window handle as an SWT Shell using Shell.win32_new.
 */
package org.eclipse.swt.widgets;

public class ShellMozilla {

	public static Composite newShell(Display display, int handle) {
		return Shell.win32_new(display, handle);
	}
	
}

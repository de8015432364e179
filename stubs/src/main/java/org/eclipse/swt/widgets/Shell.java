package org.eclipse.swt.widgets;

/**
 * Stand-in for SWT's Shell (SWT on Windows can't run here): a top-level widget.
 */
public class Shell extends Composite {
	Shell(Display display, long handle) {
		super(display, handle);
	}

	/** A Shell on an existing top-level window. */
	public static Shell win32_new(Display display, long handle) {
		return new Shell(display, handle);
	}
}

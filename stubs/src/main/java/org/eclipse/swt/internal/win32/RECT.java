package org.eclipse.swt.internal.win32;

/**
 * Stand-in for SWT's Win32 RECT (SWT on Windows can't run here).
 */
public class RECT {
	public int left;
	public int top;
	public int right;
	public int bottom;
}

package org.eclipse.swt;

/**
 * Stand-in for SWT's SWTError (SWT on Windows can't run here): an error with a message.
 */
public class SWTError extends Error {
	private static final long serialVersionUID = 1L;

	public SWTError(String message) {
		super(message);
	}
}

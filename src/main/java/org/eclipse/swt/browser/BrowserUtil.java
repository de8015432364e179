/*
 * Empty class in the SWT browser package; it declares no members.
 */
package org.eclipse.swt.browser;

public class BrowserUtil {
}

/*
 * Prints what NativeLoader reports and loads the JNI library once host() has made a registry
 * holding fragment.xml. It then round-trips the first argument through Converter in the code page
 * given as the second argument. Last, it builds a browser on a new 200 by 100 window with a child,
 * subclasses it, sends the child an erase message and prints the colour left on the device
 * context.
 */
package com.ibm.rcp.dombrowser;

import java.util.Arrays;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.swt.internal.Converter;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.mozilla.xpcom.Mozilla;

import com.ibm.rcp.dombrowser.support.NativeBrowser;

/**
 * Uses the fragment once per job. Arguments: a text and a code page.
 */
public class Example {

	/** The registry's master token, which adding contributions takes. */
	static final Object TOKEN = new Object();

	/**
	 * The Eclipse host's part: a registry holding fragment.xml under the contributor org.eclipse.swt,
	 * set as the default (once per JVM).
	 */
	static synchronized IExtensionRegistry host() throws CoreException {
		// The default registry is null until a provider is set, so only the first call creates
		// one; NativeLoaderTest also goes through here and reuses the same registry.
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null) {
			IExtensionRegistry created = RegistryFactory.createRegistry(null, TOKEN, null);
			created.addContribution(Example.class.getResourceAsStream("/fragment.xml"),
					ContributorFactorySimple.createContributor("org.eclipse.swt"), false, "fragment.xml", null, TOKEN);
			// The provider is set only after fragment.xml is added, so no caller of getRegistry
			// ever sees the registry without that contribution.
			RegistryFactory.setDefaultRegistryProvider(() -> created);
			registry = created;
		}
		return registry;
	}

	public static void main(String[] args) throws CoreException {
		host();
		System.out.println("XULRunner library: " + NativeLoader.getXULRunnerLibrary());
		System.out.println("JS library: " + NativeLoader.getJSLibraryName());
		System.out.println("XULRunner path: " + NativeLoader.getXULRunnerPath());
		System.out.println("plug-in paths: " + Arrays.toString(NativeLoader.getPlugInPaths()));
		NativeLoader.loadJNI();
		System.out.println("JNI loaded; component manager: " + Mozilla.getInstance().getComponentManager());

		// With terminating off, the buffer keeps its zero padding, which comes back as NUL chars
		// that trim removes; for example, abc in code page 1252 returns as abc followed by three
		// NULs.
		byte[] bytes = Converter.wcsToMbcs(args[1], args[0].toCharArray(), false);
		System.out.println("code page " + args[1] + ": " + Arrays.toString(bytes));
		System.out.println("back: " + new String(Converter.mbcsToWcs(args[1], bytes)).trim());

		Display display = new Display();
		NativeBrowser browser = new NativeBrowser(NativeBrowser.newShell(display, OS.CreateWindow(0, 200, 100)), 0) {};
		long child = new Composite(browser, 0).handle;
		browser.addWindowSubclass();
		long hdc = OS.GetDC(child);
		OS.SendMessage(child, OS.WM_ERASEBKGND, hdc, 0);
		System.out.printf("colour painted on erase: %06X%n", OS.GetPixel(hdc, 0, 0));
	}
}

package com.ibm.rcp.dombrowser;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * This class provides functions for native library loading
 */
public final class NativeLoader {

	/** SWT property naming the XULRunner path */
	static final String XULRUNNER_PATH = "org.eclipse.swt.browser.XULRunnerPath";
	
	/**
	 * Extension point namespace and id used to look up contributed INativeLoader implementations.
	 */
	private static final String NATIVELOADER_NAMESPACE_ID = "org.eclipse.swt";

	private static final String NATIVELOADER_EXTENSION_ID = "browsernativeloader"; 

	
	private static final String CLASS_NAME = NativeLoader.class.getName();

	private static final String PKG = NativeLoader.class.getPackage().getName();
	private static Logger logger = Logger.getLogger(PKG);

	/**
	 * the native loader
	 */
	private static INativeLoader nativeLoader;

	/**
	 * This method will be called when the Native loader is used
	 * It will find and execute any implementations of the loader
	 */
	private static void initNativeLoader() {
		// Lookup runs only until a loader is found; if no extension yields one, every call repeats
		// the registry search.
		if (nativeLoader == null) {
			IConfigurationElement[] configurationElements = Platform
			        .getExtensionRegistry().getConfigurationElementsFor(
			                NATIVELOADER_NAMESPACE_ID,
			                NATIVELOADER_EXTENSION_ID);
			Object loader;
			// All elements are instantiated; when several implement INativeLoader, the last one in
			// registry order wins.
			for (int i = 0; i < configurationElements.length; i++) {
				try {
					loader = configurationElements[i]
							.createExecutableExtension("class"); //$NON-NLS-1$
					// Contributions that are not INativeLoader are silently ignored.
					if (loader instanceof INativeLoader) {
						nativeLoader = (INativeLoader) loader;
					}
				} catch (CoreException e) {
					// A failing contribution is logged and skipped so the remaining elements still
					// get a chance.
					logger.logp(Level.SEVERE, CLASS_NAME, "initNativeLoader",
					        "CoreException from NativeLoader", e);
				}
			}
		}
	}

	/**
	 * get the xul runner library name
	 * 
	 * @return xul runner library name
	 */
	public static String getXULRunnerLibrary() {
		initNativeLoader();
		// Throws NullPointerException when no extension supplied an INativeLoader; the same holds
		// for every facade method below.
		return nativeLoader.getXULRunnerLibrary();
	}

	/**
	 * get the javascript engine library name
	 * 
	 * @return JS engine library name
	 */
	public static String getJSLibraryName() {
		initNativeLoader();
		return nativeLoader.getJSLibraryName();
	}

	/**
	 * @see INativeLoader#loadJNI()
	 */
	public static void loadJNI() {
		initNativeLoader();
		nativeLoader.loadJNI();
	}

	/**
	 * @see INativeLoader#loadComponents()
	 */
	public static void loadComponents() {
		initNativeLoader();
		nativeLoader.loadComponents();
	}

	/**
	 * get the xulrunner path
	 * 
	 * @return xulrunner path
	 */
	public static File getXULRunnerPath() {
		initNativeLoader();
		return nativeLoader.getXULRunnerPath();
	}
	
	/**
	 * @see INativeLoader#getPlugInPaths()
	 */
	public static String[] getPlugInPaths() {
		initNativeLoader();
		return nativeLoader.getPlugInPaths();
	}


	/**
	 * Static facade only; never instantiated.
	 */
	private NativeLoader() {
		super();
	}
}

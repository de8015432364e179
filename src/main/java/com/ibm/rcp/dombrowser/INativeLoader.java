package com.ibm.rcp.dombrowser;

import java.io.File;

/**
 * Contract for a platform-specific native loader, contributed through the browsernativeloader
 * extension point and reached only through the static NativeLoader facade.
 */
public interface INativeLoader {

	/**
	 * <p>Get the XUL runner library name for loading.</p>
	 * 
	 * @return library name
	 */
	String getXULRunnerLibrary();

	/**
	 * <p>Load the JNI libraries.</p>
	 */
	void loadJNI();


	/**
	 * <p>Load the XULRunner components.</p>
	 */
	void loadComponents();


	/**
	 * <p>Get the XUL runner path.</p>
	 *
	 * @return xul runner path <b>null</b> if it is not set
	 */
	File getXULRunnerPath();

	/**
	 * <p>Get the plug-in paths.</p>
	 *
	 * @return plug-in paths
	 */
	String[] getPlugInPaths();

	/**
	 * <p>Get the JS library name for loading.</p>
	 * 
	 * @return library name
	 */
	String getJSLibraryName();

}

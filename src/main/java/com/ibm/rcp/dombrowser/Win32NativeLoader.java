package com.ibm.rcp.dombrowser;

import java.io.File;

/**
 * Windows native loader, contributed by this fragment to the browsernativeloader extension point.
 * The libraries are taken from the XULRunner path when it is set, else from the library path.
 */
public class Win32NativeLoader implements INativeLoader {

	private static final String XUL_LIBRARY = "xul"; //$NON-NLS-1$

	private static final String JS_LIBRARY = "mozjs"; //$NON-NLS-1$

	private static final String PLUGINS = "plugins"; //$NON-NLS-1$

	public String getXULRunnerLibrary() {
		return XUL_LIBRARY;
	}

	public String getJSLibraryName() {
		return JS_LIBRARY;
	}

	public void loadJNI() {
		load(getJSLibraryName());
	}

	public void loadComponents() {
		load(getXULRunnerLibrary());
	}

	public File getXULRunnerPath() {
		// The property is read on every call, so setting or clearing it later changes where
		// libraries load from and which plug-in path is given; the tests rely on this.
		String path = System.getProperty(NativeLoader.XULRUNNER_PATH);
		return path == null ? null : new File(path);
	}

	public String[] getPlugInPaths() {
		File path = getXULRunnerPath();
		return path == null ? new String[0] : new String[] {new File(path, PLUGINS).getPath()};
	}

	/**
	 * <p>Load a library from the XULRunner path, or from the library path when it is not set.</p>
	 *
	 * @param name library name, to be mapped with System.mapLibraryName
	 */
	private void load(String name) {
		File path = getXULRunnerPath();
		if (path == null) {
			System.loadLibrary(name);
		} else {
			// mapLibraryName gives the platform file name, and the absolute path is needed because
			// System.load refuses a relative one.
			System.load(new File(path, System.mapLibraryName(name)).getAbsolutePath());
		}
	}
}

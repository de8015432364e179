package org.mozilla.xpcom;

import com.ibm.rcp.dombrowser.NativeLoader;

public class Mozilla {
	
	/**
	 * <p>Create a new instance of the Mozilla class</p>
	 *  
	 * @return a new instance
	 */
	public static Mozilla getInstance() {
		// Always a fresh instance; no singleton is kept.
		return new Mozilla();
	}
	
	/**
	 * <p>Get the component manager</p>
	 * <p>Load XULRunner components</p>
	 * 
	 * @return component manager
	 */
	public Object getComponentManager() {
		// Side effect only: components are loaded through the native loader and null is always
		// returned.
		NativeLoader.loadComponents();
		return null;
	}	
}

package org.eclipse.swt.widgets;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for SWT's Display (SWT on Windows can't run here): belongs to the thread that makes it,
 * holds named data and the widgets made on it by window handle.
 */
public class Display {
	private static final ThreadLocal<Display> current = new ThreadLocal<>();

	private final Thread thread = Thread.currentThread();
	private final Map<String, Object> data = new HashMap<>();
	final Map<Long, Composite> widgets = new HashMap<>();

	public Display() {
		// A second Display replaces the first here; SWT throws instead.
		current.set(this);
	}

	public static Display getCurrent() {
		return current.get();
	}

	public Thread getThread() {
		return thread;
	}

	public void setData(String key, Object value) {
		if (value == null) data.remove(key);
		else data.put(key, value);
	}

	public Object getData(String key) {
		return data.get(key);
	}

	public Composite findWidget(long handle) {
		return widgets.get(handle);
	}
}

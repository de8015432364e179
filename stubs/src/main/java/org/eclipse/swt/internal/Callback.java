package org.eclipse.swt.internal;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for SWT's Callback (SWT on Windows can't run here): gives a static method that takes
 * argCount longs an address, which {@link #call} invokes.
 */
public class Callback {
	private static final List<Method> methods = new ArrayList<>();

	private final long address;

	public Callback(Object object, String method, int argCount) {
		Class<?>[] types = new Class<?>[argCount];
		Arrays.fill(types, long.class);
		try {
			// The address is a 1-based list index, not a native entry point as in SWT.
			Method target = ((Class<?>) object).getDeclaredMethod(method, types);
			target.setAccessible(true);
			synchronized (methods) {
				methods.add(target);
				address = methods.size();
			}
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public long getAddress() {
		return address;
	}

	/** Calls the method behind the address with the arguments; answers its result. */
	public static long call(long address, long... args) {
		Object[] values = Arrays.stream(args).boxed().toArray();
		try {
			return (Long) methods.get((int) address - 1).invoke(null, values);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}

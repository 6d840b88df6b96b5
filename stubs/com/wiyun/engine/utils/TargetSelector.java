// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a public method of a target by name. The selector names the method and its parameter
 * types, such as "chooseFlavor(int)"; a bare name takes no parameters.
 */
public class TargetSelector {
	private final Object target;
	private final String name;
	private final Class<?>[] types;
	private final Object[] args;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		this.args = args == null ? new Object[0] : args;
		int open = selector.indexOf('(');
		if (open < 0) {
			name = selector;
			types = new Class<?>[0];
		} else {
			name = selector.substring(0, open);
			String list = selector.substring(open + 1, selector.lastIndexOf(')')).trim();
			String[] names = list.isEmpty() ? new String[0] : list.split(",");
			types = new Class<?>[names.length];
			for (int i = 0; i < names.length; i++) {
				types[i] = typeOf(names[i].trim());
			}
		}
	}

	/** Calls the method with the arguments given at construction. */
	public void invoke() {
		call(args);
	}

	/** Calls the method with the elapsed time in place of the first argument, as timers do. */
	public void invoke(float delta) {
		Object[] a = args.clone();
		if (a.length > 0) {
			a[0] = delta;
		}
		call(a);
	}

	private void call(Object[] a) {
		Object[] values = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			values[i] = convert(i < a.length ? a[i] : null, types[i]);
		}
		try {
			Method m = target.getClass().getMethod(name, types);
			m.setAccessible(true);
			m.invoke(target, values);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("no method " + name + " on " + target.getClass().getName(), e);
		}
	}

	private static Object convert(Object value, Class<?> type) {
		if (!(value instanceof Number)) {
			return value;
		}
		Number n = (Number) value;
		if (type == int.class) return n.intValue();
		if (type == float.class) return n.floatValue();
		if (type == double.class) return n.doubleValue();
		if (type == long.class) return n.longValue();
		return value;
	}

	private static Class<?> typeOf(String t) {
		switch (t) {
		case "int": return int.class;
		case "float": return float.class;
		case "double": return double.class;
		case "long": return long.class;
		case "boolean": return boolean.class;
		case "String": return String.class;
		default:
			try {
				return Class.forName(t);
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException("unknown parameter type " + t, e);
			}
		}
	}
}

package com.zenlerix.framework.util;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Finds resources by name in a generated R class, such as R.array.
 */
public class ReflectFindResource {

	/** The id of the named resource, or -1 when the class has none by that name. */
	public static int getResourceID(Class<?> cls, String name) {
		try {
			// Reads a public static int field. A field of another type throws
			// IllegalArgumentException, which is not caught here.
			return cls.getField(name).getInt(null);
		} catch (NoSuchFieldException e) {
			return -1;
		} catch (IllegalAccessException e) {
			return -1;
		}
	}

	/** The names of the class's resources that start with prefix. */
	public static ArrayList<String> getFieldNamesWithSpecificName(Class<?> cls, String prefix) {
		ArrayList<String> names = new ArrayList<String>();
		// Only public fields, including inherited ones; reflection gives them in no set order.
		for (Field field : cls.getFields()) {
			if (field.getName().startsWith(prefix)) {
				names.add(field.getName());
			}
		}
		return names;
	}
}

/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.lanrano.classicwidgets;

public final class Manifest {
	public static final class permission {
		public static final String CONTROL_LIGHT="com.lanrano.flashlight.CONTROL_LIGHT";
	}
}

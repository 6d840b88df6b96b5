/*
 * Declares the custom C2D_MESSAGE permission name under this app's package.
 */
package com.pelnedor.android_bbqpartyfrozen;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.pelnedor.android_bbqpartyfrozen.permission.C2D_MESSAGE";
    }
}

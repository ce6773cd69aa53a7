/*
 * Exposes one permission name as a string constant for other code to use.
 */
package com.alvalix.gps;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.alvalix.gps.permission.C2D_MESSAGE";
    }
}

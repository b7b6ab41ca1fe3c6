/*
 * Holds the full name of the C2D_MESSAGE permission as a constant.
 */
package com.evtevik.android.werewolf;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.evtevik.android.werewolf.permission.C2D_MESSAGE";
    }
}

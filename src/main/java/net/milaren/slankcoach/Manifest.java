/*
 * Declares one constant, the package's C2D_MESSAGE permission name.
 */
package net.milaren.slankcoach;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="net.milaren.slankcoach.permission.C2D_MESSAGE";
    }
}

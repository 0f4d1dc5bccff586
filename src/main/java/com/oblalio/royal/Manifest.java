/*
 * Holds one custom permission name as a string constant for code to reference.
 */
package com.oblalio.royal;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.meishixin.permission.JPUSH_MESSAGE";
    }
}

/*
 * Holds the app's custom permission name as a string constant.
 */
package com.talretec.yuepai;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.talretec.yuepai.permission.C2D_MESSAGE";
    }
}

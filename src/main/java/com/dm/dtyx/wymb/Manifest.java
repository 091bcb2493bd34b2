package com.dm.dtyx.wymb;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Name is the app package plus .permission.C2D_MESSAGE and must track that package.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.dm.dtyx.wymb.permission.C2D_MESSAGE";
    }
}

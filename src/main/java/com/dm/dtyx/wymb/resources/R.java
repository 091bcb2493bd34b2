package com.dm.dtyx.wymb.resources;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int push_icon = 2130837506;
    }
    public static final class string {
        public static final int app_id = 2130968576;
        public static final int app_name = 2130968577;
        public static final int google_api_key = 2130968578;
        public static final int google_app_id = 2130968579;
        public static final int zy_class_name = 2130968580;
    }
}

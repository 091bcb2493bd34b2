package com.dm.dtyx.wymb;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_banner = 2130837504;
        public static final int app_icon = 2130837505;
        public static final int push_icon = 2130837506;
    }
    public static final class string {
        public static final int app_id = 2130968576;
        public static final int app_name = 2130968577;
        public static final int google_api_key = 2130968578;
        public static final int google_app_id = 2130968579;
        public static final int zy_class_name = 2130968580;
    }
    public static final class style {
        public static final int UnityThemeSelector = 2130903040;
    }
}

package com.solbeno.library.xincap;

public final class R {
    public static final class anim {
        public static final int progress_bar = 2130968585;
    }

    public static final class color {
        public static final int xincap_color = 2131492937;
    }

    public static final class drawable {
        public static final int activity_circle = 2130837556;
        public static final int activity_join = 2130837558;
        public static final int app_icon = 2130837570;
        public static final int back_btn = 2130837572;
        public static final int image_indicator_focus = 2130837656;
        public static final int label_checked = 2130837668;
        public static final int label_uncheked = 2130837669;
        public static final int personal_sex_checked = 2130837731;
        public static final int progress_bg_01 = 2130837746;
        public static final int progress_bg_02 = 2130837747;
        public static final int progress_bg_03 = 2130837748;
        public static final int progress_bg_04 = 2130837749;
        public static final int progress_bg_05 = 2130837750;
        public static final int progress_bg_06 = 2130837751;
        public static final int progress_bg_07 = 2130837752;
        public static final int progress_bg_08 = 2130837753;
        public static final int progress_bg_09 = 2130837754;
        public static final int progress_bg_10 = 2130837755;
        public static final int progress_bg_11 = 2130837756;
        public static final int project_arrow = 2130837757;
        public static final int radio_topic_type_check = 2130837761;
        public static final int radio_topic_type_uncheck = 2130837762;
        public static final int splash = 2130837772;
    }

    public static final class id {
        public static final int loadingImageView = 2131558794;
    }

    public static final class layout {
        public static final int loading = 2130903128;
    }

    public static final class string {
        public static final int app_name = 2131099673;
        public static final int baidumap_appkey = 2131099674;
        public static final int tencent_appid = 2131099790;
        public static final int wxentryactivity = 2131099815;
    }
}

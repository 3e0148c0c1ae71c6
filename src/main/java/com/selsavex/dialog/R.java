package com.selsavex.dialog;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int view_banner = 2131427623;
        public static final int view_tips = 2131427630;
        public static final int view_tips_loading = 2131427631;

        private layout() {
        }
    }

    public static final class id {
        public static final int loading_animation = 2131231554;
        public static final int tips_icon = 2131231960;
        public static final int tips_loading_gif = 2131231961;
        public static final int tips_loading_msg = 2131231962;
        public static final int tips_loading_probar = 2131231963;
        public static final int tips_msg = 2131231964;

        private id() {
        }
    }

    public static final class drawable {
        public static final int frame_loading = 2131165363;
        public static final int icon_f = 2131165463;
        public static final int icon_s = 2131165552;
        public static final int list_loading = 2131165753;
        public static final int list_loading1 = 2131165754;
        public static final int list_loading10 = 2131165755;
        public static final int list_loading11 = 2131165756;
        public static final int list_loading12 = 2131165757;
        public static final int list_loading2 = 2131165758;
        public static final int list_loading3 = 2131165759;
        public static final int list_loading4 = 2131165760;
        public static final int list_loading5 = 2131165761;
        public static final int list_loading6 = 2131165762;
        public static final int list_loading7 = 2131165763;
        public static final int list_loading8 = 2131165764;
        public static final int list_loading9 = 2131165765;
        public static final int loading1 = 2131165766;
        public static final int loading10 = 2131165767;
        public static final int loading11 = 2131165768;
        public static final int loading12 = 2131165769;
        public static final int loading2 = 2131165770;
        public static final int loading3 = 2131165771;
        public static final int loading4 = 2131165772;
        public static final int loading5 = 2131165773;
        public static final int loading6 = 2131165774;
        public static final int loading7 = 2131165775;
        public static final int loading8 = 2131165776;
        public static final int loading9 = 2131165777;
        public static final int tips_error = 2131165913;
        public static final int tips_smile = 2131165914;
        public static final int tips_success = 2131165915;
        public static final int tips_warning = 2131165916;
        public static final int yuanjiao = 2131166243;

        private drawable() {
        }
    }
}

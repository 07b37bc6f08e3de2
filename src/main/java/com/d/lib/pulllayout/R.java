package com.d.lib.pulllayout;

@SuppressWarnings("all")
public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int lib_pull_enable = 2130903497;
        public static final int lib_pull_gravity = 2130903498;
        public static final int lib_pull_type = 2130903499;
    }

    public static final class color {
        private color() {
        }

        public static final int lib_pull_color_text = 2131034341;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int lib_pull_text_size = 2131099875;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int loading_00004 = 2131165897;
        public static final int loading_00005 = 2131165898;
        public static final int lib_pull_ic_pull_angle = 2131165891;
        public static final int lib_pub_anim_list = 2131165849;
        public static final int lib_pull_ic_pull_arrow = 2131165892;
        public static final int loading_00000 = 2131165893;
        public static final int loading_00001 = 2131165894;
        public static final int loading_00002 = 2131165895;
        public static final int loading_00003 = 2131165896;
        public static final int loading_00006 = 2131165899;
        public static final int loading_00007 = 2131165900;
        public static final int loading_00008 = 2131165901;
        public static final int loading_00009 = 2131165902;
        public static final int loading_00010 = 2131165903;
        public static final int loading_00011 = 2131165904;
        public static final int loading_00012 = 2131165905;
        public static final int loading_00013 = 2131165906;
        public static final int loading_00014 = 2131165907;
        public static final int loading_00015 = 2131165908;
        public static final int loading_00016 = 2131165909;
        public static final int loading_00017 = 2131165910;
        public static final int loading_00018 = 2131165911;
        public static final int loading_00019 = 2131165912;
        public static final int loading_00020 = 2131165913;
    }

    public static final class id {
        private id() {
        }

        public static final int img_head_arrow = 2131231431;
        public static final int iv_anim = 2131231611;
        public static final int cv_circle = 2131231169;
        public static final int ldv_loading = 2131231687;
        public static final int tv_load_more = 2131232327;
        public static final int tv_head_tip = 2131232312;
        public static final int iv_logo = 2131231644;
        public static final int head_view = 2131231362;
        public static final int tv_head_last_update_time = 2131232311;
    }

    public static final class layout {
        private layout() {
        }

        public static final int lib_pull_edge_header = 2131427732;
        public static final int lib_pull_edge_angle = 2131427730;
        public static final int lib_pull_edge_footer = 2131427731;
        public static final int lib_pull_edge_jump = 2131427733;
    }

    public static final class string {
        private string() {
        }

        public static final int lib_pull_list_refresh_expanded = 2131689939;
        public static final int lib_pull_list_refresh_none = 2131689941;
        public static final int lib_pull_list_refresh_success = 2131689942;
        public static final int lib_pull_list_refresh_error = 2131689938;
        public static final int lib_pull_list_load_more_none = 2131689936;
        public static final int lib_pull_list_load_more_expanded = 2131689933;
        public static final int lib_pull_list_load_more_error = 2131689932;
        public static final int lib_pull_list_load_more_nomore = 2131689935;
        public static final int lib_pull_list_load_more_success = 2131689937;
        public static final int lib_pull_list_header_last_time = 2131689931;
        public static final int lib_pull_list_refresh_loading = 2131689940;
        public static final int lib_pull_list_load_more_loading = 2131689934;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] lib_pull_PullLayout = {2130903497, 2130903498};
        public static final int lib_pull_PullLayout_lib_pull_enable = 0;
        public static final int lib_pull_PullLayout_lib_pull_gravity = 1;
        public static final int[] lib_pull_PullRecyclerLayout = {2130903499};
        public static final int lib_pull_PullRecyclerLayout_lib_pull_type = 0;
    }
}

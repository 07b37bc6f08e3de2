package com.tallalix.zxing;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f0f002f;

        private string() {
        }
    }

    public static final class layout {
        public static final int lib_dtrzxing_activity_capture = 0x7f0b0166;
        public static final int lib_dtrzxing_activity_result = 0x7f0b0167;
        public static final int lib_dtrzxing_activity_title = 0x7f0b0168;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int lib_dtrzxing_icon_flash_blue = 0x7f070272;
        public static final int lib_dtrzxing_icon_flash_white = 0x7f070273;
        public static final int lib_dtrzxing_icon_picture_blue = 0x7f070274;
        public static final int lib_dtrzxing_icon_picture_white = 0x7f070275;
        public static final int lib_dtrzxing_btn_back = 0x7f07026d;
        public static final int lib_dtrzxing_btn_flash = 0x7f07026e;
        public static final int lib_dtrzxing_btn_picture = 0x7f07026f;
        public static final int lib_dtrzxing_icon_back_blue = 0x7f070270;
        public static final int lib_dtrzxing_icon_back_white = 0x7f070271;
        public static final int lib_dtrzxing_mm_title_back_btn = 0x7f070276;
        public static final int lib_dtrzxing_mm_title_back_focused = 0x7f070277;
        public static final int lib_dtrzxing_mm_title_back_normal = 0x7f070278;
        public static final int lib_dtrzxing_mm_title_back_pressed = 0x7f070279;
        public static final int lib_dtrzxing_mmtitle_bg_alpha = 0x7f07027a;
        public static final int lib_dtrzxing_pic_back_btn = 0x7f07027b;
        public static final int lib_dtrzxing_qr_code_bg = 0x7f07027c;
        public static final int lib_dtrzxing_scan_line = 0x7f07027d;
        public static final int lib_dtrzxing_selector_normal_press = 0x7f07027e;
        public static final int lib_dtrzxing_shadow = 0x7f07027f;

        private drawable() {
        }
    }

    public static final class raw {
        public static final int lib_dtrzxing_beep = 0x7f0e0017;

        private raw() {
        }
    }

    public static final class id {
        public static final int lib_dtrzxing_decode = 0x7f0803ce;
        public static final int lib_dtrzxing_decode_failed = 0x7f0803cf;
        public static final int lib_dtrzxing_decode_succeeded = 0x7f0803d0;
        public static final int lib_dtrzxing_quit = 0x7f0803d1;
        public static final int lib_dtrzxing_restart_preview = 0x7f0803d2;
        public static final int lib_dtrzxing_return_scan_result = 0x7f0803d3;
        public static final int button_back = 0x7f080072;
        public static final int capture_container = 0x7f08007e;
        public static final int capture_crop_view = 0x7f08007f;
        public static final int capture_mask_bottom = 0x7f080080;
        public static final int capture_mask_left = 0x7f080081;
        public static final int capture_mask_right = 0x7f080082;
        public static final int capture_mask_top = 0x7f080083;
        public static final int capture_preview = 0x7f080084;
        public static final int capture_scan_line = 0x7f080085;
        public static final int capture_scan_txt = 0x7f080086;
        public static final int ivBack = 0x7f080374;
        public static final int ivFlash = 0x7f080375;
        public static final int ivPicture = 0x7f080378;
        public static final int include1 = 0x7f0802cf;
        public static final int pic = 0x7f0804a4;
        public static final int result_image = 0x7f0804db;
        public static final int result_text = 0x7f0804dc;
        public static final int textview_title = 0x7f0805b7;

        private id() {
        }
    }
}

package com.lanbenex.nativeutilitiesresources;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int webview_close_button = 2130968589;
        public static final int webview_close_button_press = 2130968590;

        private drawable() {
        }
    }

    public static final class id {
        public static final int webview = 2131034200;
        public static final int webview_btnClose = 2131034201;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131361797;

        private string() {
        }
    }

    public static final class layout {
        public static final int webview_image_button_selector = 2131165193;
        public static final int webviewtheme = 2131165194;

        private layout() {
        }
    }
}

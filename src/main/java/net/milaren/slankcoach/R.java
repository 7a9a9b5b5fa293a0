package net.milaren.slankcoach;

public final class R {
    public static final class anim {
        public static final int linear_interpolator=0x7f040000;
        public static final int rotate=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int dialog_appel=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int loader=0x7f020002;
        public static final int pro_ad=0x7f020003;
        public static final int splash=0x7f020004;
    }
    public static final class id {
        public static final int adplaceholder=0x7f06000c;
        public static final int contactlijst=0x7f060006;
        public static final int image=0x7f060001;
        public static final int layout_root=0x7f060000;
        public static final int rowimage=0x7f060003;
        public static final int rowomschrijving=0x7f060005;
        public static final int rowtitel=0x7f060004;
        public static final int splashview=0x7f060007;
        public static final int splashview_image=0x7f060008;
        public static final int splashview_loader=0x7f060009;
        public static final int text=0x7f060002;
        public static final int web=0x7f06000a;
        public static final int web_webview=0x7f06000b;
    }
    public static final class layout {
        public static final int app_dialog=0x7f030000;
        public static final int contact=0x7f030001;
        public static final int contact_lijst=0x7f030002;
        public static final int main=0x7f030003;
        public static final int splash=0x7f030004;
        public static final int web=0x7f030005;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int dialog_geen_inet=0x7f050003;
        public static final int dialog_inet=0x7f050002;
        public static final int dialog_title=0x7f050004;
        public static final int hello=0x7f050000;
        public static final int version_lite=0x7f050005;
        public static final int version_pro=0x7f050006;
    }
}

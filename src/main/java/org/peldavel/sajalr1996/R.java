package org.peldavel.sajalr1996;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int ufogreen=0x7f020001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
    public static final class style {
        public static final int GdxTheme=0x7f050000;
    }
    public static final class xml {
        public static final int livewallpaper=0x7f030000;
        public static final int prefs=0x7f030001;
    }
}

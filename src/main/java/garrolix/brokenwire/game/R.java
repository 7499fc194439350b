package garrolix.brokenwire.game;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050001;
        public static final int grey=0x7f050002;
        public static final int white=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int dialog_text_size=0x7f060002;
        public static final int small_dialog_text_size=0x7f060003;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int button1=0x7f090001;
        public static final int button2=0x7f090002;
        public static final int button3=0x7f090003;
        public static final int menu_settings=0x7f090004;
        public static final int textView1=0x7f090000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int dialog_soft=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class menu {
        public static final int activity_main=0x7f080000;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
        public static final int hello_world=0x7f040002;
        public static final int menu_settings=0x7f040003;
        public static final int no_soft=0x7f040007;
        public static final int rate_soft=0x7f040005;
        public static final int remind_soft=0x7f040008;
        public static final int title_activity_main=0x7f040004;
        public static final int yes_soft=0x7f040006;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
}

package oiz.labs.mixandmatchcuteanimals;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int blind_left_bottom=0x7f020001;
        public static final int blind_left_top=0x7f020002;
        public static final int blind_right_bottom=0x7f020003;
        public static final int blind_right_top=0x7f020004;
        public static final int border=0x7f020005;
        public static final int empty_bottom=0x7f020006;
        public static final int empty_top=0x7f020007;
        public static final int icon=0x7f020008;
        public static final int monster_1_bottom=0x7f020009;
        public static final int monster_1_top=0x7f02000a;
        public static final int monster_2_bottom=0x7f02000b;
        public static final int monster_2_top=0x7f02000c;
        public static final int monster_3_bottom=0x7f02000d;
        public static final int monster_3_top=0x7f02000e;
        public static final int monster_4_bottom=0x7f02000f;
        public static final int monster_4_top=0x7f020010;
        public static final int monster_5_bottom=0x7f020011;
        public static final int monster_5_top=0x7f020012;
        public static final int monster_6_bottom=0x7f020013;
        public static final int monster_6_top=0x7f020014;
        public static final int monster_7_bottom=0x7f020015;
        public static final int monster_7_top=0x7f020016;
        public static final int monster_8_bottom=0x7f020017;
        public static final int monster_8_top=0x7f020018;
        public static final int refresh=0x7f020019;
        public static final int splash=0x7f02001a;
    }
    public static final class id {
        public static final int Button01=0x7f060008;
        public static final int Button_refresh=0x7f060003;
        public static final int adView=0x7f060009;
        public static final int adView2=0x7f060005;
        public static final int gridView1=0x7f060004;
        public static final int imageView1=0x7f060001;
        public static final int imageView2=0x7f060002;
        public static final int imgResultBottom=0x7f060007;
        public static final int imgResultTop=0x7f060006;
        public static final int relativeLayout1=0x7f060000;
    }
    public static final class layout {
        public static final int gridview_row_left=0x7f030000;
        public static final int gridview_row_right=0x7f030001;
        public static final int main=0x7f030002;
        public static final int result_dialog=0x7f030003;
        public static final int splash_screen=0x7f030004;
    }
    public static final class raw {
        public static final int found=0x7f040000;
        public static final int miss=0x7f040001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int connection_alert=0x7f050004;
        public static final int connection_alert_title=0x7f050003;
        public static final int found=0x7f050001;
        public static final int miss=0x7f050002;
    }
}

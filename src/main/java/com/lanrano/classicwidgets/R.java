package com.lanrano.classicwidgets;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f060000;
    }
    public static final class drawable {
        public static final int frame=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int main_bg=0x7f020002;
        public static final int tf_icon=0x7f020003;
        public static final int widget_background=0x7f020004;
        public static final int widget_bulb_green_off=0x7f020005;
        public static final int widget_bulb_green_on=0x7f020006;
        public static final int widget_bulb_off=0x7f020007;
        public static final int widget_bulb_on=0x7f020008;
        public static final int widget_bulb_purple_off=0x7f020009;
        public static final int widget_bulb_purple_on=0x7f02000a;
        public static final int widget_flashlight_off=0x7f02000b;
        public static final int widget_flashlight_on=0x7f02000c;
        public static final int widget_led_green_off=0x7f02000d;
        public static final int widget_led_green_on=0x7f02000e;
        public static final int widget_led_off=0x7f02000f;
        public static final int widget_led_on=0x7f020010;
        public static final int widget_led_purple_off=0x7f020011;
        public static final int widget_led_purple_on=0x7f020012;
    }
    public static final class id {
        public static final int WidgetContainer=0x7f080000;
        public static final int WidgetImage=0x7f080001;
    }
    public static final class layout {
        public static final int appwidget=0x7f030000;
        public static final int appwidget_ics=0x7f030001;
    }
    public static final class string {
        public static final int add=0x7f050006;
        public static final int app_name=0x7f05000a;
        public static final int app_name_c=0x7f050008;
        public static final int app_s_desc=0x7f050009;
        public static final int pick_widget=0x7f050007;
        public static final int tfp_in=0x7f050000;
        public static final int tfp_in_tf=0x7f050001;
        public static final int tfp_req=0x7f050002;
        public static final int tfp_req_u=0x7f050003;
        public static final int tfp_up=0x7f050004;
        public static final int tfp_up_tf=0x7f050005;
    }
    public static final class style {
        public static final int PluginTheme=0x7f070000;
        public static final int Theme_Base=0x7f070001;
    }
    public static final class xml {
        public static final int appwidget_info=0x7f040000;
    }
}

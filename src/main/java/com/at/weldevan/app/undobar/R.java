package com.at.weldevan.app.undobar;

public final class R {
    public static final class drawable {
        public static final int ic_retry=0x7f020063;
        public static final int ic_undobar_undo=0x7f020064;
        public static final int undobar=0x7f020075;
        public static final int undobar_button=0x7f020076;
        public static final int undobar_button_focused=0x7f020077;
        public static final int undobar_button_pressed=0x7f020078;
        public static final int undobar_divider=0x7f020079;
    }
    public static final class id {
        public static final int _undobar=0x7f0a010c;
        public static final int undobar_button=0x7f0a010f;
        public static final int undobar_divider=0x7f0a010e;
        public static final int undobar_message=0x7f0a010d;
    }
    public static final class layout {
        public static final int undobar=0x7f030058;
    }
    public static final class string {
        public static final int retry=0x7f05001a;
        public static final int undo=0x7f05001b;
    }
    public static final class style {
        public static final int UndoBar=0x7f070006;
        public static final int UndoBarButton=0x7f070007;
        public static final int UndoBarMessage=0x7f070008;
    }
}

package android.lib.widget.verticalmarqueetextview;

public final class R {

    public static final class attr {

        public static final int autoStartMarquee = 0x7f04004b;
        public static final int marqueeSpeed = 0x7f040214;
        public static final int text = 0x7f040305;
        public static final int textAppearance = 0x7f040307;
        public static final int textColor = 0x7f04031d;
        public static final int textSize = 0x7f040324;
        public static final int textStyle = 0x7f040326;
        public static final int typeface = 0x7f040351;
    }

    public static final class id {

        public static final int bold = 0x7f0900e4;
        public static final int italic = 0x7f090361;
        public static final int monospace = 0x7f090527;
        public static final int normal = 0x7f090566;
        public static final int sans = 0x7f090660;
        public static final int serif = 0x7f090690;
    }

    public static final class styleable {

        public static final int[] VerticalMarqueeTextView = {0x7f04004b, 0x7f040214, 0x7f040305, 0x7f040307, 0x7f04031d, 0x7f040324, 0x7f040326, 0x7f040351};
        public static final int VerticalMarqueeTextView_autoStartMarquee = 0;
        public static final int VerticalMarqueeTextView_marqueeSpeed = 1;
        public static final int VerticalMarqueeTextView_text = 2;
        public static final int VerticalMarqueeTextView_textAppearance = 3;
        public static final int VerticalMarqueeTextView_textColor = 4;
        public static final int VerticalMarqueeTextView_textSize = 5;
        public static final int VerticalMarqueeTextView_textStyle = 6;
        public static final int VerticalMarqueeTextView_typeface = 7;
    }
}

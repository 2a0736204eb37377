package androidx.coordinatorlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int keylines = 2130969168;
        public static final int layout_anchor = 2130969178;
        public static final int layout_anchorGravity = 2130969179;
        public static final int layout_behavior = 2130969180;
        public static final int layout_dodgeInsetEdges = 2130969229;
        public static final int layout_keyline = 2130969240;
        public static final int layout_insetEdge = 2130969239;
        public static final int statusBarBackground = 2130969612;
        public static final int coordinatorLayoutStyle = 2130968895;
    }

    public static final class id {
        private id() {
        }

        public static final int bottom = 2131296396;
        public static final int end = 2131296561;
        public static final int left = 2131296686;
        public static final int none = 2131296816;
        public static final int right = 2131296909;
        public static final int start = 2131297003;
        public static final int top = 2131297085;
    }

    public static final class style {
        private style() {
        }

        public static final int Widget_Support_CoordinatorLayout = 2131821625;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CoordinatorLayout = {
                2130969168, 2130969612
        };
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int[] CoordinatorLayout_Layout = {
                android.R.attr.layout_gravity, 2130969178, 2130969179, 2130969180,
                2130969229, 2130969239, 2130969240
        };
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
    }
}

package com.quabevia.jiazheng;

/**
 * Attribute index arrays for the app's own custom views. Each is the R.styleable array of the
 * declare-styleable of the same view in res/values/attrs.xml, so the indexes the views read
 * follow that declaration's attribute order.
 */
public final class Styleables {

    private Styleables() {
    }

    public static final class AutoScrollTextViewStyleables {

        /**
         * AutoScrollTextView: 0 textSize, 1 padding, 2 animationDuration, 3 switchInterval,
         * 4 textColor.
         */
        public static final int[] autoScrollHeight = R.styleable.AutoScrollTextView;

        /**
         * TabWidget: 0 the tab titles (a text array), 1 the selected tab.
         */
        public static final int[] TabWidget = R.styleable.TabWidget;

        /**
         * AVLoadingIndicatorView: 0 indicator type, 1 indicator colour.
         */
        public static final int[] AVLoadingIndicatorView = R.styleable.AVLoadingIndicatorView;

        private AutoScrollTextViewStyleables() {
        }
    }
}

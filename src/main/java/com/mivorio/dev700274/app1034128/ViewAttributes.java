package com.mivorio.dev700274.app1034128;

final class ViewAttributes {
    static final class Styleable {
        /**
         * adjust (flags: height 1, width 2), heightRatio, parentId and widthRatio, in this order.
         */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}

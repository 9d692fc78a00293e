package com.mivorio.dev700274.app1034128;

/**
 * States of an interstitial helper: when showWithCallback runs its action.
 */
public final class AdConstants {
    public static final int STATE_NONE = 0;
    public static final int RUN_BEFORE_SHOW = 1;
    public static final int RUN_AFTER_SHOW = 2;
    public static final int RUN_ON_CLOSE = 3;
    public static final int RUN_ON_CLOSE_OR_FAILURE = 4;
}

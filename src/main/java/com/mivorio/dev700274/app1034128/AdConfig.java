/*
 * Groups ad unit id constants; only a content unit is defined.
 */
package com.mivorio.dev700274.app1034128;

public final class AdConfig {
    public static final class AdUnitIds {
        public static final String CONTENT = "content";
    }
}

package com.mivorio.dev700274.app1034128;

import android.support.v7.graphics.Target;

/**
 * The eight targets a palette is built for: the six standard ones, the dominant colour and a
 * neutral one.
 */
final class PaletteTargets {
    static final Target first = Target.VIBRANT;
    static final Target second = Target.LIGHT_VIBRANT;
    static final Target third = Target.DARK_VIBRANT;
    static final Target fourth = Target.MUTED;
    static final Target fifth = Target.LIGHT_MUTED;
    static final Target sixth = Target.DARK_MUTED;
    static final Target seventh = new Target.Builder()
            .setSaturationWeight(0f)
            .setLightnessWeight(0f)
            .setPopulationWeight(1f)
            .setExclusive(false)
            .build();
    static final Target eighth = new Target.Builder()
            .setMinimumSaturation(0f)
            .setTargetSaturation(0f)
            .setMaximumSaturation(0.2f)
            .build();
}

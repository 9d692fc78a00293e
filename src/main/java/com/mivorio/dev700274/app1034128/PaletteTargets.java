package com.mivorio.dev700274.app1034128;

import android.support.v7.graphics.Target;

/**
 * The two palette targets that the library lacks: the dominant colour and a neutral one.
 */
final class PaletteTargets {
    static final Target DOMINANT = new Target.Builder()
            .setSaturationWeight(0f)
            .setLightnessWeight(0f)
            .setPopulationWeight(1f)
            .setExclusive(false)
            .build();
    static final Target NEUTRAL = new Target.Builder()
            .setMinimumSaturation(0f)
            .setTargetSaturation(0f)
            .setMaximumSaturation(0.2f)
            .build();
}

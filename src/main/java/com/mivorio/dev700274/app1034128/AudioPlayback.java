/*
 * Declares the audio playback states, of which only Paused is defined.
 */
package com.mivorio.dev700274.app1034128;

public final class AudioPlayback {
    public enum PlaybackState {
        Paused
    }
}

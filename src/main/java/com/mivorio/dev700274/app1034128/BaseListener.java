package com.mivorio.dev700274.app1034128;

/**
 * Ad callbacks of the ad layer. Network "none" calls back nothing, so it declares no members.
 */
public interface BaseListener {
}

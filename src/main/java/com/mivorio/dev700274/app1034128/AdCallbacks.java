/*
 * Marker interface that extends BaseListener and adds no methods of its own.
 */
package com.mivorio.dev700274.app1034128;

public interface AdCallbacks extends BaseListener {
}

/*
 * Callback for a tap on a photo, given its position.
 */
package com.mivorio.dev700274.app1034128;

public interface ItemClickListener {
    void onPhotoSelected(int position);
}

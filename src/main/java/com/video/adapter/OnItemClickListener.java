/*
 * Callback that receives the list position of a tapped row.
 */
package com.video.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}

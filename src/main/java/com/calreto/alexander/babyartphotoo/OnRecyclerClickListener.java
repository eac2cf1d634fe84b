/*
 * Callback that reports the adapter position of a clicked list item.
 */
package com.calreto.alexander.babyartphotoo;

public interface OnRecyclerClickListener {
    void onItemClick(int position);
}

/*
 * Factory the carousel calls for a fresh ViewHolder every time it builds a page.
 */
package com.example.viewpager.holder;

/**
 * 每一页创建一个ViewHolder
 */
public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}

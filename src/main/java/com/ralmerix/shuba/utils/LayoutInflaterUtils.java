/*
 * Inflates a layout with no parent, so its root's layout params are dropped until the caller adds
 * it somewhere.
 */
package com.ralmerix.shuba.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 填充一个不挂到父布局上的视图，如列表的头部。
 */
public class LayoutInflaterUtils {

    public static View inflateView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}

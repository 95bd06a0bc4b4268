/*
 * Maps theme numbers to background colors from one table, with NIGHT as the last index.
 * getReaderThemeData builds picker entries for the day themes only.
 */
package com.ralmerix.shuba.manager;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读主题：0 米白、1 羊皮纸、2 护眼绿、3 淡蓝、4 淡粉、5 深灰（配夜间字色），6 夜间。
 */
public class ThemeManager {
    public static final int NIGHT = 6;

    private static final int[] COLORS = {
            0xFFF5F1E8, 0xFFE8DCB8, 0xFFCCE4C6, 0xFFD3E2EF, 0xFFF2D7DA, 0xFF3A3A3A, 0xFF161616
    };

    /**
     * 主题的背景色，超出范围时用主题 0。
     */
    public static int getThemeColor(int theme) {
        // A theme outside the table, such as 9 or -1, gets the color of theme 0.
        return COLORS[theme >= 0 && theme < COLORS.length ? theme : 0];
    }

    public static void setReaderTheme(int theme, View view) {
        view.setBackgroundColor(getThemeColor(theme));
    }

    /**
     * 可选的日间主题（0..5），当前主题由 ReadThemeAdapter 标出。
     */
    public static List<ReadTheme> getReaderThemeData(int curTheme) {
        List<ReadTheme> list = new ArrayList<>();
        // Stops before NIGHT, giving six entries numbered 0 to 5.
        for (int i = 0; i < NIGHT; i++) {
            ReadTheme theme = new ReadTheme();
            theme.theme = i;
            theme.color = getThemeColor(i);
            list.add(theme);
        }
        return list;
    }
}

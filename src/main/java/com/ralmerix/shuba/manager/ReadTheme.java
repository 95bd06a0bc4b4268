package com.ralmerix.shuba.manager;

/**
 * 阅读主题：编号（0..5 日间，6 夜间）与其背景色。
 */
public class ReadTheme {
    /**
     * Theme number as used by ThemeManager.
     */
    public int theme;
    /**
     * Background color from ThemeManager.getThemeColor.
     */
    public int color;
}

package com.ralmerix.shuba.weiget.readview;

/**
 * 阅读页的回调；章节与页码都从 1 起。
 */
public interface OnReadStateChangeListener {

    void onChapterChanged(int chapter);

    void onPageChanged(int chapter, int page);

    /**
     * 该章没有缓存，翻不过去。
     */
    void onLoadChapterFailure(int chapter);

    void onCenterClick();

    void onFlip();
}

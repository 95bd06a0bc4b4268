/*
 * Posts two data-free marker events on EventBus's default instance. Subscribers react to the event
 * type alone, and only objects registered on that default bus receive them.
 */
package com.ralmerix.shuba.manager;

import org.greenrobot.eventbus.EventBus;

/**
 * 书架刷新事件：阅读页离开时经 EventBus 发出，书架订阅后重新读取收藏列表。
 */
public class EventManager {

    /**
     * 收藏列表有变（加入书架、最近阅读时间）。
     */
    public static class RefreshCollectionList {
    }

    /**
     * 书架图标（新章节角标等）需要刷新。
     */
    public static class RefreshCollectionIcon {
    }

    public static void refreshCollectionList() {
        EventBus.getDefault().post(new RefreshCollectionList());
    }

    public static void refreshCollectionIcon() {
        EventBus.getDefault().post(new RefreshCollectionIcon());
    }
}

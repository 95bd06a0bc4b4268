/*
 * download runs on an EventBus ASYNC thread and is synchronized, so a second queue waits until the
 * current one finishes. Chapter numbers are 1-based and map to chapters.get(i - 1). The static
 * canceled flag is shared between the caller's start and cancel and the worker loop. A queue only
 * reaches download after onCreate has registered the service, so the service must be running
 * before post is called.
 */
package com.ralmerix.shuba.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralmerix.shuba.R;
import com.ralmerix.shuba.app.Api;
import com.ralmerix.shuba.bean.ArticleContentBean;
import com.ralmerix.shuba.bean.support.DownloadMessage;
import com.ralmerix.shuba.bean.support.DownloadProgress;
import com.ralmerix.shuba.bean.support.DownloadQueue;
import com.ralmerix.shuba.manager.CacheManager;
import com.ralmerix.shuba.utils.LogUtils;
import com.ralmerix.shuba.utils.MachineInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 整本下载：收到 post 来的 DownloadQueue 后在后台线程逐章请求 articleContent 并存入 CacheManager，
 * 已缓存的章节跳过；进度与结果经 EventBus 发出。cancel() 在两章之间停下。
 */
public class DownloadBookService extends Service {
    /**
     * volatile so the worker thread sees a cancel() made on another thread before it starts its
     * next chapter. The flag stays true until start() clears it, so later queues also stop at
     * once.
     */
    private static volatile boolean canceled = false;

    /**
     * 交给服务排队下载，任务按提交顺序一个接一个执行。
     */
    public static void post(DownloadQueue queue) {
        EventBus.getDefault().post(queue);
    }

    /**
     * 开始新的下载前调用，清除上次的取消。
     */
    public static void start() {
        canceled = false;
    }

    public static void cancel() {
        canceled = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here is what lets post() reach download. A queue posted while the service is
        // not created has no subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void download(DownloadQueue queue) {
        CacheManager cache = CacheManager.getInstance();
        // Clamps the end to the number of chapters. For example, end 500 with 300 chapters gives
        // 300. The loop includes end, so the last chapter is chapter 300.
        int end = Math.min(queue.end, queue.chapters.size());
        int failed = 0;
        for (int i = queue.start; i <= end; i++) {
            // Checked before each chapter, so a chapter already in progress still finishes. A
            // canceled run posts no final progress message.
            if (canceled) {
                EventBus.getDefault().post(new DownloadMessage(queue.bookId, getString(R.string.download_canceled), false));
                return;
            }
            // Chapters already cached send no request but still post a progress step.
            if (cache.getChapterFile(queue.bookId, i) == null) {
                try {
                    ArticleContentBean article = Api.getDefault().articleContent(MachineInfoUtil.getVersionCode(this),
                            getString(R.string.app_ebook_code), queue.bookId, queue.chapters.get(i - 1).getChapterId())
                            .toBlocking().first();
                    cache.saveChapterFile(queue.bookId, i, article);
                } catch (RuntimeException e) {
                    LogUtils.e("download chapter " + i + " failed: " + e.getMessage());
                }
                // Checking again counts a failure whether the request threw or saveChapterFile
                // stored nothing, for example because the content was null.
                if (cache.getChapterFile(queue.bookId, i) == null) {
                    failed++;
                }
            }
            // Reports chapter i out of end, for skipped and downloaded chapters alike.
            EventBus.getDefault().post(new DownloadProgress(queue.bookId,
                    String.format(getString(R.string.download_progress), i, end)));
        }
        // The final message carries the failed-chapter count and false. A run with no failures
        // sends the completion text and true.
        if (failed > 0) {
            EventBus.getDefault().post(new DownloadMessage(queue.bookId, String.format(getString(R.string.download_failed), failed), false));
        } else {
            EventBus.getDefault().post(new DownloadMessage(queue.bookId, getString(R.string.download_complete), true));
        }
    }
}

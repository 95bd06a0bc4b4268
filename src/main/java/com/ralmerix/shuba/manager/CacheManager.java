/*
 * Stores chapter text on disk as one UTF-8 file per chapter, in a directory named after bookId.
 * saveChapterFile writes to a temporary file in that directory and renames it into place.
 * getChapterFile treats a missing or empty file as not cached, so a caller can save a chapter and
 * then check at once whether it landed. A bookId that begins with the path separator is read as a
 * local book instead of a cache directory.
 */
package com.ralmerix.shuba.manager;

import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.bean.ArticleContentBean;
import com.ralmerix.shuba.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 章节缓存：第 chapter 章（从 1 起）的正文存为 PATH_TXT/bookId/chapter.txt，纯文本 UTF-8。
 */
public class CacheManager {
    /**
     * Created lazily by getInstance, which is synchronized so that two threads cannot each build
     * an instance.
     */
    private static CacheManager instance;

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * 已缓存的章节文件，没有时为 null。本地书的 bookId 就是它的文件路径，整个文件即它唯一的一章。
     */
    public File getChapterFile(String bookId, int chapter) {
        // For a local book any chapter number other than 1 gives null, and so does a path that is
        // not a regular file.
        if (bookId != null && bookId.startsWith(File.separator)) {
            File local = new File(bookId);
            return chapter == 1 && local.isFile() ? local : null;
        }
        File file = chapterFile(bookId, chapter);
        // length() is 0 for a file that does not exist, so a missing file and an empty file both
        // count as not cached.
        return file.length() > 0 ? file : null;
    }

    /**
     * 先写临时文件再改名，阅读页不会读到写了一半的章节。
     */
    public void saveChapterFile(String bookId, int chapter, ArticleContentBean article) {
        if (article == null || article.getContent() == null) {
            return;
        }
        File file = chapterFile(bookId, chapter);
        file.getParentFile().mkdirs();
        try {
            // If the directory could not be made, createTempFile throws and the catch below logs
            // it. The temp file sits beside the target so the rename stays inside one directory.
            File tmp = File.createTempFile("chapter", ".tmp", file.getParentFile());
            try (Writer w = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8")) {
                w.write(article.getContent());
            }
            // When the rename fails, the temp file is deleted so no stray .tmp files build up.
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (IOException e) {
            LogUtils.e("save chapter failed: " + file);
        }
    }

    private File chapterFile(String bookId, int chapter) {
        // PATH_TXT and bookId are joined by plain string concatenation, with no separator added.
        // For example, bookId "42" and chapter 3 give the file "3" + SUFFIX_TXT in directory
        // PATH_TXT + "42".
        return new File(AppConstant.PATH_TXT + bookId, chapter + AppConstant.SUFFIX_TXT);
    }
}

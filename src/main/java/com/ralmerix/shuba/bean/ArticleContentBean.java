package com.ralmerix.shuba.bean;

/**
 * One chapter's text as articleContent answers it; CacheManager saves it per chapter.
 */
public class ArticleContentBean {
    private String title;
    /**
     * The chapter's body text, kept apart from its title.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

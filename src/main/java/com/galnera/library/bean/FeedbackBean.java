/*
 * Describes one feedback item by id, title and content, with its attached pictures held as
 * FeedbackPictureBean entries.
 */
package com.galnera.library.bean;

import java.util.List;

public class FeedbackBean extends BaseBean {

    private String title;
    private String content;
    private String id;
    private List<FeedbackPictureBean> pictures;

    public List<FeedbackPictureBean> getPictures() {
        return pictures;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * here. The pictures list is null until set.
     */
    public void setPictures(List<FeedbackPictureBean> pictures) {
        this.pictures = pictures;
    }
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

/*
 * Holds one moment: author, text, time, pictures, a comment list with a separate total, the like
 * state, a like list with a separate total, and the index of the picture being viewed. All members
 * are plain getters and setters with no checks, so list sizes and stored totals are never
 * reconciled here. Adapters read it directly, and MomentsDetailPageListener writes the picture
 * index back as the pager moves.
 */
package com.galnera.moment.bean;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.PictureBean;
import com.galnera.library.bean.UserBean;

import java.util.List;

/**
 * 动态的封装类, 包括
 * 所属用户[user],
 * 文字内容[content],
 * 动态时间[createTime],
 * 图片列表[pictures],
 * 全部评论[comments],
 * 总评论数量[totalComments],
 * 是否点过赞[voted],
 * 点赞用户快照列表[votes],
 * 总点赞数量[totalVotes]
 */
public class MomentsBean extends BaseBean {

    private UserBean user;

    private String content;

    // 动态创建的时间
    private long createTime;

    // 动态对应的图片列表
    private List<PictureBean> pictures;

    // 动态对应的总评论
    private List<MomentCommentBean> comments;

    // 该条动态的总评论数
    private int totalComments;

    // 是否点过赞
    private int voted;

    // 总点赞数量
    private int totalVotes;

    // 动态的id
    private int id;

    // 当前展示的图片位置
    private int currentPictureSize;

    // 点赞用户列表
    private List<MomentsVoteBean> votes;

    public List<MomentCommentBean> getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCurrentPictureSize() {
        return currentPictureSize;
    }

    public int getId() {
        return id;
    }

    /**
     * NotificationAdapter previews only element 0 of this list and treats a null or empty list as
     * having no pictures.
     */
    public List<PictureBean> getPictures() {
        return pictures;
    }

    public int getTotalComments() {
        return totalComments;
    }

    public int getTotalVotes() {
        return totalVotes;
    }

    public UserBean getUser() {
        return user;
    }

    public int getVoted() {
        return voted;
    }

    public List<MomentsVoteBean> getVotes() {
        return votes;
    }

    public void setComments(List<MomentCommentBean> comments) {
        this.comments = comments;
    }

    public void setContent(String momentContent) {
        content = momentContent;
    }

    public void setCreateTime(long time) {
        createTime = time;
    }

    /**
     * MomentsDetailPageListener passes in the ViewPager's selected page index, so despite the name
     * this holds a zero-based position, not a count.
     */
    public void setCurrentPictureSize(int current) {
        currentPictureSize = current;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPictures(List<PictureBean> pictures) {
        this.pictures = pictures;
    }

    public void setTotalComments(int totalComments) {
        this.totalComments = totalComments;
    }

    public void setTotalVotes(int votes) {
        totalVotes = votes;
    }

    public void setUser(UserBean userBean) {
        user = userBean;
    }

    public void setVoted(int voteInfo) {
        voted = voteInfo;
    }

    public void setVotes(List<MomentsVoteBean> votes) {
        this.votes = votes;
    }

}

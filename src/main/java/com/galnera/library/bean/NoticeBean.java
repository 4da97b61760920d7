/*
 * Carries eight new-item counters covering visitors, matches, likes, moments and the Connect Hot
 * section. Each is a plain int that reads 0 until set, and the class does no arithmetic between
 * them.
 */
package com.galnera.library.bean;

public class NoticeBean extends BaseBean {

    /**
     * 谁看过我的新数量
     */
    private int visitorNewCount;
    /**
     * 匹配新数量
     */
    private int matchNewCount;
    /**
     * 喜欢我的人新数量
     */
    private int matchLikeNewCount;
    /**
     * Moments 感兴趣 的
     */
    private int momentInterestedNewCount;
    /**
     * Moments 评论 的
     */
    private int momentCommentNewCount;
    /**
     * Moments 所有新数量
     */
    private int momentAllNewCount;
    /**
     * Connect Hot公共消息
     */
    private int confessionCommentNewCount;
    /**
     * Connect Hot 感兴趣
     */
    private int dateInterestedNewCount;

    public int getVisitorNewCount() {
        return visitorNewCount;
    }

    /**
     * Setters accept any int, negative values included, with no clamping.
     */
    public void setVisitorNewCount(int visitorNewCount) {
        this.visitorNewCount = visitorNewCount;
    }

    public int getMatchNewCount() {
        return matchNewCount;
    }

    public void setMatchNewCount(int matchNewCount) {
        this.matchNewCount = matchNewCount;
    }

    public int getMatchLikeNewCount() {
        return matchLikeNewCount;
    }

    public void setMatchLikeNewCount(int matchLikeNewCount) {
        this.matchLikeNewCount = matchLikeNewCount;
    }

    public int getMomentInterestedNewCount() {
        return momentInterestedNewCount;
    }

    public void setMomentInterestedNewCount(int momentInterestedNewCount) {
        this.momentInterestedNewCount = momentInterestedNewCount;
    }

    public int getMomentCommentNewCount() {
        return momentCommentNewCount;
    }

    public void setMomentCommentNewCount(int momentCommentNewCount) {
        this.momentCommentNewCount = momentCommentNewCount;
    }

    public int getMomentAllNewCount() {
        return momentAllNewCount;
    }

    /**
     * Stores the total as given; it is not derived from momentInterestedNewCount or
     * momentCommentNewCount. A caller that changes those two must set this total separately if it
     * should match.
     */
    public void setMomentAllNewCount(int momentAllNewCount) {
        this.momentAllNewCount = momentAllNewCount;
    }

    public int getConfessionCommentNewCount() {
        return confessionCommentNewCount;
    }

    public void setConfessionCommentNewCount(int confessionCommentNewCount) {
        this.confessionCommentNewCount = confessionCommentNewCount;
    }

    public int getDateInterestedNewCount() {
        return dateInterestedNewCount;
    }

    public void setDateInterestedNewCount(int dateInterestedNewCount) {
        this.dateInterestedNewCount = dateInterestedNewCount;
    }
}

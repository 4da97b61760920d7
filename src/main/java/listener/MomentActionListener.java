package listener;

import com.galnera.moment.bean.MomentCommentBean;

import java.util.List;

/**
 * What the moment rows (feed and detail) ask of their screen.
 */
public interface MomentActionListener {

    /**
     * liked is whether the moment is liked now: true takes the like back, false likes it.
     */
    void onLikeClick(int momentId, boolean liked);

    void onCommentClick(int momentId);

    void onLikeCountClick(int momentId);

    void onCommentMoreClick(MomentCommentBean comment);

    void onPictureClick(int position, List pictures);
}

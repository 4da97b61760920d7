/*
 * Sends an uploaded chat picture as an IMAGE message, shows the server's error text on failure,
 * and closes the chat's progress dialog once the upload ends.
 */
package callbacks;

import com.galnera.library.bean.AvatarBean;
import com.galnera.library.bean.BaseBean;
import com.galnera.message.activity.ChatActivity;

import app.callback.ProgressCallback;
import app.im.type.MessageType;
import app.ui.ToastUtils;

/**
 * A chat picture was uploaded: its address goes out as an IMAGE message.
 */
public final class ImageSelectCallback implements ProgressCallback<AvatarBean> {
    public final ChatActivity chatActivity;

    public ImageSelectCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onSuccess(AvatarBean bean) {
        // The uploaded picture's address, from getMainPhoto, becomes the message content.
        chatActivity.chatPresenter.sendContent(bean.getMainPhoto(), MessageType.IMAGE);
    }

    @Override
    public void onFailure(BaseBean bean) {
        ToastUtils.show(bean.getErrorMsg());
    }

    @Override
    public void onFinished() {
        // Runs whatever the outcome, so the dialog closes after both success and failure.
        chatActivity.dismissProgressDialog();
    }
}

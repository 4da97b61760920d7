/*
 * Hands a failed sent message back to the chat's event listener, so that the message is sent
 * again.
 */
package chatlistener;

import android.content.Context;
import android.view.View;

import com.galbeto.message.bean.MessageBean;
import com.galnera.message.adpater.ChatMessageAdapter;

import app.ui.UiUtils;

/**
 * The resend button of a sent message that failed: sends it again.
 */
public final class SentTextResendListener implements View.OnClickListener {
    public final MessageBean message;
    public final Context context;
    public final ChatMessageAdapter.MessageEventListener listener;

    public SentTextResendListener(MessageBean message, Context context, ChatMessageAdapter.MessageEventListener listener) {
        this.message = message;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener nothing can resend, so the tap is dropped, as is a second tap that
        // comes too soon.
        if (UiUtils.isDoubleClick() || listener == null) {
            return;
        }
        listener.onResend(message);
    }
}

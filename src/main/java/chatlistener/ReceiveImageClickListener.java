/*
 * Opens a gallery dialog that shows the image of a chat message, taking the message body as the
 * image address.
 */
package chatlistener;

import android.content.Context;
import android.view.View;

import com.galnera.library.bean.PictureBean;
import com.galnera.library.dialog.GalleryDialog;
import com.galbeto.message.bean.MessageBean;
import com.galbeto.message.bean.MessageUserBean;

import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An image message: shows the image (its address is the message body) full screen.
 */
public final class ReceiveImageClickListener implements View.OnClickListener {
    public final MessageUserBean user;
    public final MessageBean message;
    public final Context context;

    public ReceiveImageClickListener(MessageUserBean user, MessageBean message, Context context) {
        this.user = user;
        this.message = message;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A second tap that comes too soon is ignored, so a double tap opens only one gallery.
        if (UiUtils.isDoubleClick()) {
            return;
        }
        // The one image is wrapped in a list of a single PictureBean, because the gallery takes a
        // list.
        PictureBean picture = new PictureBean();
        picture.setPicture(message.getBody());
        List<PictureBean> pictures = new ArrayList<>();
        pictures.add(picture);
        GalleryDialog dialog = new GalleryDialog(context);
        // The dialog is shown first, then given the list, starting at index 0, its only picture.
        dialog.show();
        dialog.showPictures(0, pictures);
    }
}

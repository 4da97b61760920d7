package engine;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackIndexListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

/**
 * Copies each picked file into the app's own storage, so the app can read it by path.
 */
public final class SandboxFileEngine implements com.luck.picture.lib.engine.SandboxFileEngine {

    public final int type;

    public SandboxFileEngine(int type) {
        this.type = type;
    }

    @Override
    public void onStartSandboxFileTransform(Context context, boolean isOriginalImage, int index, LocalMedia media,
                                            OnCallbackIndexListener<LocalMedia> listener) {
        String sandboxPath = SandboxTransformUtils.copyPathToSandbox(context, media.getPath(), media.getMimeType());
        media.setSandboxPath(sandboxPath);
        listener.onCall(media, index);
    }
}

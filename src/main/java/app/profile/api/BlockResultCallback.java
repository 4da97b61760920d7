/*
 * Relays the outcome of a block-user request to a ProfileApi. Success hands the BlockUserResult to
 * owner.onBlockResult. Failure, error and finish go to the owner's listener, and each is skipped
 * while that listener is null. The listener is read each time a callback fires, so replacing it
 * later takes effect.
 */
package app.profile.api;

import app.callback.RequestCallback;

import com.galnera.library.bean.BaseBean;
import com.galnera.profile.bean.BlockUserResult;

public final class BlockResultCallback implements RequestCallback<BlockUserResult> {

    public final ProfileApi owner;

    public BlockResultCallback(ProfileApi owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(BaseBean baseBean) {
        if (owner.listener != null)
            owner.listener.onFailure(baseBean);
    }

    @Override
    public final void onSuccess(BlockUserResult blockUserResult) {
        // Success does not reach the listener; only onBlockResult sees the result.
        owner.onBlockResult(blockUserResult);
    }

    @Override
    public final void onError(Throwable t) {
        if (owner.listener != null)
            owner.listener.onError();
    }

    @Override
    public final void onFinished() {
        if (owner.listener != null)
            owner.listener.onFinished();
    }
}

/*
 * Stores a received notice on the application object and posts NoticeUpdatedEvent so subscribers
 * can read the new value.
 */
package app.notice;

import com.galnera.library.application.App;
import com.galnera.library.bean.NoticeBean;

import app.user.api.UserApi;

import org.greenrobot.eventbus.EventBus;

import event.NoticeUpdatedEvent;

public final class NoticeCallback extends UserApi {
    @Override
    public final void onNotice(final NoticeBean notice) {
        App.app.notice = notice;
        EventBus.getDefault().post(new NoticeUpdatedEvent());
    }
}

/*
 * Requests the current user notice over HTTP, delivering the reply to the service's
 * NoticeCallback, and posts ShowNoticeEvent once get2 returns.
 */
package app.notice;

import com.galnera.library.bean.NoticeBean;
import com.galnera.library.service.ReceiveNoticeService;

import app.ui.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import events.ShowNoticeEvent;

public final class FetchNoticeTask implements Runnable {
    public final ReceiveNoticeService service;

    public FetchNoticeTask(ReceiveNoticeService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        ReceiveNoticeService s = this.service;
        // The service's callback is created once and reused on later runs.
        if (s.syncJob == null) s.syncJob = new NoticeCallback();
        NoticeCallback callback = s.syncJob;
        callback.getClass();
        HttpHelper.get2("https://app.example/server/app/user/notice", null, NoticeBean.class, new app.user.api.NoticeCallback(callback));
        EventBus.getDefault().post(new ShowNoticeEvent());
    }
}

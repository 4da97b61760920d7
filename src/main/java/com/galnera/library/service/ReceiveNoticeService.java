/*
 * Runs a background notice fetch: callers enqueue work through enqueueNotice, and the first
 * handled job creates a single-thread scheduler that runs FetchNoticeTask at once and every five
 * minutes after. Later jobs see the scheduler already set and return without doing anything. The
 * nested factory names the scheduler's threads and makes them non-daemon with normal priority.
 */
package com.galnera.library.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.notice.FetchNoticeTask;
import app.notice.NoticeCallback;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息监听服务,用于获取消息
 */
public class ReceiveNoticeService extends JobIntentService {
	public NoticeCallback syncJob;

	// Single executor for the process; the periodic fetch is scheduled once.
	private static ScheduledThreadPoolExecutor noticeExecutor;

	/**
	 * Convenience method for enqueuing work in to this service.
	 */
	public static void enqueueNotice(Context context, Intent work) {
		ComponentName component = new ComponentName(context, ReceiveNoticeService.class);
		// Job id 2 identifies this service's work to JobIntentService; every enqueue reuses it.
		enqueueWork(context, component, 2, work);
	}

	@Override
	public final void onHandleWork(Intent intent) {
		// Every five minutes
		synchronized (ReceiveNoticeService.class) {
			if (noticeExecutor == null) {
				noticeExecutor = new ScheduledThreadPoolExecutor(1, new NoticeThreadFactory());
				// An initial delay of 0 makes the first fetch run right away.
				noticeExecutor.scheduleAtFixedRate(new FetchNoticeTask(this), 0, 5, TimeUnit.MINUTES);
			}
		}
	}

	public static final class NoticeThreadFactory implements ThreadFactory {

		// counts created factories, used in thread names
		public static final AtomicInteger threadCount = new AtomicInteger(1);

		public final ThreadGroup group;
		public final AtomicInteger threadNumber = new AtomicInteger(1);
		public final String namePrefix;

		public NoticeThreadFactory() {
			SecurityManager securityManager = System.getSecurityManager();
			this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
			this.namePrefix = "UpdateNotice_" + "job service" + threadCount.getAndIncrement() + "-thread-";
		}

		@Override
		public final Thread newThread(Runnable r) {
			// For the first factory the names run "UpdateNotice_job service1-thread-1",
			// "-thread-2" and so on; a stack size of 0 leaves the default.
			Thread thread = new Thread(this.group, r, this.namePrefix + threadNumber.getAndIncrement(), 0L);

			if (thread.isDaemon()) {
				thread.setDaemon(false);
			}
			if (thread.getPriority() != Thread.NORM_PRIORITY) {
				thread.setPriority(Thread.NORM_PRIORITY);
			}

			// Return the new thread for execution
			return thread;
		}
	}
}

/*
 * Process-wide job queue that also watches the app's content provider and turns data changes into
 * upload jobs. The single instance registers one ContentObserver for the provider root and all
 * paths below it, then compares each change URI exactly. Study-record, course-record and coin
 * changes queue StudyLogSyncJob, CourseRecordSyncJob or CoinSyncJob for the uid stored in
 * preferences. Changes to analyze_data are only logged.
 */
package com.elrotro.mgarden.sync;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.ayogame.algorithm.SqljetDatabaseOpenHelper;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.elrotro.mgarden.utils.SpUtil;
import com.orhanobut.logger.Logger;

public class SyncJobManager extends JobManager {

	private static SyncJobManager instance;
	/**
	 * Sends the queue's log output to logcat under the tag 'Job', filling the text as a format
	 * string with the given args.
	 */
	static CustomLogger jobLogger = new CustomLogger() {
		@Override
		public boolean isDebugEnabled() {
			return false;
		}

		@Override
		public void d(String text, Object... args) {
			Log.d("Job", String.format(text, args));
		}

		@Override
		public void e(Throwable t, String text, Object... args) {
			Log.e("Job", t + "  " + String.format(text, args));
		}

		@Override
		public void e(String text, Object... args) {
			Log.e("Job", String.format(text, args));
		}

		@Override
		public void v(String text, Object... args) {
			Log.v("Job", String.format(text, args));
		}
	};

	private Context context;

	/**
	 * The context passed on the first call is kept for the life of the process, and the contexts
	 * given on later calls are ignored.
	 */
	public static synchronized SyncJobManager getInstance(Context context) {
		if (instance == null) {
			instance = new SyncJobManager(context);
		}

		return instance;
	}

	private SyncJobManager(Context context) {
		super(new Configuration.Builder(context)
		.customLogger(jobLogger).build());
		this.context = context;


		// The observer field is already set at this point, because field initializers run before
		// the constructor body.
		context.getContentResolver().registerContentObserver(Uri.parse("content://com.elrotro.appstore.ls.provider"), true, observer);
	}

	/**
	 * Callbacks arrive on the main thread, which is why jobs are added with addJobInBackground. A
	 * change on a deeper path such as rec_class/5 matches none of the branches and is ignored, and
	 * the update branches match only the exact '/update' child path.
	 */
	ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
		@Override
		public void onChange(boolean selfChange, Uri uri) {
			if (uri.equals(Uri.parse("content://com.elrotro.appstore.ls.provider/analyze_data"))) {
				Logger.i("统计数据变化");
			} else if (uri.equals(Uri.parse("content://com.elrotro.appstore.ls.provider/rec_ch")) || uri.equals(Uri.parse("content://com.elrotro.appstore.ls.provider/rec_class")) || uri.equals(Uri.parse("content://com.elrotro.appstore.ls.provider/rec_wrong"))) {
				Logger.i("学习记录数据变化");
				SyncJobManager.getInstance(context).addJobInBackground(new StudyLogSyncJob(SpUtil.getString(context, "SP_UID_KEY")));
			} else if (uri.equals(Uri.parse("content://com.elrotro.appstore.ls.provider/update_class").buildUpon().appendPath("update").build()) || uri.equals(Uri.parse("content://com.elrotro.appstore.ls.provider/update_ch").buildUpon().appendPath("update").build())) {
				Logger.i("关卡课程记录数据变化");

				if (uri.equals(Uri.parse("content://com.elrotro.appstore.ls.provider/update_class").buildUpon().appendPath("update").build())) {
					// Passes the table name to the SqljetDatabaseOpenHelper observers before the
					// course upload job is queued.
					SqljetDatabaseOpenHelper.getInstance().notifyObservers("update_class");
				} else {
					SqljetDatabaseOpenHelper.getInstance().notifyObservers("update_ch");
				}

				SyncJobManager.getInstance(context).addJobInBackground(new CourseRecordSyncJob(SpUtil.getString(context, "SP_UID_KEY")));
			} else if (uri.equals(Uri.parse("content://com.elrotro.appstore.ls.provider/ch_coin"))) {
				Logger.i("课程获取麦币记录变化");
				SyncJobManager.getInstance(context).addJobInBackground(new CoinSyncJob(SpUtil.getString(context, "SP_UID_KEY")));
			}
		}
	};

}

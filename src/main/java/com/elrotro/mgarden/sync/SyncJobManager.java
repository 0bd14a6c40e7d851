package com.elrotro.mgarden.sync;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.ayogame.algorithm.SqljetDatabaseOpenHelper;

import com.birbit.android.jobqueue.goto__2;
import com.elrotro.mgarden.utils.SpUtil;
import com.orhanobut.logger.Logger;

public class SyncJobManager extends goto__2 {

	private static SyncJobManager instance;
	static com.birbit.android.jobqueue.try_.do__2 jobLogger = new com.birbit.android.jobqueue.try_.do__2() {
		@Override
		public boolean do__7() {
			return false;
		}

		@Override
		public void do__5(String text, Object... args) {
			Log.d("Job", String.format(text, args));
		}

		@Override
		public void do__6(Throwable t, String text, Object... args) {
			Log.e("Job", t + "  " + String.format(text, args));
		}

		@Override
		public void if__4(String text, Object... args) {
			Log.e("Job", String.format(text, args));
		}

		@Override
		public void for__4(String text, Object... args) {
			Log.v("Job", String.format(text, args));
		}
	};

	private Context context;

	public static synchronized SyncJobManager getInstance(Context context) {
		if (instance == null) {
			instance = new SyncJobManager(context);
		}

		return instance;
	}

	private SyncJobManager(Context context) {
		super(new com.birbit.android.jobqueue.for_.do__2.do__3(context)
		.do__5(jobLogger).do__6());
		this.context = context;


		context.getContentResolver().registerContentObserver(Uri.parse("content://com.elrotro.appstore.ls.provider"), true, observer);
	}

	ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
		@Override
		public void onChange(boolean selfChange, Uri uri) {
			if (uri.equals(Uri.parse("content://com.elrotro.appstore.ls.provider/analyze_data"))) {
				Logger.i("统计数据变化");
			} else if (uri.equals(Uri.parse("content://com.elrotro.appstore.ls.provider/rec_ch")) || uri.equals(Uri.parse("content://com.elrotro.appstore.ls.provider/rec_class")) || uri.equals(Uri.parse("content://com.elrotro.appstore.ls.provider/rec_wrong"))) {
				Logger.i("学习记录数据变化");
				SyncJobManager.getInstance(context).do__6(new StudyLogSyncJob(SpUtil.getString(context, "SP_UID_KEY")));
			} else if (uri.equals(Uri.parse("content://com.elrotro.appstore.ls.provider/update_class").buildUpon().appendPath("update").build()) || uri.equals(Uri.parse("content://com.elrotro.appstore.ls.provider/update_ch").buildUpon().appendPath("update").build())) {
				Logger.i("关卡课程记录数据变化");

				if (uri.equals(Uri.parse("content://com.elrotro.appstore.ls.provider/update_class").buildUpon().appendPath("update").build())) {
					SqljetDatabaseOpenHelper.getInstance().notifyObservers("update_class");
				} else {
					SqljetDatabaseOpenHelper.getInstance().notifyObservers("update_ch");
				}

				SyncJobManager.getInstance(context).do__6(new CourseRecordSyncJob(SpUtil.getString(context, "SP_UID_KEY")));
			} else if (uri.equals(Uri.parse("content://com.elrotro.appstore.ls.provider/ch_coin"))) {
				Logger.i("课程获取麦币记录变化");
				SyncJobManager.getInstance(context).do__6(new CoinSyncJob(SpUtil.getString(context, "SP_UID_KEY")));
			}
		}
	};

}

/*
 * onRun reads the logged-in uid and token and collects the rows of the rec_class, rec_ch and
 * rec_wrong tables through loadStudyLogs. It sends them as one JSON 'data' field, then checks both
 * the HTTP status and the result in the body. Jobs are keyed and tagged by uid, so only one job
 * per user is active at a time. Each job waits 600 ms and needs a network before it runs.
 */
package com.elrotro.mgarden.sync;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.elrotro.mgarden.bean.BResponceBean;
import com.elrotro.mgarden.http.HttpUtil;
import com.elrotro.mgarden.utils.CloseUtil;
import com.elrotro.mgarden.utils.SpUtil;
import com.orhanobut.logger.Logger;

import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Uploads the class, chapter and wrong-answer study logs of the current user
 * and queues their cleanup once the server accepts them.
 */
public class StudyLogSyncJob extends Job {


	private String uid;

	public StudyLogSyncJob(String uid) {
		super(new Params(0)
				.singleInstanceBy(StudyLogSyncJob.class.getSimpleName() + "@" + uid)
				.addTags(StudyLogSyncJob.class.getSimpleName(), String.valueOf(uid), StudyLogSyncJob.class.getSimpleName() + "@" + uid)
				.persist()
				.delayInMs(600L)
				.requireNetwork());
		this.uid = uid;
	}

	@Override
	public void onAdded() {
	}

	@Override
	public void onRun() throws Throwable {
		// The job runs only if the user who queued it is still the one logged in; after a logout
		// or an account switch it ends quietly without uploading.
		String uid = SpUtil.getString(getApplicationContext(), "SP_UID_KEY");
		String token = SpUtil.getString(getApplicationContext(), "SP_TOKEN_KEY");

		if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token) || !TextUtils.equals(uid, this.uid))
			return;

		Map<String, List<Map<String, String>>> logs = loadStudyLogs(uid);
		// loadStudyLogs always puts all three lists, so none of these get calls returns null; for
		// example, 2 class rows, 0 chapter rows and 1 wrong row sum to 3, and the upload goes
		// ahead.
		int iCount = logs.get("cls").size() + logs.get("ch").size() + logs.get("errs").size();

		// 过滤空数据
		if (iCount <= 0) {
			return;
		}

		Logger.i("开始同步学习日志！");

		Map<String, String> params = new HashMap<>();
		params.put("uid", SpUtil.getString(getApplicationContext(), "SP_UID_KEY"));
		params.put("token", SpUtil.getString(getApplicationContext(), "SP_TOKEN_KEY"));
		params.put("data", JSONObject.toJSONString(logs));
		// postSync also adds the common device fields to params, and a network failure throws
		// IOException out of onRun.
		Response resp = HttpUtil.postSync("http://api.example:80/das/gradeMarketAction_uploadClassStudyLog.do", params);

		// The body is read only on a 2xx status. A 2xx reply whose result is not 1 is logged and
		// nothing more: no exception is thrown and no cleanup is queued, so the records stay for
		// the next sync.
		if (resp.isSuccessful()) {
			BResponceBean bean = JSONObject.parseObject(resp.body().string(), BResponceBean.class);
			if(bean.getResult()==1) {
				Logger.i("同步学习日志成功！");
				SyncJobManager.getInstance(getApplicationContext()).addJobInBackground(new StudyLogCleanupJob(logs));
			}else{
				Logger.i("同步学习日志失败：" + bean.getDescription());
			}
		} else {
			Logger.i("同步学习日志失败：" + resp.code() + " " + resp.message());
			// Closes the unread body before throwing so the connection is released; the exception
			// then reports the failed run to the job queue.
			resp.close();
			throw new IOException("Unexpected code: " + resp.code() + " " + resp.message());
		}
	}

	@Override
	protected void onCancel(int cancelReason, Throwable throwable) {

	}

	@Override
	protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
		return null;
	}


	private Cursor queryClasses(String uid) {
		return getApplicationContext().getContentResolver().query(Uri.parse("content://com.elrotro.appstore.ls.provider/rec_class"), null, "uid = ?", new String[]{uid}, null);
	}

	private Cursor queryChapters(String uid) {
		return getApplicationContext().getContentResolver().query(Uri.parse("content://com.elrotro.appstore.ls.provider/rec_ch"), null, "uid = ?", new String[]{uid}, null);
	}

	private Cursor queryWrongs(String uid) {
		return getApplicationContext().getContentResolver().query(Uri.parse("content://com.elrotro.appstore.ls.provider/rec_wrong"), null, "uid = ?", new String[]{uid}, null);
	}

	/**
	 * Turns each row of the three tables into a column-to-string map and drops columns whose value
	 * is null or empty, so the server only sees columns that hold values. The result always has
	 * the keys 'cls', 'ch' and 'errs', each holding a list that may be empty; a null cursor simply
	 * leaves its list empty.
	 */
	private Map<String, List<Map<String, String>>> loadStudyLogs(String uid) {
		Map<String, List<Map<String, String>>> logs = new HashMap<>(3);

		List<Map<String, String>> classes = new LinkedList<>();
		List<Map<String, String>> chapters = new LinkedList<>();
		List<Map<String, String>> errs = new LinkedList<>();

		logs.put("cls", classes);
		logs.put("ch", chapters);
		logs.put("errs", errs);

		Cursor cursor = queryClasses(uid);
		if (cursor != null) {
			String[] columns = cursor.getColumnNames();
			Map<String, String> map;
			String val;
			while (cursor.moveToNext()) {
				map = new HashMap<>(6);
				classes.add(map);

				for (String col : columns) {
					val = cursor.getString(cursor.getColumnIndex(col));
					if (!TextUtils.isEmpty(val))
						map.put(col, val);
				}
			}
		}
		CloseUtil.closeQuietly(cursor);

		cursor = queryChapters(uid);
		if (cursor != null) {
			String[] columns = cursor.getColumnNames();
			Map<String, String> map;
			String val;
			while (cursor.moveToNext()) {
				map = new HashMap<>(12);
				chapters.add(map);

				for (String col : columns) {
					val = cursor.getString(cursor.getColumnIndex(col));
					if (!TextUtils.isEmpty(val))
						map.put(col, val);
				}
			}
		}
		CloseUtil.closeQuietly(cursor);

		cursor = queryWrongs(uid);
		if (cursor != null) {
			String[] columns;
			Map<String, String> map;
			String val;
			while (cursor.moveToNext()) {
				columns = cursor.getColumnNames();
				map = new HashMap<>(7);
				errs.add(map);

				for (String col : columns) {
					val = cursor.getString(cursor.getColumnIndex(col));
					if (!TextUtils.isEmpty(val)) {
						map.put(col, val);

						// the wrong count is also sent under u_ch_wrong_times
						if ("u_study_wrong_times".equals(col)) {
							// For example, a row with u_study_wrong_times 4 is sent with both
							// u_study_wrong_times=4 and u_ch_wrong_times=4.
							map.put("u_ch_wrong_times", val);
						}
					}
				}
			}

		}
		CloseUtil.closeQuietly(cursor);
		return logs;
	}

	@Override
	protected int getRetryLimit() {
		return 3;
	}
}

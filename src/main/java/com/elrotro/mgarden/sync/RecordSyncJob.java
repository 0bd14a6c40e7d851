/*
 * Reads one user's rows from provider tables, posts them as JSON with uid and token to a
 * per-action URL, and calls onSynced only when the server answers result 1. keysAndTables
 * alternates a JSON key and a table name, so its length must be even. The queue persists the job
 * and may rerun it. Subclasses pick the action and the tables, and may override onSynced to clean
 * up.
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

// posts the signed-in user's rows of provider tables, each table's under its key in data
abstract class RecordSyncJob extends Job {

	private String uid, url;
	private String[] keysAndTables;

	RecordSyncJob(String name, String uid, String action, String... keysAndTables) {
		// singleInstanceBy name@uid lets at most one such job per kind and user wait in the queue.
		// The job runs only with network, and no sooner than 600 ms after it is added.
		super(new Params(0).singleInstanceBy(name + "@" + uid).addTags(name, String.valueOf(uid), name + "@" + uid).persist().delayInMs(600L).requireNetwork());
		this.uid = uid;
		this.url = "http://api.example:80/das/gradeMarketAction_" + action + ".do";
		this.keysAndTables = keysAndTables;
	}

	void onSynced(Map<String, List<Map<String, String>>> data) {
	}

	@Override
	public void onRun() throws Throwable {
		String uid = SpUtil.getString(getApplicationContext(), "SP_UID_KEY");
		String token = SpUtil.getString(getApplicationContext(), "SP_TOKEN_KEY");
		// The check runs when the job runs, so a job queued for a user who has since signed out or
		// changed ends without a request.
		if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token) || !TextUtils.equals(uid, this.uid))
			return;

		Map<String, List<Map<String, String>>> data = new HashMap<>();
		int iCount = 0;
		for (int i = 0; i < keysAndTables.length; i += 2) {
			List<Map<String, String>> rows = new LinkedList<>();
			Cursor cursor = getApplicationContext().getContentResolver().query(Uri.parse("content://com.elrotro.appstore.ls.provider/" + keysAndTables[i + 1]), null, "uid = ?", new String[]{uid}, null);
			while (cursor != null && cursor.moveToNext()) {
				Map<String, String> map = new HashMap<>();
				for (String col : cursor.getColumnNames()) {
					String val = cursor.getString(cursor.getColumnIndex(col));
					// Null or empty values are dropped, so those columns are absent from that
					// row's JSON.
					if (!TextUtils.isEmpty(val))
						map.put(col, val);
				}
				rows.add(map);
			}
			CloseUtil.closeQuietly(cursor);
			data.put(keysAndTables[i], rows);
			iCount += rows.size();
		}
		// When no table has rows, the job ends and sends nothing.
		if (iCount <= 0)
			return;

		Map<String, String> params = new HashMap<>();
		params.put("uid", uid);
		params.put("token", token);
		params.put("data", JSONObject.toJSONString(data));
		Response resp = HttpUtil.postSync(url, params);
		// Throwing fails this run so the queue may run the job again, up to getRetryLimit's 3.
		if (!resp.isSuccessful()) {
			resp.close();
			throw new IOException("Unexpected code: " + resp.code() + " " + resp.message());
		}
		BResponceBean bean = JSONObject.parseObject(resp.body().string(), BResponceBean.class);
		// A refusal is only logged: the job ends normally, so it is not rerun, and onSynced with
		// any cleanup is skipped.
		Logger.i(getClass().getSimpleName() + (bean.getResult() == 1 ? " 同步成功" : " 同步失败：" + bean.getDescription()));
		if (bean.getResult() == 1)
			onSynced(data);
	}

	@Override public void onAdded() {}
	@Override protected void onCancel(int cancelReason, Throwable throwable) {}
	@Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) { return null; }
	@Override protected int getRetryLimit() { return 3; }
}

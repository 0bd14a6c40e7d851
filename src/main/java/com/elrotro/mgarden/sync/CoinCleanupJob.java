/*
 * Background job that deletes local coin records from the ch_coin provider table, issuing one
 * delete per entry in the 'cls_coin' list and matching rows by their u_time value. It is persisted
 * and gets a fresh random single-instance id, so every job created runs on its own instead of
 * being merged with another pending one.
 */
package com.elrotro.mgarden.sync;

import android.content.ContentResolver;
import android.net.Uri;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CoinCleanupJob extends Job {

    private final String CONTENT_URI_CLASS_COIN = "content://com.elrotro.appstore.ls.provider/ch_coin";

    Map<String, List<Map<String, String>>> coinData;

    protected CoinCleanupJob(Map<String, List<Map<String, String>>> data) {
        super(new Params(0).singleInstanceBy(UUID.randomUUID().toString()).persist());
        coinData = data;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        if (coinData != null && coinData.containsKey("cls_coin")) {
            ContentResolver resolver = getApplicationContext().getContentResolver();

            List<Map<String, String>> datas = coinData.get("cls_coin");

            for (Map<String, String> data : datas) {
                // Each entry removes every row that shares its u_time; for example, entries with
                // u_time 100 and 200 delete all rows stamped 100 or 200.
                resolver.delete(Uri.parse(CONTENT_URI_CLASS_COIN), "u_time = ?", new String[]{data.get("u_time")});
            }
        }
    }

    @Override
    protected int getRetryLimit() {
        return 1;
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}

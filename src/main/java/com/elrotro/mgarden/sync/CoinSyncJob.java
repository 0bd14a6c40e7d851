/*
 * Uploads the user's ch_coin rows under the key cls_coin and, once the server accepts them, queues
 * a CoinCleanupJob with the uploaded rows.
 */
package com.elrotro.mgarden.sync;

import java.util.List;
import java.util.Map;

public class CoinSyncJob extends RecordSyncJob {

	public CoinSyncJob(String uid) {
		super(CoinSyncJob.class.getSimpleName(), uid, "uploadClassCoin", "cls_coin", "ch_coin");
	}

	@Override
	void onSynced(Map<String, List<Map<String, String>>> data) {
		SyncJobManager.getInstance(getApplicationContext()).addJobInBackground(new CoinCleanupJob(data));
	}
}

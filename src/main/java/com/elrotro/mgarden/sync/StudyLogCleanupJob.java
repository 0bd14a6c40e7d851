/*
 * Runs after study logs are accepted. For each of the keys cls, ch and errs in the data, it
 * deletes the rows of rec_class, rec_ch and rec_wrong whose u_time equals that of an uploaded row.
 * Each key must be present in the data.
 */
package com.elrotro.mgarden.sync;

import android.net.Uri;

import java.util.List;
import java.util.Map;

// deletes the uploaded study logs by u_time, as its parent does coin records
public class StudyLogCleanupJob extends CoinCleanupJob {

	protected StudyLogCleanupJob(Map<String, List<Map<String, String>>> logs) {
		super(logs);
	}

	@Override
	public void onRun() throws Throwable {
		String[] keysAndTables = {"cls", "rec_class", "ch", "rec_ch", "errs", "rec_wrong"};
		for (int i = 0; i < keysAndTables.length; i += 2) {
			for (Map<String, String> data : coinData.get(keysAndTables[i])) {
				getApplicationContext().getContentResolver().delete(Uri.parse("content://com.elrotro.appstore.ls.provider/" + keysAndTables[i + 1]), "u_time = ?", new String[]{data.get("u_time")});
			}
		}
	}
}

/*
 * Uploads update_class and update_ch rows as cls and ch, and keeps them, since onSynced stays a
 * no-op.
 */
package com.elrotro.mgarden.sync;

public class CourseRecordSyncJob extends RecordSyncJob {

	public CourseRecordSyncJob(String uid) {
		super(CourseRecordSyncJob.class.getSimpleName(), uid, "uploadCourseRecord", "cls", "update_class", "ch", "update_ch");
	}
}

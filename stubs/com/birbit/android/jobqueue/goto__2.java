// Facade over jobqueue's JobManager.
package com.birbit.android.jobqueue;

public class goto__2 extends JobManager {
	public goto__2(com.birbit.android.jobqueue.for_.do__2 configuration) { super(configuration.c); }

	public void do__6(char__2 job) { addJobInBackground(job); }
}

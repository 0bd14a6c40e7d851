// Facade over jobqueue's Job.
package com.birbit.android.jobqueue;

import android.content.Context;

public abstract class char__2 extends Job {
	protected char__2(break_ params) { super(params); }

	public abstract void do__17();
	public abstract void if__8() throws Throwable;
	protected abstract void do__18(int reason, Throwable t);
	protected abstract class_ do__16(Throwable t, int runCount, int maxRunCount);
	protected int if__5() { return super.getRetryLimit(); }
	public Context do__15() { return getApplicationContext(); }

	@Override public void onAdded() { do__17(); }
	@Override public void onRun() throws Throwable { if__8(); }
	@Override protected void onCancel(int reason, Throwable t) { do__18(reason, t); }
	@Override protected RetryConstraint shouldReRunOnThrowable(Throwable t, int runCount, int max) { return do__16(t, runCount, max); }
	@Override protected int getRetryLimit() { return if__5(); }
}

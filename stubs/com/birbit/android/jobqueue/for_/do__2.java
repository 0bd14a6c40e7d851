// Facade over jobqueue's Configuration and Builder.
package com.birbit.android.jobqueue.for_;

import android.content.Context;

import com.birbit.android.jobqueue.config.Configuration;

public class do__2 {
	public final Configuration c;

	do__2(Configuration c) { this.c = c; }

	public static class do__3 {
		final Configuration.Builder b;

		public do__3(Context context) { b = new Configuration.Builder(context); }

		public do__3 do__5(com.birbit.android.jobqueue.try_.do__2 logger) { b.customLogger(logger); return this; }
		public do__2 do__6() { return new do__2(b.build()); }
	}
}

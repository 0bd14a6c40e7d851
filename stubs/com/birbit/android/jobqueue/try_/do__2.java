// Facade over jobqueue's CustomLogger.
package com.birbit.android.jobqueue.try_;

import com.birbit.android.jobqueue.log.CustomLogger;

public interface do__2 extends CustomLogger {
	boolean do__7();
	void do__5(String text, Object... args);
	void do__6(Throwable t, String text, Object... args);
	void if__4(String text, Object... args);
	void for__4(String text, Object... args);

	default boolean isDebugEnabled() { return do__7(); }
	default void d(String text, Object... args) { do__5(text, args); }
	default void e(Throwable t, String text, Object... args) { do__6(t, text, args); }
	default void e(String text, Object... args) { if__4(text, args); }
	default void v(String text, Object... args) { for__4(text, args); }
}

// Facade over jobqueue's Params.
package com.birbit.android.jobqueue;

public class break_ extends Params {
	public break_(int priority) { super(priority); }

	public break_ do__7(String singleId) { singleInstanceBy(singleId); return this; }
	public break_ do__8(String... tags) { addTags(tags); return this; }
	public break_ if__4() { persist(); return this; }
	public break_ do__6(long delayMs) { delayInMs(delayMs); return this; }
	public break_ do__5() { requireNetwork(); return this; }
}

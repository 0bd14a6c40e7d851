// Facade over jobqueue's RetryConstraint.
package com.birbit.android.jobqueue;

public class class_ extends RetryConstraint {
	public class_(boolean retry) { super(retry); }
}

// Facade over OkHttp's FormBody and Builder.
package for_;

import okhttp3.FormBody;

public class catch_ extends native_ {
	catch_(FormBody b) { super(b); }

	public static class do__2 {
		final FormBody.Builder b = new FormBody.Builder();

		public do__2 do__5(String name, String value) { b.add(name, value); return this; }
		public catch_ do__6() { return new catch_(b.build()); }
	}
}

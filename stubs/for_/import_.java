// Facade over OkHttp's Request and Builder.
package for_;

import okhttp3.Request;

public class import_ {
	final Request r;

	import_(Request r) { this.r = r; }

	public static class do__2 {
		final Request.Builder b = new Request.Builder();

		public do__2 do__6(String url) { b.url(url); return this; }
		public do__2 do__10(native_ body) { b.post(body.b); return this; }
		public do__2 do__12(Object tag) { b.tag(tag); return this; }
		public do__2 if__4(String name, String value) { b.addHeader(name, value); return this; }
		public import_ do__13() { return new import_(b.build()); }
	}
}

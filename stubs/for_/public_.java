// Facade over OkHttp's Response and body.
package for_;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class public_ {
	final Response r;

	public_(Response r) { this.r = r; }

	public boolean do__7() { return r.isSuccessful(); }
	public int do__6() { return r.code(); }
	public String do__8() { return r.message(); }
	public Body do__13() { return new Body(r.body()); }
	public void close() { r.close(); }

	public static class Body {
		final ResponseBody b;

		Body(ResponseBody b) { this.b = b; }

		public String do__7() throws IOException { return b.string(); }
	}
}

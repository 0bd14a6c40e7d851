// Facade over OkHttp's OkHttpClient and Builder.
package for_;

import java.net.ProxySelector;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class throw_ {
	final OkHttpClient c;

	throw_(OkHttpClient c) { this.c = c; }

	public new__2 do__22(import_ request) { return new new__2(c.newCall(request.r)); }

	public static class do__2 {
		final OkHttpClient.Builder b = new OkHttpClient.Builder();

		public do__2 do__7(boolean retry) { b.retryOnConnectionFailure(retry); return this; }
		public do__2 do__6(ProxySelector selector) { b.proxySelector(selector); return this; }
		public do__2 if__5(boolean follow) { b.followRedirects(follow); return this; }
		public do__2 if__4(long t, TimeUnit u) { b.connectTimeout(t, u); return this; }
		public do__2 for__4(long t, TimeUnit u) { b.readTimeout(t, u); return this; }
		public do__2 do__5(long t, TimeUnit u) { b.writeTimeout(t, u); return this; }
		public throw_ do__9() { return new throw_(b.build()); }
	}
}

// Facade over OkHttp's MultipartBody and Builder.
package for_;

import okhttp3.MultipartBody;

public class super_ extends native_ {
	public static final short_ new__4 = new short_(MultipartBody.FORM);

	super_(MultipartBody b) { super(b); }

	public static class do__2 {
		final MultipartBody.Builder b = new MultipartBody.Builder();

		public do__2 do__5(short_ type) { b.setType(type.t); return this; }
		public do__2 do__6(String name, String value) { b.addFormDataPart(name, value); return this; }
		public do__2 do__7(String name, String file, native_ body) { b.addFormDataPart(name, file, body.b); return this; }
		public super_ do__9() { return new super_(b.build()); }
	}
}

// Facade over OkHttp's RequestBody.
package for_;

import java.io.File;

import okhttp3.RequestBody;

public class native_ {
	final RequestBody b;

	native_(RequestBody b) { this.b = b; }

	public static native_ do__9(short_ type, File file) { return new native_(RequestBody.create(type.t, file)); }
}

// Facade over OkHttp's MediaType.
package for_;

import okhttp3.MediaType;

public class short_ {
	final MediaType t;

	short_(MediaType t) { this.t = t; }

	public static short_ do__5(String type) { return new short_(MediaType.parse(type)); }
}

// Facade over OkHttp's Call.
package for_;

import java.io.IOException;

import okhttp3.Call;

public class new__2 {
	final Call c;

	new__2(Call c) { this.c = c; }

	public public_ do__6() throws IOException { return new public_(c.execute()); }

	public void do__7(try_ callback) { c.enqueue(callback); }
}

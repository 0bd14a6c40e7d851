/*
 * Robolectric tests that send the app's HTTP through a MockWebServer acting as proxy, seed the
 * record provider and preferences, and check what HttpUtil and the sync jobs send and which rows
 * stay.
 */
package com.elrotro.mgarden;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import cn.ayogame.algorithm.SqljetDatabaseOpenHelper;
import com.elrotro.mgarden.http.*;
import com.elrotro.mgarden.sync.SyncJobManager;

import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;

import okhttp3.*;
import okhttp3.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	static final String URL = "http://api.example:80/das/test.do";
	@Rule
	public final MockWebServer server = new MockWebServer();
	/**
	 * Response codes from the callback, which the asynchronous test polls.
	 */
	final BlockingQueue<Integer> codes = new LinkedBlockingQueue<>();
	final HttpCallback callback = new HttpCallback() {
		public void onFailure(Call call, IOException e) {}

		public void onResponse(Call call, Response response) {
			codes.add(response.code());
		}
	};

	@Before
	public void setUp() throws Exception {
		// The app's URLs name api.example, so requests reach the mock server through these proxy
		// properties.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getPort());
		// each test has a new app but old statics: give it its own SyncJobManager, as at launch
		((SyncJobManager) ReflectionHelpers.getStaticField(SyncJobManager.class, "instance")).stop();
		// With the field null, getInstance builds a manager bound to this test's application.
		ReflectionHelpers.setStaticField(SyncJobManager.class, "instance", null);
		SyncJobManager.getInstance(RuntimeEnvironment.getApplication());
	}

	// the next request, with each field in it; null when none comes in 15 s of the app's clock
	String request(String... fields) throws Exception {
		RecordedRequest request = null;
		// Each pass moves the main looper clock by 1 s, so delayed jobs such as the 600 ms sync
		// become due, then waits up to 300 ms of real time.
		for (int i = 0; i < 15 && request == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			request = server.takeRequest(300, TimeUnit.MILLISECONDS);
		}
		// With no fields, a missing request passes and null is returned; with fields, a request
		// must arrive.
		assertTrue("no request", request != null || fields.length == 0);
		if (request == null) return null;
		// Fields match as substrings of the request line, headers and body together.
		String text = request.getRequestLine() + "\n" + request.getHeaders() + "\n" + request.getBody().readUtf8();
		for (String field : fields)
			assertTrue(field + " not in " + text, text.contains(field));
		return text;
	}

	static Uri uri(String table) {
		return Uri.parse("content://com.elrotro.appstore.ls.provider/" + table);
	}

	static ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	static void signIn(String uid) {
		// Both keys must be set for the sync jobs to run.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("SP_UID_KEY", uid).putString("SP_TOKEN_KEY", "s3cret").commit();
	}

	static void insert(String table, String uid, String time) {
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("u_time", time);
		if (table.equals("rec_wrong")) values.put("u_study_wrong_times", "2");
		resolver().insert(uri(table), values);
	}

	static void update(String table, String time) {
		ContentValues values = new ContentValues();
		values.put("u_time", time);
		resolver().update(uri(table), values, null, null);
	}

	static int count(String table) {
		return resolver().query(uri(table), null, null, null, null).getCount();
	}

	static MockResponse result(int result) {
		// A reply with only result, so description stays null.
		return new MockResponse().setBody("{\"result\":" + result + "}");
	}

	static Map<String, String> params() {
		return new HashMap<>(Collections.singletonMap("token", "s3cret"));
	}

	/**
	 * HttpUtil must add the common form fields and log the token masked; a null params map still
	 * sends, as an empty body.
	 */
	@Test
	public void postSyncSendsCommonParamsAndKeepsTheTokenOutOfTheLog() throws Exception {
		server.enqueue(new MockResponse().setBody("ok"));
		assertEquals("ok", HttpUtil.postSync(URL, params()).body().string());
		request("User-Agent: robolectric", "token=s3cret", "app_pkg_name=com.elrotro.appstore.ls", "app_channel=official", "deviceType=Android");
		String log = ShadowLog.getLogs().toString();
		assertTrue(log.contains("token=***") && !log.contains("s3cret"));

		server.enqueue(new MockResponse().setResponseCode(404));
		assertFalse(HttpUtil.postSync(URL, null).isSuccessful());
		assertTrue(request().endsWith("\n")); // without params, an empty form
	}

	@Test
	public void postAsyncAndUploadFileAnswerThroughTheCallback() throws Exception {
		// One response for each call: the two postAsync overloads and a multipart upload of
		// pom.xml under headPortrait.
		for (int i = 0; i < 3; i++) server.enqueue(new MockResponse());
		HttpUtil.postAsync(URL, params(), callback);
		request("token=s3cret");
		HttpUtil.postAsync(URL, params(), (Callback) callback);
		request("token=s3cret");
		HttpUtil.uploadFile(URL, new File("pom.xml"), params(), callback);
		request("name=\"token\"", "name=\"headPortrait\"; filename=\"pom.xml\"", "<modelVersion>");
		// All three callbacks must see 200, each within 5 s.
		for (int i = 0; i < 3; i++) assertEquals(200, (int) codes.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void studyLogsOfTheSignedInUserAreUploadedThenDeleted() throws Exception {
		signIn("u1");
		server.enqueue(result(1));
		insert("rec_class", "u1", "100");
		insert("rec_wrong", "u1", "101");
		insert("rec_class", "u2", "200");
		// u2's row must not go out, since only the signed-in user's rows are read.
		assertFalse(request("/das/gradeMarketAction_uploadClassStudyLog.do", "uid=u1", "100", "101", "u_ch_wrong_times").contains("u2"));
		assertNull(request());
		// Cleanup removes the two uploaded u1 rows and leaves u2's.
		assertEquals(1, count("rec_class") + count("rec_wrong"));
	}

	@Test
	public void studyLogsWaitForSignInAndStayWhenTheServerFailsOrRefuses() throws Exception {
		insert("rec_class", "u1", "100");
		// Before sign-in, nothing is sent.
		assertNull(request());
		signIn("u1");
		// The first run gets 500 and throws. The rerun gets result 0, a refusal, so both tables
		// keep their rows and nothing more is sent.
		server.enqueue(new MockResponse().setResponseCode(500));
		server.enqueue(result(0));
		insert("rec_ch", "u1", "101");
		request("100", "101");
		request("100", "101"); // the failed job runs again, and is refused
		assertNull(request());
		assertEquals(2, count("rec_class") + count("rec_ch"));
	}

	@Test
	public void coinRecordsAreUploadedThenDeleted() throws Exception {
		signIn("u1");
		server.enqueue(result(1));
		insert("ch_coin", "u1", "100");
		request("/das/gradeMarketAction_uploadClassCoin.do", "cls_coin", "100");
		assertNull(request());
		// Cleanup after result 1 leaves the coin table empty.
		assertEquals(0, count("ch_coin"));
	}

	@Test
	public void courseRecordsAreUploadedAndKept() throws Exception {
		signIn("u1");
		List<Object> told = new ArrayList<>();
		SqljetDatabaseOpenHelper.getInstance().addObserver((helper, table) -> told.add(table));
		server.enqueue(result(1));
		insert("update_class", "u1", "100");
		update("update_class", "101");
		request("/das/gradeMarketAction_uploadCourseRecord.do", "101");
		// The helper's observers must hear update_class exactly once, and the course row is kept.
		assertEquals("[update_class]", told.toString());
		assertEquals(1, count("update_class"));
	}
}

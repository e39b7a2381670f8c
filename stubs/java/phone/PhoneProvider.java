// Stand-in for the phone's own content providers, which the app reads and writes but does not
// own: SMS, MMS-SMS conversations, the call log, the contacts phone lookup, the browser's
// bookmarks and the market and talk search suggestions. One in-memory SQLite database keeps the
// rows, and queries, inserts and deletes run against it for real.
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.shadows.ShadowContentResolver;

public class PhoneProvider extends ContentProvider {
	private static final String[] AUTHORITIES = { "sms", "mms-sms", "call_log",
			"com.android.contacts", "browser",
			"com.google.android.finsky.RecentSuggestionsProvider",
			"com.google.android.talk.SuggestionProvider" };

	private SQLiteDatabase db;

	/** Makes one provider, registers it for every authority it answers, and returns it. */
	public static PhoneProvider register(Context context) {
		PhoneProvider provider = new PhoneProvider();
		provider.attachInfo(context, null);
		for (String authority : AUTHORITIES) {
			ShadowContentResolver.registerProviderInternal(authority, provider);
		}
		return provider;
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT,"
				+ " body TEXT, type INTEGER, date INTEGER)");
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT,"
				+ " date INTEGER, type INTEGER)");
		db.execSQL("CREATE TABLE phone_lookup (_id INTEGER PRIMARY KEY, number TEXT,"
				+ " display_name TEXT)");
		db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY, url TEXT, visits INTEGER,"
				+ " date INTEGER, bookmark INTEGER, title TEXT, favicon BLOB, thumbnail BLOB,"
				+ " touch_icon BLOB, user_entered INTEGER)");
		db.execSQL("CREATE TABLE market_suggestions (_id INTEGER PRIMARY KEY, display1 TEXT, query TEXT, date INTEGER)");
		db.execSQL("CREATE TABLE talk_suggestions (_id INTEGER PRIMARY KEY, display1 TEXT, query TEXT, date INTEGER)");
		return true;
	}

	// The table behind a uri; conversations are the SMS threads, newest message first.
	private static String table(Uri uri) {
		switch (uri.getAuthority()) {
		case "sms":
			return "sms";
		case "mms-sms":
			return "(SELECT thread_id AS _id, MAX(date) AS date FROM sms GROUP BY thread_id)";
		case "call_log":
			return "calls";
		case "com.android.contacts":
			return "phone_lookup";
		case "browser":
			return "bookmarks";
		case "com.google.android.finsky.RecentSuggestionsProvider":
			return "market_suggestions";
		default:
			return "talk_suggestions";
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		// A phone lookup names the number as the last path segment.
		if (uri.getAuthority().equals("com.android.contacts") && uri.getPathSegments().size() > 1) {
			selection = "number = ?";
			args = new String[] { uri.getLastPathSegment() };
		}
		return db.query(table(uri), projection, selection, args, null, null, sort);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), selection == null ? "1" : selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}

/*
 * Implements many unrelated callback interfaces in one class and also offers static helpers for
 * strings, maps and parcels. The id set at construction only affects create(), where 5 picks the
 * sessions registrar and every other value picks Firestore. Most constructors ignore their
 * arguments and fix id to 6, 8, 9, 10 or 11; the int-only and payload constructors take it from
 * the caller.
 */
package app.view;

import analytics.Consumer;

import player.DirectStreamPlayer;

import radio.RadioStationUpdater;

import news.SerNewsHandleValueContinuation;

import app.push3.ChannelManager;
import app.push3.ChannelSubscriptionEditor;

import util.provider.ValueSupplier;

import binder.RemoteService;
import bidding.BidRequest;
import components.DependencyContainer;
import components.InstanceFactory;
import mapping.PriorityCodes;
import platform.VersionComponent;
import runtime.EventContext;
import transport.EventPriority;
import transport.ValueMapper;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Base64;

import com.gfk.s2s.s2sagent.S2SAgent;
import com.gfk.s2s.s2sagent.StreamPositionCallback;
import com.google.android.gms.internal.ads.zzdt;
import com.google.firebase.firestore.FirestoreRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.urbanairship.UAirship;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class Dispatcher implements InstanceFactory, DirectStreamPlayer.Event, ValueMapper, ValueSupplier, RadioStationUpdater, SerNewsHandleValueContinuation.FailureListener, VersionComponent.Extractor, BidRequest.Handler, StreamPositionCallback {

	// Selects which behaviour this instance provides.
	public final int id;

	public Dispatcher(int id) {
		this.id = id;
	}

	/**
	 * The parcel is recycled after its binder is read, so the caller must not touch it after this
	 * call.
	 */
	public static RemoteService parseBinderInterface(Parcel parcel) {

		IBinder strongBinder = parcel.readStrongBinder();
		RemoteService named = RemoteService.Stub.asInterface(strongBinder);
		parcel.recycle();

		return named;
	}

	/**
	 * For example, concatInts(3, 4, "x=", ",") returns "x=3,4".
	 */
	public static String concatInts(int first, int second, String prefix, String separator) {
		return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
	}

	public static String concat(String first, String second, String third, String fourth) {
		return new StringBuilder(first).append(second).append(third).append(fourth).toString();
	}

	/**
	 * Returns the builder's entire contents, including anything appended before this call, not
	 * just the new part.
	 */
	public static String appendLong(StringBuilder builder, long value, String suffix) {
		builder.append(value);
		builder.append(suffix);
		return builder.toString();
	}

	public static String appendAndBuild(StringBuilder builder, String first, String second, String third, String fourth) {
		builder.append(first);
		builder.append(second);
		builder.append(third);
		builder.append(fourth);
		return builder.toString();
	}

	public static StringBuilder builderOf(String text) {
		return new StringBuilder().append(text);
	}

	public static void appendInts(int first, int second, String prefix, String separator, StringBuilder builder) {
		builder.append(prefix);
		builder.append(first);
		builder.append(separator);
		builder.append(second);
	}

	/**
	 * Values are stored autoboxed; if both keys are equal, the second value overwrites the first.
	 */
	public static void putInts(int first, HashMap map, String firstKey, int second, String secondKey) {
		map.put(firstKey, first);
		map.put(secondKey, second);
	}

	/**
	 * The flag is written before the strings, so true with "a", "b", "c" gives "trueabc".
	 */
	public static void appendBoolean(String first, String second, String third, StringBuilder builder, boolean flag) {
		builder.append(flag);
		builder.append(first);
		builder.append(second);
		builder.append(third);
	}

	/**
	 * The tag and the builder's full text, including earlier contents, are passed to zzdt.zzc.
	 */
	public static void appendIntAndLog(StringBuilder builder, String text, int value, String tag) {
		builder.append(text);
		builder.append(value);
		zzdt.zzc(tag, builder.toString());
	}

	public static void appendStrings(StringBuilder builder, String first, String second, String third, String fourth) {
		builder.append(first);
		builder.append(second);
		builder.append(third);
		builder.append(fourth);
	}

	/**
	 * Only the codes 1 through 7 are valid; any other value reaches throw null and raises
	 * NullPointerException.
	 */
	public static String stateName(int state) {
		switch (state) {
			case 1:
				return "INITIAL";
			case 2:
				return "CONNECTING";
			case 3:
				return "CONNECTED";
			case 4:
				return "DISCONNECTED";
			case 5:
				return "STOPPING";
			case 6:
				return "RECONNECTING";
			case 7:
				return "ERROR";
			default:
				throw null;
		}
	}

	@Override
	public Integer onCallback() {

		Integer streamPosition = S2SAgent.b();
		return streamPosition;
	}

	@Override
	public void onFailure(Exception e) {

	}

	@Override
	public String extract(Context context) {
		// The checks run in a fixed order, so a device reporting several types gets the first
		// match. The embedded check runs only on API 26 and above, and a device with no match gets
		// an empty string.
		if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
			return "tv";
		} else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
			return "watch";
		} else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
			return "auto";
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
			return "embedded";
		} else {
			return "";
		}
	}

	@Override
	public void handle(BidRequest.Callback callback, BidRequest bidRequest) {
		// Completes the callback at once and ignores the request.
		callback.complete();
	}

	@Override
	public Object create(DependencyContainer container) {
		switch (id) {
			case 5:
				return FirebaseSessionsRegistrar.b(container);
			default:
				return FirestoreRegistrar.a(container);
		}
	}

	@Override
	public Object get() {
		ChannelManager activityMonitor = UAirship.f().g;
		// Builds a new editor on every call from the channel manager and that manager's store.
		ChannelSubscriptionEditor editor = new ChannelSubscriptionEditor(activityMonitor, activityMonitor.store);

		return editor;
	}

	@Override
	public void invoke(Object obj) {

	}

	@Override
	public Object apply(Object obj) {
		// Reads the rows after the cursor's current position: column 1 is the name, column 2 the
		// priority code, and column 3 optional Base64 extras decoded with flag 0. A null name
		// throws and discards the whole partial list, while an exhausted cursor yields an empty
		// list.
		Cursor cursor = (Cursor) obj;
		ArrayList arrayList = new ArrayList();
		while (cursor.moveToNext()) {
			String string = cursor.getString(1);
			if (string != null) {
				EventPriority priority = PriorityCodes.fromCode(cursor.getInt(2));
				String encodedExtras = cursor.getString(3);
				arrayList.add(new EventContext(string, encodedExtras == null ? null : Base64.decode(encodedExtras, 0), priority));
			} else {
				throw new NullPointerException("Null backendName");
			}
		}
		return arrayList;
	}

	public Dispatcher(int value, long time, Consumer.Event event) {
		id = 10;
	}

	public Dispatcher(Consumer.Event event, int value) {
		id = 8;
	}

	public Dispatcher(Consumer.Event event, int first, int second) {
		id = 9;
	}

	public Dispatcher(Consumer.Event event, int value, long first, long second) {
		id = 11;
	}

	/**
	 * Unlike the other Consumer.Event constructors, this one takes id from the caller, and it
	 * ignores the event and payload.
	 */
	public Dispatcher(Consumer.Event event, Serializable payload, int id) {
		this.id = id;
	}

	public Dispatcher(Consumer.Event event, boolean flag, int value) {
		id = 6;
	}
}

/*
 * Combines several unrelated roles in one class, picked by the constructor used, which also sets
 * kind. The untyped payload and target slots hold whatever that constructor stores: work-database
 * access for the SQL lookups, a data node and tracker for value conversion and toString, an
 * activity and string for onComplete, a lock and callback, or paired int and float arrays. Each
 * method casts the slots to the types its own role needs, so an instance must only be used for the
 * role it was built for.
 */
package app.tasks;

import core.Controller;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.internal.firebase_auth_api.zzadk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.internal.GenericIdpActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import callbacks.Callback;
import database.AnalyticsTracker;
import database.GenericTypeIndicator;
import database.TypeMappingException;
import app.podcast2.SqlQuery;
import loading.Loader;
import mapping.ClassMapper;
import media.store.MediaInsertAdapter;
import paths.KeyPath;
import sync.Destination;
import sync.Origin;
import tree.NodeWrapper;

public final class WorkTaskHandler implements OnCompleteListener {

	// Selects which of the combined roles this instance plays.
	public final int kind;
	/**
	 * Meaning depends on the constructor; a method called on an instance built for another role
	 * throws ClassCastException on its casts.
	 */
	public Object payload;
	public Object target;


	/**
	 * Kind 0: payload is a synchronized map, target the loader.
	 */
	public WorkTaskHandler(Loader target) {
		this.kind = 0;
		payload = Collections.synchronizedMap(new HashMap());
		this.target = target;
	}

	/**
	 * Kind 1: copies two parallel lists into arrays, ints into target and floats into payload.
	 * Example: ints [5, 9] and floats [0.2, 0.8] give {5, 9} and {0.2f, 0.8f}. floats needs at
	 * least as many entries as ints, and the elements must be Integer and Float, or the loop
	 * throws.
	 */
	public WorkTaskHandler(ArrayList ints, ArrayList floats) {
		this.kind = 1;
		int size = ints.size();
		int[] intValues = new int[size];
		target = intValues;
		payload = new float[size];
		for (int i = 0; i < size; i++) {
			intValues[i] = ((Integer) ints.get(i)).intValue();
			((float[]) payload)[i] = ((Float) ((ArrayList) floats).get(i)).floatValue();
		}
	}

	/**
	 * Two values placed at positions 0 and 1.
	 */
	public WorkTaskHandler(int first, int second) {
		this.kind = 1;
		target = new int[]{first, second};
		payload = new float[]{0.0f, 1.0f};
	}

	/**
	 * Three values spread evenly at 0, 0.5 and 1.
	 */
	public WorkTaskHandler(int first, int second, int third) {
		this.kind = 1;
		target = new int[]{first, second, third};
		payload = new float[]{0.0f, 0.5f, 1.0f};
	}

	/**
	 * kind takes the id. Target is the database in every case, so the query methods work for all
	 * of them; only the adapter's second argument changes: 7 gives 2, 8 gives 3, any other id
	 * gives 1.
	 */
	public WorkTaskHandler(WorkDatabase_Impl workDatabase_Impl, int id) {
		this.kind = id;
		switch (id) {
			case 7:
				this.target = workDatabase_Impl;
				payload = new MediaInsertAdapter(workDatabase_Impl, 2);
				return;
			case 8:
				this.target = workDatabase_Impl;
				payload = new MediaInsertAdapter(workDatabase_Impl, 3);
				return;
			default:
				this.target = workDatabase_Impl;
				payload = new MediaInsertAdapter(workDatabase_Impl, 1);
				return;
		}
	}

	/**
	 * Only id 5 creates the lock. For other ids both slots stay null, so setCallback would throw
	 * NullPointerException when it synchronizes on target.
	 */
	public WorkTaskHandler(int id) {
		this.kind = id;
		switch (id) {
			case 5:
				// Lock object used by setCallback.
				target = new Object();
				return;
			default:
				return;
		}
	}

	public WorkTaskHandler(Origin target, Destination payload) {
		this.kind = 3;
		this.target = target;
		this.payload = payload;
	}

	public WorkTaskHandler(AnalyticsTracker payload, NodeWrapper target) {
		this.kind = 9;
		this.target = target;
		this.payload = payload;
	}

	/**
	 * Kind 2: target stays null.
	 */
	public WorkTaskHandler(Controller controller) {
		this.kind = 2;
		payload = controller;
	}

	/**
	 * Returns the work_spec_id of every dependency row whose prerequisite is str. A null str binds
	 * SQL NULL, which "=" never matches, so the list comes back empty. The finally block closes
	 * the cursor and releases the query even if reading fails.
	 */
	public ArrayList getDependentWorkSpecIds(String str) {
		SqlQuery acquire = SqlQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
		if (str == null) {
			acquire.bindNull(1);
		} else {
			acquire.bindString(1, str);
		}
		WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.target;
		workDatabase_Impl.assertNotMainThread();
		Cursor cursor = workDatabase_Impl.query(acquire);
		try {
			ArrayList arrayList = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				arrayList.add(cursor.getString(0));
			}
			return arrayList;
		} finally {
			cursor.close();
			acquire.release();
		}
	}

	public ArrayList getTags(String str) {
		// DISTINCT means a tag stored twice for the same work spec appears once.
		SqlQuery acquire = SqlQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
		if (str == null) {
			acquire.bindNull(1);
		} else {
			acquire.bindString(1, str);
		}
		WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.target;
		workDatabase_Impl.assertNotMainThread();
		Cursor cursor = workDatabase_Impl.query(acquire);
		try {
			ArrayList arrayList = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				arrayList.add(cursor.getString(0));
			}
			return arrayList;
		} finally {
			cursor.close();
			acquire.release();
		}
	}

	/**
	 * Recovers the target type from an anonymous subclass: new
	 * GenericTypeIndicator<List<String>>() {} has generic superclass
	 * GenericTypeIndicator<List<String>>, so the value is converted to List<String>. A class two
	 * levels below GenericTypeIndicator, or one without a type argument, reaches the throw.
	 */
	public Object getTypedValue(GenericTypeIndicator typeIndicator) {
		Object value = ((NodeWrapper) this.target).node.getValue();
		// Reading the cache makes sure the mapper class is initialised.
		ConcurrentHashMap mappers = ClassMapper.cache;
		Type genericSuperclass = typeIndicator.getClass().getGenericSuperclass();
		if (genericSuperclass instanceof ParameterizedType) {
			ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
			if (parameterizedType.getRawType().equals(GenericTypeIndicator.class)) {
				return ClassMapper.convertToType(parameterizedType.getActualTypeArguments()[0], value);
			}
		}
		throw new TypeMappingException("Not a direct subclass of GenericTypeIndicator: " + genericSuperclass);
	}

	public Object getValueAs(Class cls) {
		return ClassMapper.convertToClass(((NodeWrapper) this.target).node.getValue(), cls);
	}

	public boolean hasNoPendingPrerequisites(String str) {
		// The query yields 1 when no prerequisite of str is in a state other than 2, so a work
		// spec with no dependencies at all returns true. A 0 result, or no row, returns false.
		SqlQuery acquire = SqlQuery.acquire(1, "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
		boolean result = true;
		if (str == null) {
			acquire.bindNull(1);
		} else {
			acquire.bindString(1, str);
		}
		WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.target;
		workDatabase_Impl.assertNotMainThread();
		Cursor cursor = workDatabase_Impl.query(acquire);
		try {
			if (cursor.moveToFirst()) {
				if (cursor.getInt(0) == 0) {
					result = false;
				}
			} else {
				result = false;
			}
			return result;
		} finally {
			cursor.close();
			acquire.release();
		}
	}

	@Override
	public void onComplete(Task task) {
		Intent intent = new Intent("android.intent.action.VIEW");
		GenericIdpActivity genericIdpActivity = (GenericIdpActivity) this.target;
		ResolveInfo resolveActivity = genericIdpActivity.getPackageManager().resolveActivity(intent, 0);
		String string = (String) this.payload;
		if (resolveActivity == null) {
			Log.e("GenericIdpActivity", "Device cannot resolve intent for: android.intent.action.VIEW");
			zzadk.zzb(genericIdpActivity, string);
			return;
		}
		List<ResolveInfo> queryIntentServices = genericIdpActivity.getPackageManager().queryIntentServices(new Intent("android.support.customtabs.action.CustomTabsService"), 0);
		if (queryIntentServices == null || queryIntentServices.isEmpty()) {
			Intent intent2 = new Intent("android.intent.action.VIEW", (Uri) task.getResult());
			intent2.putExtra("com.android.browser.application_id", string);
			Log.i("GenericIdpActivity", "Opening IDP Sign In link in a browser window.");
			// These are Intent.FLAG_ACTIVITY_NO_HISTORY and FLAG_ACTIVITY_NEW_TASK.
			intent2.addFlags(1073741824);
			intent2.addFlags(268435456);
			genericIdpActivity.startActivity(intent2);
			return;
		}
		CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
		Log.i("GenericIdpActivity", "Opening IDP Sign In link in a custom chrome tab.");
		customTabsIntent.launchUrl(genericIdpActivity, (Uri) task.getResult());
	}

	public void setCallback(Callback callback) {
		// Holding the lock in target makes the swap of payload visible to other threads that
		// synchronize on the same object.
		synchronized (this.target) {
			payload = (Callback) callback;
			System.currentTimeMillis();
		}
	}

	@Override
	public String toString() {
		// Only kind 9 has a custom form. The key is the last segment of the tracker's path, or
		// null for an empty path. A path a/b gives key b.
		switch (this.kind) {
			case 9:
				StringBuilder sb = new StringBuilder("DataSnapshot { key = ");
				KeyPath path = (KeyPath) ((AnalyticsTracker) this.payload).path;
				return sb.append(path.isEmpty() ? null : path.lastSegment().key).append(", value = ")
						.append(((NodeWrapper) this.target).node.toValue(true)).append(" }").toString();
			default:
				return super.toString();
		}
	}

}

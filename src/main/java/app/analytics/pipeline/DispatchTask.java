/*
 * Runs one of several unrelated jobs, chosen by the task type fixed at construction, on an untyped
 * payload that each branch casts to the type it needs, so type and payload must match or run
 * throws a ClassCastException. Types 0 to 6 each do a single step, while every other type drains a
 * request queue over Messenger IPC. The no-argument constructor picks type 3 but leaves payload
 * null.
 */
package app.analytics.pipeline;

import S5.H1_2;
import S5.I_2;
import app.callback.ClientCallback;
import app.media.flv.FlvStreamReader;
import app.task.SendEventTask;
import app.valnora.ValnoraLog;
import app.zipline.CallbackWrapper;
import com.google.android.gms.cloudmessaging.zzd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.Y_2;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;
import java.util.concurrent.TimeUnit;
import w5.k_2;
import w5.l_2;
import w5.n_2;
import w5.p_2;

public final class DispatchTask implements Runnable {
	/**
	 * Selects the branch in run; any value outside 0 to 6 reaches the IPC send loop.
	 */
	public final int taskType;
    public Object payload;

    public DispatchTask(Object obj, int type) {
        this.taskType = type;
        payload = obj;
    }

	public DispatchTask() {
        this.taskType = 3;
	}

    @Override
    public final void run() {
        switch (taskType) {
			case 0:
				// Acts as a timeout: only an interceptor that is still enabled is disabled, which
				// calls its listeners, and only then is the abort logged.
				TransportFormatInterceptor interceptor = (TransportFormatInterceptor) payload;
				if (interceptor.enabled) {
					interceptor.disable();
					ValnoraLog.Logger.info("ResourceTransform has exceeded the maximum execution time (3s) and will be aborted.");
				}
				return;

			case 1:
				// Setting default priority keeps the runnable from inheriting whatever priority
				// the pool thread last had.
				Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
				((Runnable)payload).run();
            	return;

            case 2:
				FlvStreamReader.readFlvTags((FlvStreamReader) payload);
				Thread.currentThread().getName();
			return;

			case 3:
				H1_2 client = (H1_2) payload;
				I_2 consentService = client.e;

				// F() runs only after g0 returns normally, and a RemoteException is logged rather
				// than rethrown.
				if (consentService == null) {
					client.zzj().g.b("Failed to send storage consent settings to service");
				} else {
					try {
						// keeps the RemoteException handler reachable
						if (false) {
							throw (RemoteException) null;
						}
						consentService.g0(client.G(false));
						client.F();
					} catch (RemoteException exc) {
						client.zzj().g.c("Failed to send storage consent settings to the service", exc);
					}
				}
			return;

			case 4:
				W5.a_2 holder = (W5.a_2) payload;

				synchronized (holder.a) {
					String wlName = String.valueOf(holder.j);

					// c is set to 1 and e() called only if b() is still true after d().
					if (holder.b()) {
						Log.e("WakeLock", wlName.concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
						holder.d();
						if (holder.b()) {
							holder.c = 1;
							holder.e();
						}
					}
				}
			return;

			case 5:
				((Y_2)payload).g.b(new ConnectionResult(4));
			return;

			case 6:
				((ClientCallback)((CallbackWrapper)payload).callback).call();
			break;

			default:
				// Loops while field a equals 2; an empty queue calls c() and ends the loop, and
				// any other state ends it at once.
				while (true) {
					k_2 messengerClient = (k_2) payload;
					n_2 pendingRequest;
					l_2 connection;

					synchronized (messengerClient) {
						if (messengerClient.a != 2) {
							return;
						}

						if (messengerClient.d.isEmpty()) {
							messengerClient.c();
							return;
						}

						// Storing the request in e under its id and scheduling the 30-second
						// SendEventTask happen under the same lock as the poll.
						pendingRequest = (n_2) messengerClient.d.poll();
						messengerClient.e.put(pendingRequest.a, pendingRequest);
						messengerClient.f.b.schedule(new SendEventTask(messengerClient, pendingRequest, 6, false), 30L, TimeUnit.SECONDS);
					}

					if (Log.isLoggable("MessengerIpcClient", 3)) {
						String msg = "Sending ".concat(String.valueOf(pendingRequest));
						Log.d("MessengerIpcClient", msg);
					}

					p_2 messengerClientProvider = messengerClient.f;
					Messenger messengerB = messengerClient.b;
					int type = pendingRequest.c;

					Context context = messengerClientProvider.a;
					// what holds the request type and arg1 its id, and replies are directed to
					// messenger b.
					Message message = Message.obtain();
					message.what = type;
					message.arg1 = pendingRequest.a;
					message.replyTo = messengerB;
					Bundle bundle = new Bundle();
					bundle.putBoolean("oneWay", pendingRequest.b());
					bundle.putString("pkg", context.getPackageName());
					bundle.putBundle("data", pendingRequest.d);
					message.setData(bundle);


					try {
						// The first messenger is preferred; with neither set, the
						// IllegalStateException is not caught and escapes run.
						connection = messengerClient.c;
						Messenger messenger = connection.a;
						if (messenger != null) {

							messenger.send(message);
							continue;
						}
						zzd messengerB2 = connection.b;
						if (messengerB2 != null) {
							Messenger messenger2 = messengerB2.a;
							messenger2.getClass();

							messenger2.send(message);
							continue;
						}
						throw new IllegalStateException("Both messengers are null");
					} catch (RemoteException remoteException) {
						// After a() reports the failure, the loop rechecks the state before
						// sending more.
						messengerClient.a(remoteException.getMessage());
					}

				}
        }
    }
}

package com.weldevan.mobile.app.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.weldevan.mobile.app.TestSupport;
import com.weldevan.mobile.app.dialog.NoLocationDialog;
import com.weldevan.mobile.app.utils.CommonFunction;
import com.weldevan.mobile.app.utils.GlobalApp;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

/**
 * Plays the device's system for the background parts: fires the app's alarms, runs the services the app starts
 * (one instance per class, created by a start or a bind, started, stopped and stopping itself as Android does; a
 * bind hands out the service's local binder), and shows the activities services start. Also a monitoring browser
 * of the messaging stand-in.
 */
final class ServiceHost {
	final Application app = (Application) TestSupport.context();
	final Map<Class<?>, Service> running = new LinkedHashMap<>();
	final List<ActivityController<? extends Activity>> shown = new ArrayList<>();
	private int mStartId;

	ServiceHost() {
		TestSupport.waitForServer();
		// no clocking, panic or held stopwatch; no popup on screen
		GlobalApp.clocking.setIsInProgress(false);
		GlobalApp.clocking.setIsUsePanic(false);
		GlobalApp.clocking.setStopWatchLastTime(0L);
		NoLocationDialog.active = false;
	}

	Service service(Class<? extends Service> aClass) {
		Service l_service = running.get(aClass);
		if (l_service == null) {
			l_service = Robolectric.buildService(aClass, new Intent(app, aClass)).create().get();
			try {
				Field l_base = ContextWrapper.class.getDeclaredField("mBase");
				l_base.setAccessible(true);
				l_base.set(l_service, new SystemContext((Context) l_base.get(l_service)));
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			running.put(aClass, l_service);
		}
		return l_service;
	}

	/** The context a service runs in: binding goes to the host (one instance per service class, in-process). */
	private final class SystemContext extends ContextWrapper {
		SystemContext(Context aBase) {
			super(aBase);
		}

		@Override
		public boolean bindService(Intent aIntent, ServiceConnection aConnection, int aFlags) {
			try {
				Service l_service = service(Class.forName(aIntent.getComponent().getClassName()).asSubclass(Service.class));
				IBinder l_binder = l_service.onBind(aIntent);
				new Handler(Looper.getMainLooper()).post(() -> aConnection.onServiceConnected(aIntent.getComponent(), l_binder));
				return true;
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}

		@Override
		public void unbindService(ServiceConnection aConnection) {
		}
	}

	/** Delivers what the app asked of the system since the last step. */
	void step() {
		Intent l_intent;
		while ((l_intent = shadowOf(app).getNextStoppedService()) != null) {
			destroy(l_intent.getComponent().getClassName());
		}
		while ((l_intent = shadowOf(app).getNextStartedService()) != null) {
			try {
				Class<? extends Service> l_class = Class.forName(l_intent.getComponent().getClassName())
						.asSubclass(Service.class);
				service(l_class).onStartCommand(l_intent, 0, ++mStartId);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
		for (ActivityController<? extends Activity> l_shown : shown) {
			if (l_shown.get().isFinishing() && !l_shown.get().isDestroyed()) {
				l_shown.pause().stop().destroy();
			}
		}
		for (Service l_service : new ArrayList<>(running.values())) {
			if (shadowOf(l_service).isStoppedBySelf()) {
				destroy(l_service.getClass().getName());
			}
		}
		while ((l_intent = shadowOf(app).getNextStartedActivity()) != null) {
			try {
				Class<? extends Activity> l_class = Class.forName(l_intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				shown.add(Robolectric.buildActivity(l_class, l_intent).setup());
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
	}

	private void destroy(String aClassName) {
		for (Class<?> l_class : new ArrayList<>(running.keySet())) {
			if (l_class.getName().equals(aClassName)) {
				running.remove(l_class).onDestroy();
			}
		}
	}

	/** Runs the main looper and the system's part until the condition holds. */
	void await(String aWhat, BooleanSupplier aCondition) {
		TestSupport.await(aWhat, () -> {
			step();
			return aCondition.getAsBoolean();
		});
	}

	/** Lets the app and the stand-in work a while (for what must not happen). */
	void settle(long aMillis) {
		long l_end = System.currentTimeMillis() + aMillis;
		TestSupport.await("time to pass", () -> {
			step();
			return System.currentTimeMillis() > l_end;
		});
	}

	/** Stops every service the test left running (the messaging service closes its socket). */
	void shutdown() {
		for (Service l_service : new ArrayList<>(running.values())) {
			l_service.onDestroy();
		}
		running.clear();
	}

	/** What login and the company choice store, and the alarms they set. */
	void companyChosen(String aSessionID, int aEmpID) {
		TestSupport.prefs().edit()
				.putString("com.weldevan.tech.app.username", "john.tan@example.com")
				.putString("com.weldevan.tech.app.password", "welcome1")
				.putString("com.weldevan.tech.app.sessionid", aSessionID)
				.commit();
		TestSupport.lastCompany(1, "Acme Facilities Services", aEmpID, "john.tan");
		new CommonFunction().SetupAlarm(app);
	}

	// alarms

	List<ShadowAlarmManager.ScheduledAlarm> alarms(String aType) {
		List<ShadowAlarmManager.ScheduledAlarm> l_result = new ArrayList<>();
		AlarmManager l_am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm l_alarm : shadowOf(l_am).getScheduledAlarms()) {
			Intent l_intent = shadowOf(l_alarm.operation).getSavedIntent();
			if (aType.equals(l_intent.getStringExtra(AlarmReceiver.ALARM_TYPE))) {
				l_result.add(l_alarm);
			}
		}
		return l_result;
	}

	/** The alarm manager's firing of the app's alarm of that type: its broadcast to AlarmReceiver. */
	void fire(String aType) {
		List<ShadowAlarmManager.ScheduledAlarm> l_alarms = alarms(aType);
		if (l_alarms.size() != 1) {
			throw new AssertionError("alarm " + aType + " scheduled " + l_alarms.size() + " times");
		}
		try {
			l_alarms.get(0).operation.send();
		} catch (PendingIntent.CanceledException e) {
			throw new AssertionError(e);
		}
		deliver();
	}

	/** A system broadcast to the app's receivers. */
	void broadcast(String aAction) {
		app.sendBroadcast(new Intent(aAction));
		deliver();
	}

	private void deliver() {
		shadowOf(Looper.getMainLooper()).idle();
		step();
	}

	// location

	LocationManager locationManager() {
		return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Switches the device's location providers (GPS and network) on or off; the device tells the app's receivers. */
	void providers(boolean aOn) {
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, aOn);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, aOn);
		deliver();
	}

	/** A monitoring web page of the company on the messaging stand-in; collects what it receives. */
	static final class Browser extends WebSocketClient {
		final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();

		Browser(int aCoyID) throws Exception {
			super(new URI(System.getProperty("com.weldevan.tech.app.messaging_host") + ":"
					+ System.getProperty("com.weldevan.tech.app.messaging_port")
					+ "/Messaging/WSHandler.ashx?coyid=" + aCoyID + "&stype=2&empid=0"));
			if (!connectBlocking()) {
				throw new AssertionError("messaging stand-in not reachable");
			}
		}

		@Override
		public void onOpen(ServerHandshake aHandshake) {
		}

		@Override
		public void onMessage(String aMessage) {
			received.add(aMessage);
		}

		@Override
		public void onClose(int aCode, String aReason, boolean aRemote) {
		}

		@Override
		public void onError(Exception aEx) {
			aEx.printStackTrace();
		}
	}
}

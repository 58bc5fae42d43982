/*
 * Forwards public calls onto one background HandlerThread as numbered Message codes; the inner
 * Handler runs them one at a time there. It builds the sensor, event and touch managers, opens
 * contexts and registers sensors. init must come first. Other public calls are dropped before init
 * and after release. The wasInit, isReleased and isSessionEnded flags are shared between the
 * caller's thread and the handler thread. Release takes two steps: ON_RELEASE marks the manager
 * released, and ON_POST_RELEASE, one second later, releases the managers and quits the thread.
 */
package com.brirodex.mobile.sdk.managers;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brirodex.mobile.sdk.storage.BrirodexConsts;
import com.brirodex.mobile.sdk.contexts.CircularContext;
import com.brirodex.mobile.sdk.contexts.BrirodexContext;
import com.brirodex.mobile.sdk.events.UnEvent;
import com.brirodex.mobile.sdk.events.UnMetaData;
import com.brirodex.mobile.sdk.model.EventType;
import com.brirodex.mobile.sdk.model.SensorType;
import com.brirodex.mobile.sdk.storage.BrirodexConfig;
import com.brirodex.mobile.sdk.utils.Logger;
import com.brirodex.mobile.sdk.utils.MetaDataUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BrirodexManager {

	protected final Logger LOG = new Logger(getClass());

	/**
	 * Set by init to the given id, or to a random UUID when none is given; ON_POST_RELEASE sets it
	 * back to null.
	 */
	public String sessionId;
	
	/**
	 * Held only inside init; shouldDrop and the handler read the flags below without taking it.
	 */
	protected final Object lock = new Object();
	protected boolean wasInit;
	protected boolean isReleased;
	/**
	 * Set once when the session timeout fires or the event capacity is reached; after that,
	 * checkSessionMaxCap always returns false.
	 */
	protected boolean isSessionEnded;
	
	protected Context context;
	protected EventManager eventManager;
	protected SensorManager sensorManager;
	protected android.hardware.SensorManager androidSensorManager;
	protected MultiTouchManager touchManager;
	protected OnNetworkReportListener onNetworkReportListener;
	/**
	 * The caller's listener, stored through setSessionEndListener and called by the internal
	 * onSessionEndListener that ON_INIT hands to EventManager.
	 */
	protected OnSessionEnd onSessionEndListenerHost;
	protected OnSessionEnd onSessionEndListener;
	protected BrirodexConfig config;

	protected String apiKey;

	protected Handler handler;
	protected HandlerThread thread;
	
	/**
	 * Stays zero until the first context is created; checkSessionMaxCap checks capacity only after
	 * this is set.
	 */
	protected long startTimestamp;

	/**
	 * Message codes; each value is distinct and is matched in Handler.handleMessage.
	 */
	private final int ON_INIT = 1;
	private final int ON_SESSION_END_LISTENER = 2;
	private final int ON_EVENT = 3;
	private final int ON_TOUCH_EVENT = 4;
	private final int ON_KEY_VALUE = 5;
	private final int ON_CIRCULAR_CONTEXT = 6;
	private final int ON_END_CONTEXT = 7;
	private final int ON_CONTINUE_CONTEXT = 8;
	private final int ON_HANDLE_SENSORS = 9;
	private final int ON_RELEASE = 10;
	private final int ON_POST_RELEASE = 11;
	private final int ON_RESUME = 12;
	private final int ON_STOP = 13;
	private final int ON_RELEASE_TIMER = 14;
	private final int ON_SESSION_END_TIMER = 15;

	/**
	 * Once wasInit is set, later calls return without changes; the work after the setup is queued
	 * as ON_INIT on the new thread.
	 */
	public void init(final OnNetworkReportListener onNetworkReportListener,
			final Context context, final String apiKey, final String sessionId,
			final BrirodexConfig config) {

		synchronized (lock) {

			if (wasInit)
				return;

			this.onNetworkReportListener = onNetworkReportListener;
			this.apiKey = apiKey;
			this.config = config;
			this.context = context;

			// Any earlier handler and thread are kept so their pending messages can be removed and
			// their looper quit after the new thread is running.
			final Handler tmpHandler = this.handler;
			final HandlerThread tmpThread = this.thread;

			// The config must be non-null here, since its thread priority is read under the lock.
			this.thread = new HandlerThread("BrirodexManagerThread",
					this.config.getThreadPriority());
			this.thread
					.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
						@Override
						public void uncaughtException(Thread t, Throwable e) {
							LOG.e("start", "Thread = " + t.getName(), e);
						}
					});
			this.thread.start();
			this.handler = new Handler(this, this.thread.getLooper());

			if (tmpHandler != null)
				tmpHandler.removeCallbacksAndMessages(null);

			if (tmpThread != null)
				tmpThread.quit();

			if (this.config.isShowDebug())
				LOG.d("start", "Starting");

			this.sessionId = sessionId == null ? UUID.randomUUID().toString() : sessionId;
			this.wasInit = true;

			// wasInit is set before ON_INIT is queued, so the handler's own wasInit check lets the
			// message through.
			this.handler.sendEmptyMessage(ON_INIT);
		
		}
		
	}

	/**
	 * Only queues ON_RELEASE, so messages already in the queue are handled first; the actual
	 * teardown happens later on the handler thread.
	 */
	public void release() {

		if (shouldDrop())
			return;

		this.handler.sendEmptyMessage(ON_RELEASE);
	
	}
	
	/**
	 * The listener is stored on the handler thread, so it takes effect only after messages queued
	 * before it.
	 */
	public void setSessionEndListener(final OnSessionEnd onSessionEndListener) {

		if (shouldDrop())
			return;

		final Message msg = new Message();
		msg.what = ON_SESSION_END_LISTENER;
		msg.obj = onSessionEndListener;
		handler.sendMessage(msg);
	
	}

	/**
	 * The flag travels as arg1 (1 registers, 0 unregisters) and the varargs array as obj.
	 */
	public void handleSensors(final boolean isShouldRegister,
			final SensorType... sensorTypes) {

		if (shouldDrop())
			return;

		final Message msg = new Message();
		msg.what = ON_HANDLE_SENSORS;
		msg.obj = sensorTypes;
		msg.arg1 = isShouldRegister ? 1 : 0;
		handler.sendMessage(msg);
	
	}
	
	/**
	 * The context name goes in obj, the sink in arg1 and the mode in arg2; all three are read back
	 * in ON_CIRCULAR_CONTEXT.
	 */
	public void newCircularContext(final String context,
			final int sink, final int mode) {

		if (shouldDrop())
			return;

		final Message msg = new Message();
		msg.what = ON_CIRCULAR_CONTEXT;
		msg.obj = context;
		msg.arg1 = sink;
		msg.arg2 = mode;
		handler.sendMessage(msg);
	
	}

	public void continueContext() {

		if (shouldDrop())
			return;

		handler.sendEmptyMessage(ON_CONTINUE_CONTEXT);
	
	}
	
	public void endContext(final int sink) {

		if (shouldDrop())
			return;

		final Message msg = new Message();
		msg.what = ON_END_CONTEXT;
		msg.arg1 = sink;
		handler.sendMessage(msg);
	
	}
	
	/**
	 * The MotionEvent object itself is queued and read later on the handler thread.
	 */
	public void dispatchTouchEvent(final MotionEvent motionEvent) {

		if (shouldDrop())
			return;

		final Message msg = new Message();
		msg.what = ON_TOUCH_EVENT;
		msg.obj = motionEvent;
		handler.sendMessage(msg);
	
	}

	public void onEvent(final UnEvent brirodexEvent) {

		if (shouldDrop())
			return;

		final Message msg = new Message();
		msg.what = ON_EVENT;
		msg.obj = brirodexEvent;
		handler.sendMessage(msg);
	
	}

	public void setKeyValue(final UnMetaData brirodexMetaData) {

		if (shouldDrop())
			return;

		final Message msg = new Message();
		msg.what = ON_KEY_VALUE;
		msg.obj = brirodexMetaData;
		handler.sendMessage(msg);
	
	}

	public void onResume() {

		if (shouldDrop())
			return;

		handler.sendEmptyMessage(ON_RESUME);
	
	}

	public void onStop() {

		if (shouldDrop())
			return;

		handler.sendEmptyMessage(ON_STOP);
	
	}

	private boolean shouldDrop() {
		
		return !this.wasInit || this.isReleased;
	
	}
	
	/**
	 * Runs only on the manager thread, so dropEvents and contextTrackAmount are read and written
	 * only there.
	 */
	public class Handler extends android.os.Handler {

		final BrirodexManager manager;
		/**
		 * Set by ON_STOP and ON_RELEASE_TIMER, and cleared by a new circular context or an
		 * accepted resume; it gates ON_EVENT and ON_TOUCH_EVENT but not ON_KEY_VALUE.
		 */
		private boolean dropEvents;

		/**
		 * Remaining starts left for each context name; a name is absent until its first start.
		 */
		private Map<String, Integer> contextTrackAmount = new HashMap<String, Integer>();

		Handler(BrirodexManager manager, Looper looper) {
			super(looper);
			this.manager = manager;
		}

		@Override
		public void handleMessage(Message msg) {

			// Any exception is logged by the catch at the end, and the message that caused it is
			// lost.
			try {

				// ignore anything that arrives while not initialised
				if (!manager.wasInit)
					return;

				// config is checked for null because ON_POST_RELEASE clears it.
				final boolean isDebug = manager.config != null && manager.config.isShowDebug();
				
				// final cleanup after release
				if (msg.what == ON_POST_RELEASE) {

					if (isDebug)
						manager.LOG.d("handleMessage", "ON_POST_RELEASE");

					// Removes everything queued after ON_RELEASE before the managers are released.
					manager.handler.removeCallbacksAndMessages(null);

					if (manager.eventManager != null)
						manager.eventManager.release();
					if (manager.sensorManager != null)
						manager.sensorManager.release();
					if (manager.touchManager != null)
						manager.touchManager.release();

					manager.sessionId = null;
					manager.context = null;
					manager.eventManager = null;
					manager.sensorManager = null;
					manager.touchManager = null;
					manager.androidSensorManager = null;
					manager.config = null;
					manager.onSessionEndListener = null;
					manager.onSessionEndListenerHost = null;

					EventType.release();

					manager.handler = null;
					manager.thread.quit();
					manager.thread = null;

					return;

				} else if (msg.what == ON_SESSION_END_TIMER) {
					
					if (isDebug)
						manager.LOG.d("handleMessage", "ON_SESSION_END_TIMER");
					
					// The timer bypasses the released and cap check below. After the session ends,
					// every queued message is cleared, including pending events.
					onSessionTimeout();
					
					removeCallbacksAndMessages(null);
					
					return;
				}

				// Released or capped messages are discarded here, so ON_POST_RELEASE and
				// ON_SESSION_END_TIMER must stay above this check or cleanup and timeout would
				// never run once isReleased is set. checkSessionMaxCap returns true only on the
				// message that reaches the cap; afterwards isSessionEnded makes it return false
				// and messages are handled again. A message that arrives after ON_RELEASE is
				// dropped alone, so the pending ON_POST_RELEASE stays queued.
				if (checkReleased() || checkSessionMaxCap()) {
					// Reaching the cap clears every queued message, including a pending
					// ON_SESSION_END_TIMER.
					if (!manager.isReleased)
						removeCallbacksAndMessages(null);
					return;
				}

				/////// handle default actions
				switch (msg.what) {
				
				case ON_INIT: {

					if (isDebug)
						manager.LOG.d("handleMessage", "ON_INIT");

					manager.sensorManager = new SensorManager();

					manager.androidSensorManager = (android.hardware.SensorManager) manager.context
							.getSystemService(Context.SENSOR_SERVICE);

					// Throwing here leaves eventManager null; the catch below logs the exception.
					if (manager.androidSensorManager == null)
						throw new RuntimeException(
								"init() -> cannot get SensorManager from context!");

					// Reads the host listener before release() queues ON_RELEASE, so the caller
					// still gets onEnd even though ON_POST_RELEASE later clears the field.
					manager.onSessionEndListener = new OnSessionEnd() {
						
						@Override
						public void onEnd() {
							final OnSessionEnd onEndListenerTmp = manager.onSessionEndListenerHost;
							manager.release();
							if (onEndListenerTmp != null)
								onEndListenerTmp.onEnd();
						}
						
					};
					
					// A second ReportManager is created only when extra test mode is on; otherwise
					// null is passed.
					manager.eventManager = new EventManager(
							manager.apiKey,
							manager.sessionId,
							new ReportManager(manager.onNetworkReportListener,
									manager.config),
							manager.config.getExtraTestMode() ? new ReportManager(
									manager.onNetworkReportListener,
									manager.config) : null, manager.config, manager.onSessionEndListener);

					manager.touchManager = new MultiTouchManager(
							manager.eventManager);

					MetaDataUtils.generate(manager.context,
							manager.androidSensorManager, manager.config);

					// Starting, the init report and sensor setup run only when the event manager
					// has not already started.
					if (!manager.eventManager.hasStarted()) {

						manager.eventManager.start();
						manager.eventManager.createInitReport();

						manager.sensorManager.init(manager.context,
								manager.androidSensorManager, manager.config);
					
					}

					// start session max life cycle
					final long sessionDuration = manager.config.getSessionTimeoutDurationMillis();
					// The timeout is in milliseconds; zero or a negative value schedules no
					// session end.
					if (sessionDuration > 0)
						sendEmptyMessageDelayed(ON_SESSION_END_TIMER, sessionDuration);
					
					manager.LOG.i(null, "Brirodex-initialised");

					break;

				}

				case ON_SESSION_END_LISTENER: {

					if (isDebug)
						manager.LOG.d("handleMessage", "ON_SESSION_END_LISTENER");

					manager.onSessionEndListenerHost = ((OnSessionEnd) msg.obj);
					break;
				
				}

				case ON_END_CONTEXT: {

					if (isDebug)
						manager.LOG.d("handleMessage", "ON_END_CONTEXT");

					// Ending a context by hand cancels the pending context duration timer.
					removeMessages(ON_RELEASE_TIMER);

					if (manager.eventManager.hasStarted())
						manager.eventManager.endContext(msg.arg1, BrirodexConsts.CONTEXT_TRIGGER_MANUAL);

					handleSensors(false);

					break;

				}

				case ON_CONTINUE_CONTEXT: {

					if (isDebug)
						manager.LOG.d("handleMessage", "ON_CONTINUE_CONTEXT");

					if (manager.eventManager.hasStarted())
						manager.eventManager.continueContext(BrirodexConsts.CONTEXT_TRIGGER_MANUAL, false);

					break;

				}

				case ON_CIRCULAR_CONTEXT: {

					if (isDebug)
						manager.LOG.d("handleMessage", "ON_CIRCULAR_CONTEXT");

					if (manager.config == null) {
						if (isDebug)
							manager.LOG.w("handleMessage", "ON_CIRCULAR_CONTEXT - config is null.");
						break;
					}

					removeMessages(ON_RELEASE_TIMER);

					final String context = (String) msg.obj;
					final int sink = msg.arg1;

					// -1 from config means no limit. Example with a limit of 3: the first start
					// stores 2, then 1, then 0, and the fourth start finds 0 and ends the context
					// instead. That gives three starts in all.
					int ctxDuration = manager.config.getContextTrackAmount(context);
					if (ctxDuration != -1) {

						final int remainingAmount = getContextTrackAmount(context);
						ctxDuration = remainingAmount != -1 ? remainingAmount : ctxDuration;

						// no amount remains
						if (ctxDuration == 0) {
							// Goes through the public method, so ON_END_CONTEXT is queued behind
							// this message rather than run now.
							manager.endContext(sink);
							break;
						}
						
						contextTrackAmount.put(context, ctxDuration - 1);

					}

					final BrirodexContext ctx = new CircularContext.Builder(manager.config)
							.setContextId(UUID.randomUUID().toString())
							.setTimestamp(System.currentTimeMillis())
							.setBootTimestamp(SystemClock.elapsedRealtime())
							.setContextName(context)
							.setMode(msg.arg2)
							.build();

					handleContext(ctx, sink);

					dropEvents = false; // can handle events now
					handleSensors(true);

					// Any non-zero duration schedules ON_RELEASE_TIMER; when it fires, event
					// capture stops.
					final long ctxTrackDuration = manager.config.getContextTrackDuration(context);
					// start context max life cycle
					if (ctxTrackDuration != 0) {
						sendEmptyMessageDelayed(ON_RELEASE_TIMER, ctxTrackDuration);
					}

					break;

				}

				case ON_HANDLE_SENSORS: {

					if (isDebug)
						manager.LOG.d("handleMessage", "ON_HANDLE_SENSORS");

					// arg1 0 unregisters the given types; any other value registers them.
					final SensorType[] types = (SensorType[]) msg.obj;
					if (msg.arg1 == 0)
						manager.sensorManager.unregisterSensor(types);
					else
						manager.sensorManager
								.registerSensor(manager.context, types);

					break;
				}

				case ON_EVENT: {

					// Events are ignored until a context has started, and while dropEvents is set.
					if (checkError() || dropEvents)
						return;

					final UnEvent event = (UnEvent) msg.obj;
					if (event == null)
						return;

					manager.eventManager.postEvent(event);

					break;
				}

				case ON_KEY_VALUE: {

					if (isDebug)
						manager.LOG.d("handleMessage", "ON_KEY_VALUE");

					if (checkError())
						return;

					final UnMetaData metaData = (UnMetaData) msg.obj;
					// Key and value must both be non-null and non-empty, or the pair is ignored.
					if (metaData == null || metaData.getKey() == null
							|| metaData.getValue() == null
							|| metaData.getKey().isEmpty()
							|| metaData.getValue().isEmpty())
						return;

					manager.eventManager.postMetaData(metaData);

					break;
				}

				case ON_TOUCH_EVENT: {

					if (checkError() || dropEvents)
						return;

					final MotionEvent motionEvent = (MotionEvent) msg.obj;
					if (motionEvent == null)
						return;

					manager.touchManager.dispatchTouchEvent(motionEvent);

					break;
				}

				case ON_RELEASE: {

					if (isDebug)
						manager.LOG.d("handleMessage", "ON_RELEASE");

					// Once this is set, shouldDrop makes every later public call return early.
					manager.isReleased = true;

					manager.handler.removeCallbacksAndMessages(null);

					// schedule the final cleanup after a short delay
					sendEmptyMessageDelayed(ON_POST_RELEASE, 1000);

					break;
				}

				case ON_RESUME: {

					if (isDebug)
						manager.LOG.d("handleMessage", "ON_RESUME");

					// if the context expired, dont allow to resume
					final BrirodexContext newContext = manager.eventManager.getUnContext();
					if (newContext == null)
						return;

					final long contextDuration = manager.config.getContextTrackDuration(newContext.contextName);
					if (contextDuration > 0) {
						if (System.currentTimeMillis() - newContext.timestamp > contextDuration)
							return;
					}

					dropEvents = false; // can handle events now
					handleSensors(true);

					break;
				}

				case ON_STOP: {

					if (isDebug)
						manager.LOG.d("handleMessage", "ON_STOP");

					// Queued events and touches not yet handled are removed, so nothing captured
					// before the stop is posted.
					removeMessages(ON_EVENT);
					removeMessages(ON_TOUCH_EVENT);

					dropEvents = true;

					handleSensors(false);

					break;
				}

				// Stops capture and sensors when the context duration runs out, but does not end
				// the context itself.
				case ON_RELEASE_TIMER: {

					if (isDebug)
						manager.LOG.d("handleMessage", "ON_RELEASE_TIMER");

					dropEvents = true;

					handleSensors(false);
					break;
				}

				default:
					break;

				}

			} catch (Exception e) {
				manager.LOG.e("handleMessage", e);
			}

		}

		/**
		 * Registers or unregisters only the sensors listed in config; a null or empty list does
		 * nothing.
		 */
		private void handleSensors(final boolean isRegister) {

			final SensorType[] sensorTypes = manager.config.getAcceptableSensors();
			if (sensorTypes == null || sensorTypes.length == 0)
				return;

			if (isRegister)
				manager.sensorManager.registerSensor(manager.context, sensorTypes);
			else
				manager.sensorManager.unregisterSensor(sensorTypes);

		}

		private void handleContext(final BrirodexContext context, final int sink) {

			if (context == null)
				return;

			manager.eventManager.newContext(context, sink);

			// Only the first context sets the start time, so the cap check is measured from then.
			if (manager.startTimestamp == 0)
				manager.startTimestamp = System.currentTimeMillis();

		}

		/**
		 * Returns true, with a debug warning, while the event manager has not started.
		 */
		private boolean checkError() {

			if (!manager.eventManager.hasStarted()) {
				if (manager.config != null && manager.config.isShowDebug())
					manager.LOG.w("checkError", "Call Brirodex.newContext(...) before capturing events!");
				return true;
			}

			return false;
		}

		private boolean checkReleased() {

			if (manager.isReleased) {

				return true;
			}

			return false;
		}

		/**
		 * Example with a cap of 500: when the count reaches 500, the active context ends with SEND
		 * and the session ends. It returns true only this once, because isSessionEnded makes later
		 * calls return false.
		 */
		private boolean checkSessionMaxCap() {

			if (manager.isSessionEnded)
				return false;

			if (manager.startTimestamp > 0) {

				final long maxCapacity = manager.config.getSessionMaxCapacity();

				if (maxCapacity > 0 && manager.eventManager != null
						&& manager.eventManager.getEventCount() >= maxCapacity) {
					
					if (manager.eventManager.hasStarted()) {
						// close the active context and end the session
						manager.eventManager.endContext(BrirodexConsts.SEND, BrirodexConsts.CONTEXT_TRIGGER_SESSION_END);
						manager.eventManager.sessionEnd();
					}

					manager.isSessionEnded = true;

					return true;
				}

			}

			return false;
		}

		/**
		 * Ends the session at most once, sharing the isSessionEnded flag with the cap check.
		 */
		private void onSessionTimeout() {
			
			if (manager.isSessionEnded)
				return;
			
			if (manager.eventManager != null && manager.eventManager.hasStarted()) {
				
				// close the active context and end the session
				manager.eventManager.endContext(BrirodexConsts.SEND, BrirodexConsts.CONTEXT_TRIGGER_SESSION_END);
				manager.eventManager.sessionEnd();
			
			}
			
			manager.isSessionEnded = true;
		
		}
		
		/**
		 * Returns -1 for a context name that has not been started yet.
		 */
		private int getContextTrackAmount(String context) {

			if (contextTrackAmount.containsKey(context))
				return contextTrackAmount.get(context);

			return -1;
		}

	}

}

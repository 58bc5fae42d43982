/*
 * Serializes SDK commands (init report, context new, continue or end, event, metadata, session
 * end) into Android Messages carrying a Command ordinal and runs them one at a time on a dedicated
 * HandlerThread. The inner Handler decodes each message and drives a FlowDealer that holds a
 * regular Flow and, in extra test mode, a test Flow. start() must run before any posting method,
 * and INIT_REPORT must be handled before the other commands, because it creates the FlowDealer and
 * the session event counter. unContext and sessionEventsCount are written on the handler thread
 * and read by the getters from any thread.
 */
package com.brirodex.mobile.sdk.managers;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.brirodex.mobile.sdk.contexts.BrirodexContext;
import com.brirodex.mobile.sdk.engine.FlowDealer;
import com.brirodex.mobile.sdk.engine.features.BeforeEpsilon;
import com.brirodex.mobile.sdk.engine.features.BeforeSampleRate;
import com.brirodex.mobile.sdk.engine.features.FilterEpsilon;
import com.brirodex.mobile.sdk.engine.features.FilterSampleRate;
import com.brirodex.mobile.sdk.engine.features.Flow;
import com.brirodex.mobile.sdk.engine.features.LogicAddEvent;
import com.brirodex.mobile.sdk.engine.features.LogicBoostMode;
import com.brirodex.mobile.sdk.engine.features.LogicUpdateCache;
import com.brirodex.mobile.sdk.engine.features.SessionEventCounter;
import com.brirodex.mobile.sdk.events.UnEvent;
import com.brirodex.mobile.sdk.events.UnMetaData;
import com.brirodex.mobile.sdk.storage.BrirodexConsts;
import com.brirodex.mobile.sdk.storage.BrirodexConfig;
import com.brirodex.mobile.sdk.utils.Logger;
import com.brirodex.mobile.sdk.utils.MetaDataUtils;

public class EventManager {

    protected final Logger LOG = new Logger(getClass());

    /**
     * Guards only the creation, test and teardown of thread and handler; message handling itself
     * does not take it.
     */
    protected final Object lock = new Object();

    protected final String apiKey;
    protected final String apiKeyTest;
    protected final String sessionId;

    protected HandlerThread thread;
    protected Handler handler;
    /**
     * Set by CONTEXT_NEW and cleared by CONTEXT_END or Handler.dispose; while null,
     * CONTEXT_CONTINUE and CONTEXT_END are ignored.
     */
    protected BrirodexContext unContext;


    /**
     * Read once per flow when createFlow runs during INIT_REPORT, so changing it later does not
     * affect flows already built.
     */
    public boolean isReplayMode;

    /**
     * Refreshed from sessionEventCounter after each accepted event, and only while the session max
     * capacity is positive; otherwise it stays 0.
     */
    protected long sessionEventsCount = 0;

    /**
     * Assigned as a side effect of createRegularFlow, so it is only valid after INIT_REPORT has
     * been handled.
     */
    protected SessionEventCounter sessionEventCounter;

    protected final ReportManager reportManager;
    protected final ReportManager reportManagerTest;
    protected final OnSessionEnd onSessionEndListener;

    protected final BrirodexConfig config;

    public enum Command {
        INIT_REPORT,
        CONTEXT_NEW,
        CONTEXT_CONTINUE,
        CONTEXT_END,
        EVENT_ADD,
        METADATA_ADD,
        SESSION_END
    }

    public EventManager(final String apiKey, final String sessionId, final ReportManager reportManager, final ReportManager reportManagerTest, final BrirodexConfig config, final OnSessionEnd onSessionEndListener) {
        super();
        this.reportManager = reportManager;
        this.reportManagerTest = reportManagerTest;
        this.apiKey = apiKey;
        this.config = config;
        this.sessionId = sessionId;
        this.onSessionEndListener = onSessionEndListener;

        // For example, an apiKey of "abc" gives a test key of "abc_test"; without extra test mode
        // the test key is null and no test flow is built.
        if (config.getExtraTestMode()) {
            apiKeyTest = apiKey + "_test";
        } else {
            apiKeyTest = null;
        }
    }

    public BrirodexContext getUnContext() {
        return unContext;
    }

    /**
     * Silently drops the call before start() or after release(), unlike the context and session
     * methods, which dereference handler directly and need start() first.
     */
    public void postMetaData(final UnMetaData metaData) {
        if (handler == null || metaData == null) {
            return;
        }
        final Message message = new Message();
        message.what = Command.METADATA_ADD.ordinal();
        message.obj = metaData;

        handler.sendMessage(message);
    }

    public void postEvent(final UnEvent mevent) {
        if (handler == null || mevent == null) {
            return;
        }
        final Message message = new Message();
        message.what = Command.EVENT_ADD.ordinal();
        message.obj = mevent;

        handler.sendMessage(message);
    }

    public void newContext(final BrirodexContext brirodexContext) {
        newContext(brirodexContext, BrirodexConsts.SEND);
    }

    public void newContext(final BrirodexContext brirodexContext, final int sink) {
        final Message message = new Message();
        message.what = Command.CONTEXT_NEW.ordinal();
        message.obj = brirodexContext;
        // The trigger is always manual from this entry point. arg1 is read as the trigger and arg2
        // as the sink.
        message.arg1 = BrirodexConsts.CONTEXT_TRIGGER_MANUAL;
        message.arg2 = sink;
        handler.sendMessage(message);
    }

    public void endContext() {
        // Parameter order is (sink, trigger).
        endContext(BrirodexConsts.SEND, BrirodexConsts.CONTEXT_TRIGGER_MANUAL);
    }

    /**
     * CONTEXT_END messages carry trigger in arg1 and sink in arg2, the same layout CONTEXT_NEW
     * uses.
     */
    public void endContext(final int sink, final int trigger) {
        final Message message = new Message();
        message.what = Command.CONTEXT_END.ordinal();
        message.arg1 = trigger;
        message.arg2 = sink;
        handler.sendMessage(message);
    }

    public boolean hasStarted() {
        synchronized (lock) {
            return handler != null && thread != null;
        }
    }

    public long getEventCount() {
        return sessionEventsCount;
    }

    /**
     * Idempotent: a second call while the thread and handler exist does nothing.
     */
    public void start() {
        synchronized (lock) {
            if (config.isShowDebug()) {
                LOG.d("start", "Starting");
            }

            if (handler == null && thread == null) {
                thread = new HandlerThread("EventManagerThread", config.getThreadPriority());
                // Logs exceptions that escape the looper thread; exceptions thrown inside
                // handleMessage are already caught there.
                thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(final Thread t, final Throwable e) {
                        LOG.e("start", "Thread = " + t.getName(), e);
                    }
                });
                thread.start();
                handler = new Handler(thread.getLooper(), config);
            }
        }
    }

    /**
     * MetaDataUtils and Logger are released even when start() was never called; the thread is torn
     * down only if it exists.
     */
    public void release() {
        synchronized (lock) {
            final boolean debug = config != null && config.isShowDebug();
            MetaDataUtils.release();
            Logger.release();
            if (handler != null && thread != null) {
                // Pending commands are dropped before disposal so none run against a disposed
                // FlowDealer.
                handler.removeCallbacksAndMessages(null);
                handler.dispose();
                thread.quit();
                handler = null;
                thread = null;
                if (debug) {
                    LOG.d("release", "done");
                }
            }
        }
    }

    /**
     * Requires start(); the session-end listener is called from the handler thread once this
     * message is processed.
     */
    public void sessionEnd() {
        final Message message = new Message();
        message.what = EventManager.Command.SESSION_END.ordinal();
        handler.sendMessage(message);
    }

    /**
     * Carries the session id to the handler thread, where INIT_REPORT builds a fresh FlowDealer.
     */
    public void createInitReport() {
        final Message message = new Message();
        message.what = EventManager.Command.INIT_REPORT.ordinal();
        message.obj = sessionId;
        handler.sendMessage(message);
    }

    /**
     * arg2 is never set here, so the handler reads the Message default of 0 as the sink.
     */
    public void continueContext(final int trigger, final boolean urgent) {
        final Message message = new Message();
        message.what = Command.CONTEXT_CONTINUE.ordinal();
        message.arg1 = trigger;
        // Urgent continues jump ahead of already queued events and metadata, so they reach the
        // flows first.
        if (urgent) {
            handler.sendMessageAtFrontOfQueue(message);
        } else {
            handler.sendMessage(message);
        }
    }

    /**
     * Runs on EventManager's HandlerThread looper and writes the outer unContext,
     * sessionEventsCount and sessionEventCounter fields.
     */
    public class Handler extends android.os.Handler {
        /**
         * Shadows the outer sessionId; createFlow reads the outer field, not this one.
         */
        protected String sessionId;

        protected FlowDealer flowDealer;
        protected BrirodexConfig config;

        public Handler(final Looper looper, final BrirodexConfig config) {
            super(looper);
            this.config = config;
        }

        /**
         * Any exception, including an unknown command or a null FlowDealer when INIT_REPORT has
         * not run yet, is caught and logged so the looper keeps processing later messages.
         */
        @Override
        public void handleMessage(final Message t) {
            try {
                // Message.what carries Command.ordinal(), so anything outside 0 to values().length
                // - 1 cannot be mapped back to a command.
                if (t.what < 0 || t.what >= Command.values().length) {
                    throw new RuntimeException("EventManager -> handleMessage() : '" + t.what + "' Command doesn't exists!");
                }
                final Command command = Command.values()[t.what];
                int trigger;
                int sink;
                switch (command) {
                    case INIT_REPORT:
                        logCommand(command);
                        sessionId = (String) t.obj;
                        // A repeated INIT_REPORT disposes the previous pipeline before building a
                        // new one, so only one FlowDealer is active at a time.
                        if (flowDealer != null) {
                            flowDealer.dispose();
                        }
                        flowDealer = new FlowDealer();
                        flowDealer.add(createRegularFlow());
                        if (config.getExtraTestMode()) {
                            flowDealer.add(createTestFlow());
                        }
                        flowDealer.initReport(System.currentTimeMillis());
                        break;
                    case CONTEXT_NEW:
                        unContext = (BrirodexContext) t.obj;
                        trigger = t.arg1;
                        sink = t.arg2;
                        logContextCommand(command, trigger, sink);
                        flowDealer.newContext(command, unContext, trigger, sink);
                        break;
                    case CONTEXT_CONTINUE:
                        trigger = t.arg1;
                        sink = t.arg2;
                        logContextCommand(command, trigger, sink);
                        // A continue without an active context is skipped, so flows only see
                        // continues between a new and an end.
                        if (unContext == null) {
                            if (config.isShowDebug()) {
                                LOG.w("handleMessage", "BrirodexContext not assigned!");
                            }
                            break;
                        }
                        flowDealer.continueContext(command, System.currentTimeMillis(), SystemClock.elapsedRealtime(), trigger, sink);
                        break;
                    case CONTEXT_END:
                        trigger = t.arg1;
                        sink = t.arg2;
                        logContextCommand(command, trigger, sink);
                        if (unContext == null) {
                            LOG.w("handleMessage", "Ignored due to BrirodexContext already Ended!");
                            return;
                        }
                        flowDealer.endContext(command, System.currentTimeMillis(), trigger, sink);
                        // Clearing the context makes a second CONTEXT_END, or a later
                        // CONTEXT_CONTINUE, a logged no-op.
                        unContext = null;
                        break;
                    case METADATA_ADD:
                        final UnMetaData metaData = (UnMetaData) t.obj;
                        if (metaData == null) {
                            LOG.e("handleMessage", "MetaData is null!");
                            break;
                        }

                        if (config.isShowDebug()) {
                            LOG.d("handleMessage", command + " = " + metaData);
                        }

                        flowDealer.addMetaData(metaData);
                        break;
                    case EVENT_ADD:
                        // With a capacity of 100, once sessionEventsCount reaches 100 every
                        // further event is dropped; a capacity of 0 or less disables the cap.
                        if (config.getSessionMaxCapacity() > 0 && sessionEventsCount >= config.getSessionMaxCapacity()) {
                            break;
                        }

                        final UnEvent unEvent = (UnEvent) t.obj;
                        if (unEvent == null) {
                            LOG.e("handleMessage", "Event is null!");
                        } else {
                            flowDealer.addEvent(unEvent, SystemClock.elapsedRealtime());
                            // The counter feature is only wired into the flow when the capacity is
                            // positive, which is why it is read only in that case.
                            if (config.getSessionMaxCapacity() > 0) {
                                sessionEventsCount = sessionEventCounter.getEventCounter();
                            }
                        }
                        break;
                    case SESSION_END:
                        logCommand(command);
                        flowDealer.onSessionEnd();
                        // Removes everything still queued behind SESSION_END, so no command posted
                        // before the end but not yet handled reaches the flows.
                        handler.removeCallbacksAndMessages(null);
                        onSessionEndListener.onEnd();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                LOG.e("handleMessage", e);
            }
        }

        /**
         * Called by release(); it also clears the outer unContext and sessionEventCounter, and
         * nulls config, so this handler must not handle messages afterwards.
         */
        protected void dispose() {
            if (flowDealer != null) {
                flowDealer.dispose();
            }
            flowDealer = null;
            sessionEventCounter = null;
            sessionId = null;
            unContext = null;
            config = null;
        }

        private void logCommand(final Command command) {
            if (config.isShowDebug()) {
                LOG.d("handleMessage", String.valueOf(command));
            }
        }

        private void logContextCommand(final Command command, final int trigger, final int sink) {
            if (!config.isShowDebug()) {
                return;
            }
            LOG.d("handleMessage", command + ", " + sink + ", " + trigger);
        }
    }


    /**
     * Builds the production pipeline: group ids 1, 2 and 5 feed the filters and logic features,
     * and the features then forward to each other by further group ids.
     */
    final Flow createRegularFlow() {
        final Flow flow = createFlow("regular", apiKey, false, reportManager);

        sessionEventCounter = flow.createSessionEventCounter("SessionEventCounter");
        final FilterEpsilon filterEpsilon = flow.createEpsilonFeature("Epsilon");
        final FilterSampleRate filterSampleRate = flow.createSampleRateFeature("Enforcer");
        final LogicBoostMode boostMode = flow.createBoostModeLogic("BoostMode", false);
        final LogicUpdateCache updateContext = flow.createUpdateCacheLogic("UpdateCache");
        final LogicAddEvent addEvent = flow.createAddEventLogic("Input");

        final BeforeEpsilon beforeEpsilon = flow.createBeforeEpsilon("beforeEpsilon");
        final BeforeSampleRate beforeSampleRate = flow.createBeforeSampleRate("beforeSampleRate");

        // Features registered per group id
        flow.addFeature(1, filterSampleRate, boostMode, filterEpsilon);

        flow.addFeature(2, filterSampleRate, boostMode, filterEpsilon);

        flow.addFeature(
                5,
                boostMode,
                beforeEpsilon,
                filterEpsilon,
                beforeSampleRate,
                filterSampleRate,
                filterEpsilon,
                updateContext,
                addEvent);

        // Registers the epsilon and sample-rate filters as boost-mode listeners, and makes boost
        // mode forward group 5 to the add-event logic.
        boostMode.addBoostModeListeners(filterEpsilon, filterSampleRate);
        boostMode.addFeature(5, addEvent);

        // The sample-rate filter forwards group 6 to the epsilon filter and the add-event logic,
        // and the update-cache logic is linked to both filters.
        filterSampleRate.addFeature(6, filterEpsilon, addEvent);
        updateContext.addUpdateCacheLogic(filterEpsilon, filterSampleRate);

        // Counting events is wired in only when a session cap exists, matching the capacity check
        // in EVENT_ADD.
        if (config.getSessionMaxCapacity() > 0) {
            addEvent.addFeature(5, sessionEventCounter);
        }

        return flow;
    }

    /**
     * The test pipeline has only boost mode and add-event logic, with no filters or event counter,
     * and reports through reportManagerTest under apiKeyTest.
     */
    final Flow createTestFlow() {
        final Flow testFlow = createFlow("test", apiKeyTest, true, reportManagerTest);

        final LogicBoostMode boostModeTest = testFlow.createBoostModeLogic("BoostMode-Test", true);
        final LogicAddEvent addEventTest = testFlow.createAddEventLogic("Input-Test");

        // Features registered per group id
        testFlow.addFeature(
                1,
                boostModeTest);

        testFlow.addFeature(
                2,
                boostModeTest);

        testFlow.addFeature(
                5,
                boostModeTest,
                addEventTest);

        boostModeTest.addFeature(5, addEventTest);
        return testFlow;
    }

    /**
     * Every flow gets the outer sessionId, the shared config and the current isReplayMode value.
     */
    protected Flow createFlow(final String name,final String apiKey,final  boolean test, final ReportManager reportManager) {
        return new Flow(name, apiKey, sessionId, reportManager, config, test, isReplayMode);
    }
}

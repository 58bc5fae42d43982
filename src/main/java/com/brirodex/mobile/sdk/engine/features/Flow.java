package com.brirodex.mobile.sdk.engine.features;

import com.brirodex.mobile.sdk.contexts.BrirodexContext;
import com.brirodex.mobile.sdk.engine.listeners.OnBaseListener;
import com.brirodex.mobile.sdk.engine.listeners.OnFeatureListener;
import com.brirodex.mobile.sdk.engine.listeners.OnFlowListener;
import com.brirodex.mobile.sdk.events.UnEvent;
import com.brirodex.mobile.sdk.events.UnMetaData;
import com.brirodex.mobile.sdk.managers.EventManager;
import com.brirodex.mobile.sdk.managers.ReportManager;
import com.brirodex.mobile.sdk.model.ReportType;
import com.brirodex.mobile.sdk.reports.ContextReport;
import com.brirodex.mobile.sdk.reports.InitReport;
import com.brirodex.mobile.sdk.reports.SubContextReport;
import com.brirodex.mobile.sdk.storage.BrirodexConfig;
import com.brirodex.mobile.sdk.storage.BrirodexConsts;
import com.brirodex.mobile.sdk.utils.Logger;

import java.util.List;

/**
 * The flow's goal is to deal with {@link ContextReport} (and associated Context) in a methodological sequence.
 * <p>
 * It runs the {@link OnFeatureListener}s registered for each stage (new context, end of context,
 * continuation, added event) and hands the resulting reports to its {@link ReportManager}.
 * When a context starts or ends, a {@link SubContextReport} is sent as well.
 */
public class Flow extends OnFlowListener {

    public Flow(String name, String apiKey, String sessionId, ReportManager reportManager,BrirodexConfig config,boolean isExtraTest,boolean isReplayMode) {
        super(name);
        this.apiKey = apiKey;
        this.config = config;
        this.sessionId = sessionId;

		this.isExtraTest = isExtraTest;
		this.isReplayMode = isReplayMode;
        this.reportManager = reportManager;

        LOG = new Logger(name+"_"+getClass().getSimpleName());
    }

    @Override
    public void initReport(long timestamp) {
        // The init report is always stored. Setting reportType to INIT makes a following endContext take the
        // default branch and report nothing.
        reportManager.onReport(
                new InitReport(apiKey, reportType = ReportType.INIT, sessionId, timestamp),
                BrirodexConsts.STORE
        );
    }

	@Override
	public void newContext(EventManager.Command command, BrirodexContext brirodexContext, int trigger, int sink) {
        // This is set first because addEvent rebases event timestamps against it. continueContext
        // does not change it.
        this.contextBootTimestamp = brirodexContext.bootTimestamp;

        // Stage 1 features see the previous report, which may be null, before it is sent, so they
        // can still add to it. A false return stops the chain.
        List<OnFeatureListener> features = getFeatureForStage(1);

		if(features!=null) {
			for(int i=0,size=features.size();i<size;i++)
				if(!features.get(i).newContext(contextReport))
					break;
		}

		if(contextReport!=null) {
            // the previous context is reported and ended
            reportManager.onReport(contextReport,sink);
            // This is sent while brirodexContext is still the previous one. The end therefore
            // names the old context with its next unused number, stamped with the new context's
            // start time.
            handleSubContextReport(reportManager, apiKey, ReportType.CONTEXT_END, brirodexContext.timestamp, sink,subContextNumber);
		}

		// Numbering is per context: START is 0 and the first data report is 1. The counter then
		// stands at 2 for the next continueContext.
		subContextNumber = 0;
		this.brirodexContext = brirodexContext;

		// the new context starts here
		handleSubContextReport(reportManager, apiKey, ReportType.CONTEXT_START, brirodexContext.timestamp, sink,subContextNumber);

		// ===> we're starting recording events
		subContextNumber++;
		// createContextReport reads brirodexContext, so this must follow the assignment above. It
		// also sets reportType to CONTEXT_DATA.
		contextReport = createContextReport(apiKey,brirodexContext.timestamp,brirodexContext.bootTimestamp,trigger,subContextNumber);
		subContextNumber++;
	}

	@Override
	public void endContext(EventManager.Command command, long timestamp, int trigger, int sink) {
		// After an endContext, reportType stays CONTEXT_DATA while contextReport and
		// brirodexContext are null, so a second call sends nothing.
		switch (reportType) {
			case CONTEXT_DATA:
			case CONTEXT_START:
				if(contextReport!=null) {
					// A differing trigger replaces the report with one built from it that carries
					// this command's trigger.
					if (contextReport.trigger != trigger)
						contextReport = new ContextReport(contextReport, trigger);

					List<OnFeatureListener> features = getFeatureForStage(2);

					if(features!=null) {
						for(int i=0,size=features.size();i<size;i++)
							if(!features.get(i).endContext(contextReport))
								break; // this feature has decided that no more feature should be executed;
					}
					reportManager.onReport(contextReport,sink);
				}
				// the current context is ended
				handleSubContextReport(reportManager, apiKey, ReportType.CONTEXT_END, timestamp, sink,subContextNumber);

				subContextNumber = 0;
				contextReport = null;
				brirodexContext = null;
				break;
			default:
                if(config.isShowDebug())
                    LOG.w("handleMessage","No Context to End!");
				break;
		}
	}

	@Override
	public void continueContext(EventManager.Command command, long timestamp, long bootTimestamp, int trigger, int sink) {
		if (contextReport == null) {
			LOG.i("handleMessage",command+" : empty ContextReport!");
			return;
		}

		if (contextReport.trigger != trigger)
			contextReport = new ContextReport(contextReport, trigger);

		List<OnFeatureListener> features = getFeatureForStage(3);

		if(features!=null) {
			for(int i=0,size=features.size();i<size;i++)
				if(!features.get(i).continueContext(contextReport))
					break;
		}

		// current CTX needs to be saved
		reportManager.onReport(contextReport,sink);

		// The next report belongs to the same context and takes the next number. Events keep being
		// rebased against the context's original boot timestamp, not the bootTimestamp given here.
		contextReport = createContextReport(apiKey,timestamp,bootTimestamp,trigger,subContextNumber);
		subContextNumber++;
	}

	@Override
	public void addMetaData(UnMetaData unMetaData) {
		if (contextReport == null)
			return;
		brirodexContext.onUnMetaData(contextReport,unMetaData);
	}

	@Override
	public void addEvent(UnEvent unEvent, long tNanos) {
		if (brirodexContext == null || contextReport == null)
			return;

		List<OnFeatureListener> features = getFeatureForStage(5);
		if(features==null)
			return;

        // The timestamp is rebased in place before the features run, so the caller's event object
        // changes too. Replay events keep their own timestamp.
        if(!isReplayMode)
		    unEvent.setTimestamp(tNanos - contextBootTimestamp);

		// A feature returning null drops or holds the event and ends the chain.
		for(int i=0,size=features.size();i<size;i++) {
			unEvent = features.get(i).addEvent(contextReport,unEvent);
			if(unEvent==null)
				break;
		}
	}

	@Override
    public void onSessionEnd() {
        if(reportManager==null) return;
        reportManager.onSessionEnd();
    }

	/**
	 * The stages used here are 1 newContext, 2 endContext, 3 continueContext and 5 addEvent. The
	 * result is null when no features are registered for the stage.
	 */
	private List<OnFeatureListener> getFeatureForStage(int stage){
		List<OnFeatureListener> list;
		if(featuresMap==null || (list=featuresMap.get(stage))==null)
			return null;
		return list;
	}

	// region * GETTERS *
	public BrirodexContext getBrirodexContext() {
		return brirodexContext;
	}
    // endregion

	// region * BASE API *
	@Override
	public OnBaseListener addFeature(int renv,OnFeatureListener...filters) {
		return super.addFeature(renv,filters);
	}

	@Override
	public void dispose() {
		super.dispose();
        LOG=null;
		contextReport=null;
		brirodexContext=null;
        reportType =null;
        contextBootTimestamp =0;
		subContextNumber =0;
	}
	// endregion

	// region * PRIVATE *

	private ContextReport createContextReport(String apiKey,long timestamp, long ctxBootTimestamp, int trigger, long subContextNumber){
		return new ContextReport(
				apiKey,
				reportType = ReportType.CONTEXT_DATA,
				brirodexContext.contextName,
				brirodexContext.mode,
				sessionId,
				brirodexContext.contextId,
				subContextNumber,
				trigger,
				timestamp,
				ctxBootTimestamp
		);
	}

	/**
	 * This is skipped when no context is set, as after endContext.
	 */
	private void handleSubContextReport(ReportManager reportManager, String apiKey, ReportType type, long timestamp, int sink, long subContextNumber) {
		if (brirodexContext == null)
			return;
		reportManager.onReport(
				new SubContextReport(
						apiKey,
						type,
						brirodexContext.contextName,
						brirodexContext.mode,
						sessionId,
						brirodexContext.contextId,
						subContextNumber,
						timestamp
				),
				sink
		);
	}
	// endregion

    public LogicAddEvent createAddEventLogic(String name) {
        return (LogicAddEvent)handle(new LogicAddEvent(name));
    }

	public LogicBoostMode createBoostModeLogic(String name,boolean isContinueContext) {
		return (LogicBoostMode)handle(new LogicBoostMode(name, isContinueContext));
	}

	public FilterEpsilon createEpsilonFeature(String name) {
		return (FilterEpsilon)handle(new FilterEpsilon(name));
	}

	public FilterSampleRate createSampleRateFeature(String name) {
		return (FilterSampleRate)handle(new FilterSampleRate(name));
	}

	public LogicUpdateCache createUpdateCacheLogic(String name) {
		return (LogicUpdateCache)handle(new LogicUpdateCache(name));
	}

	public BeforeEpsilon createBeforeEpsilon(String name) {
		return (BeforeEpsilon)handle(new BeforeEpsilon(name));
	}

	public BeforeSampleRate createBeforeSampleRate(String name) {
		return (BeforeSampleRate)handle(new BeforeSampleRate(name));
	}

    public SessionEventCounter createSessionEventCounter(String name) {
        return (SessionEventCounter)handle(new SessionEventCounter(name));
    }

	/**
	 * The flow is set before the feature is returned, since features read getFlow().config.
	 */
	private OnFeatureListener handle(OnFeatureListener handler){
		handler.setFlow(this);
		return handler;
	}

	public final BrirodexConfig config;

	public final ReportManager reportManager;

	public final String apiKey;

	public final String sessionId;

	public final boolean isExtraTest;

	public final boolean isReplayMode;

    // type of the last report created
    private ReportType reportType;

    private Logger LOG;

    // the current report ready to be filled
	private ContextReport contextReport;
	private BrirodexContext brirodexContext;
    private long contextBootTimestamp;
	private long subContextNumber;

}

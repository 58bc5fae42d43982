package com.brirodex.mobile.sdk.engine.features;

import com.brirodex.mobile.sdk.engine.listeners.OnBaseListener;
import com.brirodex.mobile.sdk.engine.listeners.OnBoostListener;
import com.brirodex.mobile.sdk.engine.listeners.OnFeatureListener;
import com.brirodex.mobile.sdk.engine.listeners.OnUpdateCacheListener;
import com.brirodex.mobile.sdk.events.UnEvent;
import com.brirodex.mobile.sdk.reports.ContextReport;
import com.brirodex.mobile.sdk.storage.BrirodexConfig;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Thins out {@link UnEvent}s per hash code: within each sample rate interval (in ms, taken from the config
 * for the event type) only the event farthest from the previously cached event is kept.
 * In boost mode the boost sample rate is used. A sample rate of 0 lets every event through.
 * <p>
 * The events still held when a context starts or ends are passed to the sink features.
 *
 * @see Flow
 */
public class FilterSampleRate extends OnFeatureListener implements OnBoostListener,OnUpdateCacheListener {
	/**
	 * This holds per-hash-code state. A bin exists only once addEvent has seen that hash code, and
	 * its currBinEvent is set in the same call, so it is never null.
	 */
	class Data{

		// current unEvent held back for this hash code
		UnEvent currBinEvent;

		// previous un event (which is responsible for calculating the distance
		// between it and the current un event (currBinEvent)
		UnEvent prevBinEvent;

		// the timestamp of the last un event let through
		long lastTimestamp;

		// the lastDistance (for saving or not saving the current un event);
		float lastDistance;

		Data() {
			currBinEvent = null;
			prevBinEvent = null;
			lastTimestamp = 0;
			lastDistance = 0;
		}
	}

	private boolean boostMode = false;
    /**
     * The TreeMap keeps bins ordered by hash code, so held events are flushed in ascending hash
     * code order.
     */
    private final Map<Integer,Data> bins = new TreeMap<>();

    FilterSampleRate(String name){
        super(name);
    }

    @Override
    public OnBaseListener addFeature(int renv, OnFeatureListener... features) {
        return super.addFeature(renv, features);
    }


	@Override
	public boolean newContext(ContextReport currReport) {
		addCached(currReport);
		reset();
		return true;
	}

	@Override
	public boolean endContext(ContextReport currReport) {
		addCached(currReport);
		reset();
		return true;
	}

    @Override
    public UnEvent addEvent(ContextReport currReport, UnEvent currBinEvent) {
		BrirodexConfig config = getFlow().config;

        long sampleRate = boostMode
                ? config.getBoostSampleRateMillis(currBinEvent.getType())
                : config.getSampleRateMillis(currBinEvent.getType());

        if (sampleRate == 0)
            return currBinEvent;

        Data data;
        int hashCode = currBinEvent.getHashCode();
        data = bins.get(hashCode);
        if (data == null) {
            data = new Data();
            bins.put(hashCode, data);
        }

        // first un event for this hash code
        if (data.currBinEvent == null) {
            data.currBinEvent = currBinEvent;
            data.lastTimestamp = currBinEvent.getTimestamp();
            return currBinEvent;
        }

        // we need a previous unEvent in order to calculate the current one distance
        float distance = data.prevBinEvent.distanceTo(currBinEvent);
        // Within sampleRate of lastTimestamp, the event farthest from prevBinEvent is held back,
        // and nothing passes on. A lastDistance of 0 means there is no candidate yet.
        if (currBinEvent.getTimestamp() - data.lastTimestamp  < sampleRate) {
            if (data.lastDistance == 0 || distance >= data.lastDistance) {
                updateData(currBinEvent, data, distance);
            }
            return null;
        }

        // it will need at least another bin un event in order to calculate the distance
        if (data.lastDistance == 0) {
            updateData(currBinEvent, data, distance);
            return null;
        }

        // it's time for saving the held one and keeping the current one
        UnEvent saved = data.currBinEvent;
        data.currBinEvent = currBinEvent;
        data.lastTimestamp = currBinEvent.getTimestamp();
        data.lastDistance = distance;
        return saved;
    }

    private void updateData(UnEvent currBinEvent, Data data, float distance) {
        data.currBinEvent = currBinEvent;
        data.lastDistance = distance;
    }

    @Override
    public void onUpdateCache(UnEvent unEvent) {
        int hashCode = unEvent.getHashCode();
        Data data = bins.get(hashCode);
        // Hash codes that have no bin yet are ignored.
        if (data == null)
            return;
        data.prevBinEvent = unEvent;
    }

    @Override
    public void dispose() {
        super.dispose();
        reset();
    }

	@Override
	public void enterBoostMode() {
		boostMode = true;
	}

	@Override
	public void exitBoostMode() {
		boostMode = false;
	}

	/**
	 * Held events would be lost when reset clears the bins, so they are first run through the
	 * stage 6 features. Each chain stops at the first null.
	 */
	private void addCached(ContextReport currReport) {
		if (currReport == null || featuresMap==null)
			return;
		List<OnFeatureListener> features = featuresMap.get(6);
		if(features==null) return;
		for(Map.Entry<Integer,Data> entry : bins.entrySet()) {
			UnEvent currBinEvent = entry.getValue().currBinEvent;
			for(int i=0;i<features.size();i++){
				currBinEvent=features.get(i).addEvent(currReport, currBinEvent);
				if(currBinEvent==null)
					break;
			}
		}
	}

    /**
     * This also drops boost mode, so every context start or end returns to the normal rate.
     */
    private void reset() {
        bins.clear();
		boostMode = false;
        if(getFlow().config.isShowDebug()) LOG.w("reset","cleared");
    }
}

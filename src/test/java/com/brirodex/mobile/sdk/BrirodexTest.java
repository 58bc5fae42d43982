/*
 * Exercises the analytics SDK under Robolectric's paused clock. init gives the SDK a listener that
 * stores each delivered batch. idle and advance pump every looper, so work hopping between the
 * main thread and the SDK's threads finishes. all flattens the batches in arrival order. Every
 * session checked here ends with report types 0 to 3, and rows reads the context report at index
 * 2. tearDown releases the SDK and lets two seconds pass, so leftover work runs before the next
 * test.
 */
package com.brirodex.mobile.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brirodex.mobile.sdk.model.EventType;
import com.brirodex.mobile.sdk.reports.ContextReport;
import com.brirodex.mobile.sdk.reports.Report;
import com.brirodex.mobile.sdk.storage.BrirodexConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BrirodexTest {

    /**
     * Holds one array per listener call, in arrival order.
     */
    private final List<Report[]> batches = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The config the game hands to the SDK. */
    private static BrirodexConfig gameConfig() {
        return com.sellerex.titan.BrirodexManager.getConfiguration();
    }

    private void init(BrirodexConfig config) {
        // Idles after init so startup work has run before the test's first call.
        Brirodex.init(app, reports -> batches.add(reports), "KEY", config);
        idle();
    }

    /** Runs every looper (main and the SDK's threads) until the messages hopping between them are done. */
    private static void idle() {
        // A pass can post work to a looper that was already idled in that same pass, so repeating
        // the pass lets such follow-up messages run; a chain longer than the passes stays pending.
        for (int i = 0; i < 6; i++)
            for (Looper looper : ShadowLooper.getAllLoopers())
                try {
                    shadowOf(looper).idle();
                } catch (IllegalStateException quit) {
                    // a looper the SDK has quit
                }
    }

    /** The SDK threads run freely on the paused clock: they are idled before it moves on. */
    private static void advance(long millis) {
        // Idling first runs work due at the current time before the clock jumps; idling afterwards
        // runs what fell due within the jump.
        idle();
        ShadowSystemClock.advanceBy(millis, TimeUnit.MILLISECONDS);
        idle();
    }

    /** A touch with pointers 0..n-1 at the given x,y pairs. */
    private static MotionEvent touch(int action, float... xy) {
        // An odd trailing value in xy is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        // Down and event times are 0, yet the rows below show 1000 and 1010, so row timestamps do
        // not come from the event.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The rows of a data report as "type@timestamp[first two values]". */
    private static List<String> rows(Report report) {
        List<String> rows = new ArrayList<>();
        // A row shorter than four entries prints fewer values, down to [] for a row of two.
        for (Object[] row : ((ContextReport) report).events)
            rows.add(row[0] + "@" + row[1] + Arrays.toString(Arrays.copyOfRange(row, 2, Math.min(row.length, 4))));
        return rows;
    }

    /** Every report the listener received, in order. */
    private Report[] all() {
        List<Report> all = new ArrayList<>();
        for (Report[] batch : batches)
            all.addAll(Arrays.asList(batch));
        return all.toArray(new Report[0]);
    }

    private static int[] types(Report... reports) {
        int[] types = new int[reports.length];
        for (int i = 0; i < reports.length; i++)
            types[i] = reports[i].reportType;
        return types;
    }

    @After
    public void tearDown() {
        Brirodex.release();
        // Lets work left over after release run so it does not spill into the next test.
        advance(2000);
    }

    @Test
    public void contextReportsHoldTheInputsThatPassTheFilters() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));    // its wake-up twin
        init(gameConfig());
        // With the game's config the init report is not delivered on init, unlike the capped
        // test's sendInitReportImmediately(true).
        assertEquals(0, batches.size());

        Brirodex.newCircularContext("battle", 1, 1);
        idle();
        float[][] readings = {{0, 0, 9.8f}, {0, 1, 9.8f}, {0, 2, 9.8f}, {0, 0, 9.81f}};
        int[] gaps = {0, 100, 100, 400};    // at 0, 100, 200 and 600 ms; sample rate 500 ms
        for (int i = 0; i < readings.length; i++) {
            advance(gaps[i]);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, readings[i]).build());
        }
        // Brings the clock to 1000 ms, the time of the touch rows: 0 + 100 + 100 + 400 from the
        // readings plus 400.
        advance(400);
        Brirodex.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        Brirodex.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 50, 50));
        Brirodex.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 12, 10, 50, 60));
        // Moves the clock to 1010 for the second move and the up events.
        advance(10);
        Brirodex.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 10, 50, 60));
        Brirodex.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 10, 50, 60));
        Brirodex.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20, 10));
        Brirodex.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        Brirodex.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        Brirodex.setKeyValue("level", "3");
        // The empty value is dropped, so only level reaches the report.
        Brirodex.setKeyValue("empty", "");
        idle();
        // Nothing is delivered while the context is open.
        assertEquals(0, batches.size());
        Brirodex.endContext();
        idle();
        // Ending the context unregisters every sensor listener.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        Report[] batch = all();
        assertArrayEquals(new int[]{0, 1, 2, 3}, types(batch));
        ContextReport data = (ContextReport) batch[2];
        assertEquals("battle", data.contextName);
        assertEquals(3, data.trigger);
        // The expected list is not in timestamp order. The move at 1010 yields a row only for
        // pointer 0, which went from (12,10) to (20,10), while pointer 1 stayed at (50,60). Of the
        // four readings only those at 0 and 200 are kept.
        assertEquals(Arrays.asList(
                "52@0[0.0, 0.0]",
                "100@1000[1]", "36@1000[10.0, 10.0]", "36@1000[50.0, 50.0]",   // touch: boost mode on
                "37@1000[12.0, 10.0]", "37@1000[50.0, 60.0]",
                "38@1010[50.0, 60.0]", "38@1010[20.0, 10.0]", "42@1010[]",
                "52@200[0.0, 2.0]",      // farthest of its interval; 9.81 is below epsilon
                "37@1010[20.0, 10.0]"), rows(data));
        assertEquals(1, data.keyValues.size());
        assertArrayEquals(new Object[]{"level", "3"}, data.keyValues.get(0));
    }

    @Test
    public void sessionCapEndsTheSessionWithFinalReports() {
        // Sets session capacity to 3; the init report goes out at once in its own batch.
        init(new BrirodexConfig.Builder().setSessionMaxCapacity(3).sendInitReportImmediately(true).build());
        assertArrayEquals(new int[]{0}, types(batches.get(0)));    // sent at once
        Brirodex.newCircularContext("battle", 1, 1);
        idle();
        assertEquals(1, batches.size());
        // Six events against a cap of 3; the data report below keeps only events 1 to 3.
        for (int i = 1; i <= 6; i++)
            Brirodex.onCustomEvent(i);
        idle();
        Brirodex.onCustomEvent(7);    // the manager sees the cap on its next message
        idle();
        // After the capped session ends, the new context and event 8 add no reports within the
        // next second, so the types stay 0 to 3.
        Brirodex.newCircularContext("next", 1, 1);
        Brirodex.onCustomEvent(8);
        advance(1000);

        Report[] all = all();
        assertArrayEquals(new int[]{0, 1, 2, 3}, types(all));
        // A session ended by the cap reports trigger -1, as the timed-out session below does.
        assertEquals(-1, ((ContextReport) all[2]).trigger);
        assertEquals(Arrays.asList("200@0[1]", "200@0[2]", "200@0[3]"), rows(all[2]));
    }

    @Test
    public void sessionTimeoutEndsTheSessionWithFinalReports() {
        init(gameConfig());
        Brirodex.newCircularContext("battle", 1, 1);
        Brirodex.onCustomEvent(1);
        // With the game's config nothing is sent one millisecond before 60 minutes; the final
        // millisecond ends the session.
        advance(TimeUnit.MINUTES.toMillis(60) - 1);
        assertEquals(0, batches.size());
        advance(1);

        Report[] all = all();
        assertArrayEquals(new int[]{0, 1, 2, 3}, types(all));
        assertEquals(-1, ((ContextReport) all[2]).trigger);
        assertEquals(Arrays.asList("200@0[1]"), rows(all[2]));
    }

    @Test
    public void boostModeLowersTheEpsilonUntilItsDurationPasses() {
        init(gameConfig());
        Brirodex.newCircularContext("battle", 1, 1);
        Brirodex.onLight(100);
        Brirodex.onLight(101);    // epsilon 2
        Brirodex.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        Brirodex.onLight(101);    // boost epsilon 0.5
        advance(1000);
        Brirodex.onLight(101.5f);
        Brirodex.endContext();
        idle();

        // The light reading 100 is kept, but 101 is dropped because its change of 1 is below
        // epsilon 2. The touch turns boost on (100@0[1]), and 101 is then kept against the boost
        // epsilon 0.5. After 1000 ms boost turns off (100@1000[0]), and 101.5, only 0.5 above the
        // last kept 101, is dropped under epsilon 2.
        assertEquals(Arrays.asList("56@0[100.0]", "100@0[1]", "36@0[10.0, 10.0]", "56@0[101.0]", "100@1000[0]"),
                rows(all()[2]));
    }

    @Test
    public void inputsOutsideAContextWhileStoppedOrEmptyAreDropped() {
        Brirodex.onCustomEvent(1);    // before init
        init(gameConfig());
        Brirodex.onCustomEvent(2);    // no context yet
        Brirodex.newCircularContext("battle", 1, 1);
        idle();
        Brirodex.onStop();
        Brirodex.onCustomEvent(3);
        Brirodex.setKeyValue("level", "");
        idle();
        Brirodex.onResume();
        Brirodex.onCustomEvent(4);
        Brirodex.endContext();
        idle();

        ContextReport data = (ContextReport) all()[2];
        // Only event 4, sent after onResume inside the context, survives, and the empty key value
        // set while stopped never reaches the report.
        assertEquals(Arrays.asList("200@0[4]"), rows(data));
        assertEquals(0, data.keyValues.size());
    }

    @Test
    public void configBuilderRejectsBadValues() {
        BrirodexConfig.Builder b = new BrirodexConfig.Builder();
        // Besides negative values, the builder rejects epsilon 1 for ON_MOVE, boost epsilon 1 for
        // ON_KEY_BACK, and rate 10 for ON_LIGHT and for boost ON_PRESSURE.
        assertThrows(RuntimeException.class, () -> b.setEpsilon(EventType.ON_ACCELEROMETER, -0.1f));
        assertThrows(RuntimeException.class, () -> b.setEpsilon(EventType.ON_MOVE, 1));
        assertThrows(RuntimeException.class, () -> b.setBoostEpsilon(EventType.ON_LIGHT, -1));
        assertThrows(RuntimeException.class, () -> b.setBoostEpsilon(EventType.ON_KEY_BACK, 1));
        assertThrows(RuntimeException.class, () -> b.setSampleRate(EventType.ON_MOVE, -1));
        assertThrows(RuntimeException.class, () -> b.setSampleRate(EventType.ON_LIGHT, 10));
        assertThrows(RuntimeException.class, () -> b.setBoostSampleRate(EventType.ON_GYROSCOPE, -1));
        assertThrows(RuntimeException.class, () -> b.setBoostSampleRate(EventType.ON_PRESSURE, 10));
        assertThrows(RuntimeException.class, () -> b.contextTrackAmount("battle", -1));
        // Only this case pins the exception down to IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> b.setThreadPriority(3));
    }
}

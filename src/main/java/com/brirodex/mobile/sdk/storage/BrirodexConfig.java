/*
 * Holds per-event tuning values for sensor collection: epsilon values, sampling periods, boosted
 * variants of both, session limits, per-context tracking limits and a thread priority. All of it
 * is filled through the nested Builder. Callers chain Builder setters, each of which validates its
 * input and stores it in a Builder field, then call build(). build() creates the config through
 * its package-private constructor and copies every Builder field across. Lookups such as
 * getEpsilon and getSampleRate switch on an EventType or SensorType and return 0 for a type with
 * no matching field, whereas the Builder setters throw for such types.
 */
package com.brirodex.mobile.sdk.storage;

import com.brirodex.mobile.sdk.model.EventType;
import com.brirodex.mobile.sdk.model.SensorType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The fields are package-private and no setters are shown, so values come from Builder.build(); a
 * directly constructed instance has null maps and arrays and zero numbers.
 */
public class BrirodexConfig {

  boolean showDebug;
  boolean sendInitReportImmediately;
  /**
   * Each row is a two-element {key, value} pair flattened from the Builder's key-value map; row
   * order follows HashMap iteration and is therefore unspecified.
   */
  String[][] keyValues;
  /**
   * This is the same array instance the caller handed to Builder.acceptableSensors, since neither
   * the Builder nor build() copies it, so later changes to that array show through
   * getAcceptableSensors; it is null when never set.
   */
  SensorType[] acceptableSensors;
  int circularCapacity;

  /**
   * Keyed by context string; durations arrive already converted to milliseconds by the Builder.
   */
  Map<String, Long> contextTrackDuration;
  /**
   * Only non-negative amounts reach this map because the Builder rejects negatives, which is what
   * lets getContextTrackAmount use -1 as its not-set marker.
   */
  Map<String, Integer> contextTrackAmount;

  boolean extraTestMode;
  long sessionTimeoutDurationMillis;
  long sessionMaxCapacity;
  long boostModeDurationMillis;
  /**
   * Read through getEpsilon; the Builder lets only non-negative values in, and 0 is the default
   * for each.
   */
  float epsilonBattery;
  float epsilonOrientation;
  float epsilonAccelerometer;
  float epsilonMagneticField;
  float epsilonGyroscope;
  float epsilonProximity;
  float epsilonLight;
  float epsilonPressure;
  float epsilonAmbientTemperature;
  float epsilonStepDetector;
  float epsilonGeomagneticRotationVector;
  /**
   * Sampling periods are kept in milliseconds; getSampleRate scales them to microseconds and
   * getSampleRateMillis returns them as stored. There is no period field for battery, proximity,
   * light, pressure, temperature or step types, so those read 0.
   */
  int sampleRateMoveMillis;
  int sampleRateOrientationMillis;
  int sampleRateAccelerometerMillis;
  int sampleRateMagneticFieldMillis;
  int sampleRateGyroscopeMillis;
  int sampleRateGeomagneticRotationVectorMillis;
  /**
   * When built through the Builder this is one of Thread.MIN_PRIORITY, NORM_PRIORITY or
   * MAX_PRIORITY, defaulting to MAX_PRIORITY.
   */
  int threadPriority;

  /**
   * Boost counterparts of the epsilon and sample-rate fields above, read through getBoostEpsilon
   * and getBoostSampleRateMillis; the boost periods are long here although the Builder setter
   * takes an int.
   */
  float boostEpsilonBattery;
  float boostEpsilonOrientation;
  float boostEpsilonAccelerometer;
  float boostEpsilonMagneticField;
  float boostEpsilonGyroscope;
  float boostEpsilonProximity;
  float boostEpsilonLight;
  float boostEpsilonPressure;
  float boostEpsilonAmbientTemperature;
  float boostEpsilonStepDetector;
  float boostEpsilonGeomagneticRotationVector;
  long boostSampleRateMoveMillis;
  long boostSampleRateOrientationMillis;
  long boostSampleRateAccelerometerMillis;
  long boostSampleRateMagneticFieldMillis;
  long boostSampleRateGyroscopeMillis;
  long boostSampleRateGeomagneticRotationVectorMillis;



  public boolean getExtraTestMode() { return extraTestMode; }

  public long getSessionMaxCapacity() { return sessionMaxCapacity; }

  public long getSessionTimeoutDurationMillis() { return sessionTimeoutDurationMillis; }

  public long getBoostModeDurationMillis() {
    return boostModeDurationMillis;
  }

  /**
   * Covers the same eleven event types as getEpsilon but reads the boost fields; any other type,
   * such as ON_MOVE, falls through the switch to 0, and a null type throws NullPointerException at
   * the switch.
   */
  public float getBoostEpsilon(EventType type){
    switch (type){
      case ON_BATTERY_CHANGE: return boostEpsilonBattery;
      case ON_ORIENTATION_CHANGE: return boostEpsilonOrientation;
      case ON_ACCELEROMETER: return boostEpsilonAccelerometer;
      case ON_MAGNETIC_FIELD: return boostEpsilonMagneticField;
      case ON_GYROSCOPE: return boostEpsilonGyroscope;
      case ON_PROXIMITY: return boostEpsilonProximity;
      case ON_LIGHT: return boostEpsilonLight;
      case ON_PRESSURE: return boostEpsilonPressure;
      case ON_AMBIENT_TEMPERATURE: return boostEpsilonAmbientTemperature;
      case ON_STEP_DETECTOR: return boostEpsilonStepDetector;
      case ON_GEOMAGNETIC_ROTATION_VECTOR: return boostEpsilonGeomagneticRotationVector;
    }
    return 0;
  }

  /**
   * Only ON_MOVE and five sensor event types have boost periods; every other type returns 0, which
   * looks the same as an unset period because the Builder default is also 0.
   */
  public long getBoostSampleRateMillis(EventType type){
    switch (type){
      case ON_MOVE: return boostSampleRateMoveMillis;
      case ON_ORIENTATION_CHANGE: return boostSampleRateOrientationMillis;
      case ON_ACCELEROMETER: return boostSampleRateAccelerometerMillis;
      case ON_MAGNETIC_FIELD: return boostSampleRateMagneticFieldMillis;
      case ON_GYROSCOPE: return boostSampleRateGyroscopeMillis;
      case ON_GEOMAGNETIC_ROTATION_VECTOR: return boostSampleRateGeomagneticRotationVectorMillis;
    }
    return 0;
  }

  /**
   * Handles exactly the type list that the Builder's setEpsilon accepts, so every type that can be
   * set can be read back; unsupported types return 0 instead of throwing.
   */
  public float getEpsilon(EventType type) {

    switch (type){
      case ON_BATTERY_CHANGE: return epsilonBattery;
      case ON_ORIENTATION_CHANGE: return epsilonOrientation;
      case ON_ACCELEROMETER: return epsilonAccelerometer;
      case ON_MAGNETIC_FIELD: return epsilonMagneticField;
      case ON_GYROSCOPE: return epsilonGyroscope;
      case ON_PROXIMITY: return epsilonProximity;
      case ON_LIGHT: return epsilonLight;
      case ON_PRESSURE: return epsilonPressure;
      case ON_AMBIENT_TEMPERATURE: return epsilonAmbientTemperature;
      case ON_STEP_DETECTOR: return epsilonStepDetector;
      case ON_GEOMAGNETIC_ROTATION_VECTOR: return epsilonGeomagneticRotationVector;
    }
    return 0;
  }

  // Sample rate in microseconds
  public int getSampleRate(EventType type){
    // Converts the stored milliseconds by multiplying by 1000 in int arithmetic, so 20 ms becomes
    // 20000; the product fits in an int only while the stored value is at most 2,147,483 ms. Types
    // without a period, for example ON_LIGHT, return 0.
    switch (type){
      case ON_MOVE: return sampleRateMoveMillis * 1000;
      case ON_ORIENTATION_CHANGE: return sampleRateOrientationMillis * 1000;
      case ON_ACCELEROMETER: return sampleRateAccelerometerMillis * 1000;
      case ON_MAGNETIC_FIELD: return sampleRateMagneticFieldMillis * 1000;
      case ON_GYROSCOPE: return sampleRateGyroscopeMillis * 1000;
      case ON_GEOMAGNETIC_ROTATION_VECTOR: return sampleRateGeomagneticRotationVectorMillis * 1000;
    }
    return 0;
  }

  // Sample rate in microseconds
  public int getSampleRate(SensorType type){
    // SensorType counterpart of the method above: the five sensor constants map to the same fields
    // as their EventType twins, the ON_MOVE period has no SensorType entry, and any other
    // SensorType returns 0.
    switch (type){
      case TYPE_ORIENTATION_CHANGE: return sampleRateOrientationMillis * 1000;
      case TYPE_ACCELEROMETER: return sampleRateAccelerometerMillis * 1000;
      case TYPE_MAGNETIC_FIELD: return sampleRateMagneticFieldMillis * 1000;
      case TYPE_GYROSCOPE: return sampleRateGyroscopeMillis * 1000;
      case TYPE_GEOMAGNETIC_ROTATION_VECTOR: return sampleRateGeomagneticRotationVectorMillis * 1000;
    }
    return 0;
  }

  /**
   * Returns the stored period unscaled, so a 20 ms setting gives 20 here while getSampleRate gives
   * 20000; callers must not mix the two units.
   */
  public int getSampleRateMillis(EventType type){
    switch (type){
      case ON_MOVE: return sampleRateMoveMillis;
      case ON_ORIENTATION_CHANGE: return sampleRateOrientationMillis;
      case ON_ACCELEROMETER: return sampleRateAccelerometerMillis;
      case ON_MAGNETIC_FIELD: return sampleRateMagneticFieldMillis;
      case ON_GYROSCOPE: return sampleRateGyroscopeMillis;
      case ON_GEOMAGNETIC_ROTATION_VECTOR: return sampleRateGeomagneticRotationVectorMillis;
    }
    return 0;
  }

  /**
   * Package-private, so code outside this package gets instances only from Builder.build().
   */
  BrirodexConfig(){}

  public boolean isShowDebug() {
    return showDebug;
  }

  public boolean isSendInitReportImmediately() {
    return sendInitReportImmediately;
  }

  /**
   * Returns the internal array itself, not a copy.
   */
  public SensorType[] getAcceptableSensors() {
    return acceptableSensors;
  }

  public int getCircularCapacity() {
    return circularCapacity;
  }

  /**
   * An absent context yields 0, the same value as a context explicitly set to a zero duration, so
   * callers cannot tell the two apart from this result alone.
   */
  public long getContextTrackDuration(String contextString) {
    if (contextTrackDuration.containsKey(contextString)) {
      return contextTrackDuration.get(contextString);
    } else {
      return 0;
    }
  }

  /**
   * Returns -1 for an unknown context; because the Builder refuses negative amounts, -1 can only
   * mean not configured, while 0 is a real configured amount.
   */
  public int getContextTrackAmount(String contextString) {
    if (contextTrackAmount.containsKey(contextString)) {
      return contextTrackAmount.get(contextString);
    } else {
      return -1;
    }
  }

  public int getThreadPriority() {
    return threadPriority;
  }



  public static class Builder {

    /**
     * Builder state mirrors the config fields one to one; numeric fields without an initializer
     * start at 0, and acceptableSensors starts null.
     */
    private boolean ShowDebug = false;
    private boolean sendInitReportImmediately = false;
    /**
     * A later keyValue call with the same key replaces the earlier value, so each key appears at
     * most once in the built keyValues.
     */
    private final Map<String, String> keyValueMap = new HashMap<>();
    private SensorType[] acceptableSensors;
    private int circularCapacity;
    private final Map<String, Long> contextTrackDuration = new HashMap<>();
    private final Map<String, Integer> contextTrackAmount = new HashMap<>();

    private boolean extraTestMode = false;
    private long sessionTimeoutDurationMillis = 0;
    private long sessionMaxCapacity = 0;
    /**
     * This 1000 ms default applies unless setBoostModeDurationMillis is called.
     */
    private long boostModeDurationMillis =  1 * 1000; // 1 s

    private float epsilonBattery = 0;
    private float epsilonOrientation = 0;
    private float epsilonAccelerometer = 0;
    private float epsilonMagneticField = 0;
    private float epsilonGyroscope = 0;
    private float epsilonProximity = 0;
    private float epsilonLight = 0;
    private float epsilonPressure = 0;
    private float epsilonAmbientTemperature = 0;
    private float epsilonStepDetector = 0;
    private float epsilonGeomagneticRotationVector = 0;
    private int sampleRateMoveMillis;
    private int sampleRateOrientationMillis;
    private int sampleRateAccelerometerMillis;
    private int sampleRateMagneticFieldMillis;
    private int sampleRateGyroscopeMillis;
    private int sampleRateGeomagneticRotationVectorMillis;
    /**
     * MAX_PRIORITY is 10, the highest value Thread allows.
     */
    private int threadPriority = Thread.MAX_PRIORITY;


    private float boostEpsilonBattery;
    private float boostEpsilonOrientation;
    private float boostEpsilonAccelerometer;
    private float boostEpsilonMagneticField;
    private float boostEpsilonGyroscope;
    private float boostEpsilonProximity;
    private float boostEpsilonLight;
    private float boostEpsilonPressure;
    private float boostEpsilonAmbientTemperature;
    private float boostEpsilonStepDetector;
    private float boostEpsilonGeomagneticRotationVector;
    private long boostSampleRateMoveMillis;
    private long boostSampleRateOrientationMillis;
    private long boostSampleRateAccelerometerMillis;
    private long boostSampleRateMagneticFieldMillis;
    private long boostSampleRateGyroscopeMillis;
    private long boostSampleRateGeomagneticRotationVectorMillis;


    /**
     * Can be called more than once, and each call makes a new config. The two context maps get
     * fresh HashMap copies, so later contextTrack calls on this Builder do not reach configs
     * already built, but acceptableSensors is passed on by reference.
     */
    public BrirodexConfig build() {
      BrirodexConfig brirodexConfig = new BrirodexConfig();
      brirodexConfig.showDebug = ShowDebug;

      brirodexConfig.acceptableSensors = acceptableSensors;
      brirodexConfig.sendInitReportImmediately = sendInitReportImmediately;
      brirodexConfig.circularCapacity = circularCapacity;

      brirodexConfig.contextTrackDuration = new HashMap<>(contextTrackDuration);
      brirodexConfig.contextTrackAmount = new HashMap<>(contextTrackAmount);

      // Flattens the map into rows of {key, value}: two keyValue entries give a 2x2 array, and
      // with no keyValue calls the result is an empty array rather than null.
      String[][] kvs = new String[keyValueMap.size()][2];
      int i = 0;
      for (Map.Entry<String, String> entry: keyValueMap.entrySet()){
        kvs[i] = new String[] {entry.getKey(), entry.getValue()};
        ++i;
      }
      brirodexConfig.keyValues = kvs;

      brirodexConfig.sessionTimeoutDurationMillis = sessionTimeoutDurationMillis;
      brirodexConfig.sessionMaxCapacity = sessionMaxCapacity;

      brirodexConfig.boostModeDurationMillis = boostModeDurationMillis;
      brirodexConfig.epsilonBattery = epsilonBattery;
      brirodexConfig.epsilonOrientation = epsilonOrientation;
      brirodexConfig.epsilonAccelerometer = epsilonAccelerometer;
      brirodexConfig.epsilonMagneticField = epsilonMagneticField;
      brirodexConfig.epsilonGyroscope = epsilonGyroscope;
      brirodexConfig.epsilonProximity = epsilonProximity;
      brirodexConfig.epsilonLight = epsilonLight;
      brirodexConfig.epsilonPressure = epsilonPressure;
      brirodexConfig.epsilonAmbientTemperature = epsilonAmbientTemperature;
      brirodexConfig.epsilonStepDetector = epsilonStepDetector;
      brirodexConfig.epsilonGeomagneticRotationVector = epsilonGeomagneticRotationVector;

      brirodexConfig.sampleRateMoveMillis = sampleRateMoveMillis;
      brirodexConfig.sampleRateOrientationMillis = sampleRateOrientationMillis;
      brirodexConfig.sampleRateAccelerometerMillis = sampleRateAccelerometerMillis;
      brirodexConfig.sampleRateMagneticFieldMillis = sampleRateMagneticFieldMillis;
      brirodexConfig.sampleRateGyroscopeMillis = sampleRateGyroscopeMillis;
      brirodexConfig.sampleRateGeomagneticRotationVectorMillis = sampleRateGeomagneticRotationVectorMillis;


      brirodexConfig.extraTestMode = extraTestMode;
      brirodexConfig.boostEpsilonBattery = boostEpsilonBattery;
      brirodexConfig.boostEpsilonOrientation = boostEpsilonOrientation;
      brirodexConfig.boostEpsilonAccelerometer = boostEpsilonAccelerometer;
      brirodexConfig.boostEpsilonMagneticField = boostEpsilonMagneticField;
      brirodexConfig.boostEpsilonGyroscope = boostEpsilonGyroscope;
      brirodexConfig.boostEpsilonProximity = boostEpsilonProximity;
      brirodexConfig.boostEpsilonLight = boostEpsilonLight;
      brirodexConfig.boostEpsilonPressure = boostEpsilonPressure;
      brirodexConfig.boostEpsilonAmbientTemperature = boostEpsilonAmbientTemperature;
      brirodexConfig.boostEpsilonStepDetector = boostEpsilonStepDetector;
      brirodexConfig.boostEpsilonGeomagneticRotationVector = boostEpsilonGeomagneticRotationVector;
      brirodexConfig.boostSampleRateMoveMillis = boostSampleRateMoveMillis;
      brirodexConfig.boostSampleRateOrientationMillis = boostSampleRateOrientationMillis;
      brirodexConfig.boostSampleRateAccelerometerMillis = boostSampleRateAccelerometerMillis;
      brirodexConfig.boostSampleRateMagneticFieldMillis = boostSampleRateMagneticFieldMillis;
      brirodexConfig.boostSampleRateGyroscopeMillis = boostSampleRateGyroscopeMillis;
      brirodexConfig.boostSampleRateGeomagneticRotationVectorMillis = boostSampleRateGeomagneticRotationVectorMillis;

      brirodexConfig.threadPriority = threadPriority;

      return brirodexConfig;
    }

    /**
     * Accepts exactly the three Thread constants 1, 5 and 10; a value such as 7 lies in Thread's
     * legal range but still throws IllegalArgumentException here and leaves the previous priority
     * in place.
     */
    public Builder setThreadPriority(int priority){
      if (priority != Thread.MIN_PRIORITY
          && priority != Thread.NORM_PRIORITY
          && priority != Thread.MAX_PRIORITY) {
        throw new IllegalArgumentException("Illegal thread priority value!");
      }

      threadPriority = priority;
      return this;
    }

    /**
     * Sets the extra test mode.
     *
     * @param extraTestMode set the extra test mode on
     * @return builder
     */
    public Builder setExtraTestMode(boolean extraTestMode) {
      this.extraTestMode = extraTestMode;
      return this;
    }

    /**
     * The max session time period duration.
     *
     * @param duration
     * @param timeUnit
     * @return builder
     */
    public Builder setSessionTimeoutDuration(long duration, TimeUnit timeUnit){
      // TimeUnit.toMillis does the conversion, so (5, MINUTES) stores 300000; a product too large
      // for a long saturates at Long.MAX_VALUE instead of wrapping, and a null timeUnit throws
      // NullPointerException.
      this.sessionTimeoutDurationMillis = timeUnit.toMillis(duration);
      return this;
    }

    /**
     * The max number for the capacity of the session.
     *
     * @param sessionMaxCapacity
     * @return builder
     */
    public Builder setSessionMaxCapacity(long sessionMaxCapacity) {
      // There is no range check, so zero or negative values are stored as given; the default is 0.
      this.sessionMaxCapacity = sessionMaxCapacity;
      return this;
    }

    /**
     * Boost mode duration in milliseconds.
     *
     * @param boostModeDurationMillis default 1000 = 1 s
     * @return builder
     */
    public Builder setBoostModeDurationMillis(long boostModeDurationMillis){
      // Stored as given with no check, so negative values are accepted too.
      this.boostModeDurationMillis = boostModeDurationMillis;
      return this;
    }

    public Builder setBoostSampleRate(EventType type, int boostSampleRateMillis){
      // This check runs before the type switch, so a negative value for an unsupported type
      // reports the illegal-value message rather than the unsupported-type one; zero is allowed
      // and equals the unset default.
      if (boostSampleRateMillis < 0)
        throw new RuntimeException("BrirodexConfig.Builder -> setBoostSampleRate() : illegal value!");

      // Accepts the same six types that getBoostSampleRateMillis reads; any other type throws, so
      // the Builder never quietly drops a value.
      switch (type){

        case ON_MOVE:
          boostSampleRateMoveMillis = boostSampleRateMillis;
          break;
        case ON_ORIENTATION_CHANGE:
          boostSampleRateOrientationMillis = boostSampleRateMillis;
          break;
        case ON_ACCELEROMETER:
          boostSampleRateAccelerometerMillis = boostSampleRateMillis;
          break;
        case ON_MAGNETIC_FIELD:
          boostSampleRateMagneticFieldMillis = boostSampleRateMillis;
          break;
        case ON_GYROSCOPE:
          boostSampleRateGyroscopeMillis = boostSampleRateMillis;
          break;
        case ON_GEOMAGNETIC_ROTATION_VECTOR:
          boostSampleRateGeomagneticRotationVectorMillis = boostSampleRateMillis;
          break;

        default:
          throw new RuntimeException("BrirodexConfig.Builder -> setBoostSampleRate() : type not supported!");
      }
      return this;
    }

    public Builder setBoostEpsilon(EventType type, float epsilon){
      // Same order as setBoostSampleRate: a negative epsilon throws before the type is checked.
      if (epsilon < 0)
        throw new RuntimeException("BrirodexConfig.Builder -> setBoostEpsilon() : value can't be negative number!");

      // Exactly the eleven types read by getBoostEpsilon are accepted; any other type, ON_MOVE
      // included, throws.
      switch (type){

        case ON_BATTERY_CHANGE:
          boostEpsilonBattery = epsilon;
          break;
        case ON_ORIENTATION_CHANGE:
          boostEpsilonOrientation = epsilon;
          break;
        case ON_ACCELEROMETER:
          boostEpsilonAccelerometer = epsilon;
          break;
        case ON_MAGNETIC_FIELD:
          boostEpsilonMagneticField = epsilon;
          break;
        case ON_GYROSCOPE:
          boostEpsilonGyroscope = epsilon;
          break;
        case ON_PROXIMITY:
          boostEpsilonProximity = epsilon;
          break;
        case ON_LIGHT:
          boostEpsilonLight = epsilon;
          break;
        case ON_PRESSURE:
          boostEpsilonPressure = epsilon;
          break;
        case ON_AMBIENT_TEMPERATURE:
          boostEpsilonAmbientTemperature = epsilon;
          break;
        case ON_STEP_DETECTOR:
          boostEpsilonStepDetector = epsilon;
          break;
        case ON_GEOMAGNETIC_ROTATION_VECTOR:
          boostEpsilonGeomagneticRotationVector = epsilon;
          break;

        default:
          throw new RuntimeException("BrirodexConfig.Builder -> setBoostEpsilon() : type not supported!");
      }

      return this;
    }

    public Builder setEpsilon(EventType type, float epsilon){
      // A negative epsilon throws before the type switch; zero passes and equals the default.
      if (epsilon < 0)
        throw new RuntimeException("BrirodexConfig.Builder -> setEpsilon() : value can't be negative number!");

      // Mirrors getEpsilon's type list, so a type outside it, such as ON_MOVE, throws here rather
      // than being stored where no getter would read it.
      switch (type){

        case ON_BATTERY_CHANGE:
          epsilonBattery = epsilon;
          break;
        case ON_ORIENTATION_CHANGE:
          epsilonOrientation = epsilon;
          break;
        case ON_ACCELEROMETER:
          epsilonAccelerometer = epsilon;
          break;
        case ON_MAGNETIC_FIELD:
          epsilonMagneticField = epsilon;
          break;
        case ON_GYROSCOPE:
          epsilonGyroscope = epsilon;
          break;
        case ON_PROXIMITY:
          epsilonProximity = epsilon;
          break;
        case ON_LIGHT:
          epsilonLight = epsilon;
          break;
        case ON_PRESSURE:
          epsilonPressure = epsilon;
          break;
        case ON_AMBIENT_TEMPERATURE:
          epsilonAmbientTemperature = epsilon;
          break;
        case ON_STEP_DETECTOR:
          epsilonStepDetector = epsilon;
          break;
        case ON_GEOMAGNETIC_ROTATION_VECTOR:
          epsilonGeomagneticRotationVector = epsilon;
          break;

        default:
         throw new RuntimeException("BrirodexConfig.Builder -> setEpsilon() : type not supported!");
      }

      return this;
    }

    public Builder setSampleRate(EventType type, int sampleRateMillis){
      // Takes milliseconds, which the config later exposes both as given and multiplied by 1000;
      // zero is accepted and is also the default.
      if (sampleRateMillis < 0)
        throw new RuntimeException("BrirodexConfig.Builder -> setSampleRate() : illegal value!");

      // Accepts the six types that getSampleRate and getSampleRateMillis read for EventType; all
      // others throw.
      switch (type){
        case ON_MOVE:
          sampleRateMoveMillis = sampleRateMillis;
          break;
        case ON_ORIENTATION_CHANGE:
          sampleRateOrientationMillis = sampleRateMillis;
          break;
        case ON_ACCELEROMETER:
          sampleRateAccelerometerMillis = sampleRateMillis;
          break;
        case ON_MAGNETIC_FIELD:
          sampleRateMagneticFieldMillis = sampleRateMillis;
          break;
        case ON_GYROSCOPE:
          sampleRateGyroscopeMillis = sampleRateMillis;
          break;
        case ON_GEOMAGNETIC_ROTATION_VECTOR:
          sampleRateGeomagneticRotationVectorMillis = sampleRateMillis;
          break;

        default:
          throw new RuntimeException("BrirodexConfig.Builder -> setSampleRate() : type not supported!");
      }
      return this;
    }

    public Builder keyValue(String key, String value) {
      // There is no null check here; HashMap accepts a null key or value, and build() copies
      // either into keyValues as is.
      keyValueMap.put(key, value);
      return this;
    }

    /**
     * Set the circular capacity for Brirodex
     *
     * @param circularCapacity
     * @return builder
     */
    public Builder circularCapacity(int circularCapacity) {
      // Stored with no range check; the Builder default is 0.
      this.circularCapacity = circularCapacity;
      return this;
    }

    /**
     * Sets the tracking duration for a specific context.
     *
     * @param contextString  the context
     * @param duration  the duration
     * @param timeUnit  the timeUnit
     * @return  builder
     */
    public Builder contextTrackDuration(String contextString,
        long duration, TimeUnit timeUnit) {
      // Converts to milliseconds at once, so (2, SECONDS) stores 2000; calling again for the same
      // context replaces its earlier duration, and negative durations are not rejected.
      contextTrackDuration.put(contextString, timeUnit.toMillis(duration));
      return this;
    }

    /**
     * Sets the tracking amount for a specific context.
     *
     * @param contextString  the context
     * @param amount  the amount
     * @return builder
     */
    public Builder contextTrackAmount(String contextString, int amount) {
      // Zero passes this check and only negative amounts throw, which keeps -1 free for
      // getContextTrackAmount's not-configured result.
      if (amount < 0)
        throw new RuntimeException("BrirodexConfig.Builder -> contextTrackAmount() : amount must be a positive number!");

      contextTrackAmount.put(contextString, amount);
      return this;
    }

    /**
     * If <code>true</code>, send the init report immediately.
     *
     * @param sendInitReportImmediately
     * @return builder
     */
    public Builder sendInitReportImmediately(boolean sendInitReportImmediately){
      this.sendInitReportImmediately = sendInitReportImmediately;
      return this;
    }

    /**
     * Set the debug log.
     *
     * @param showDebug set the debug log on
     * @return builder
     */
    public Builder showDebug(boolean showDebug) {
      // The Builder field is spelled ShowDebug with a capital S; build() copies it into the
      // config's showDebug.
      this.ShowDebug = showDebug;
      return this;
    }

    /**
     * Set the array of the acceptable
     * sensors that can be used by the SDK.
     *
     * @param acceptableSensors
     * @return builder
     */
    public Builder acceptableSensors(SensorType[] acceptableSensors){
      // Keeps the caller's array reference, and build() hands that same reference to the config.
      this.acceptableSensors = acceptableSensors;
      return this;
    }
  }



}

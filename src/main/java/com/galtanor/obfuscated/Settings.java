/*
 * Keeps a large set of named, typed configuration values, each wrapped in a Setting that carries
 * its JSON key, default and value class, and serves them to other code through the settings
 * interfaces the class implements, partly under other names. Reflection over the class's own
 * Setting fields drives JSON reading and writing, merging, overwriting, copying, equality and
 * hashing, so a new Boolean, Integer, Double or Long setting joins all of these once declared,
 * while enum and composite types also need branches in the read and write dispatch. write emits
 * objectId and objectVersion and then each explicitly set setting, or every one with writeAll;
 * read walks one JSON object, routing each key to its Setting, to the two identity fields or to
 * legacy keys. Legacy keys that depend on the file's version are accepted only after objectVersion
 * has been read, so key order in the input matters.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLJsonProcessingException;
import com.galtanor.slutilities.type.Version;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * One instance serves all twelve interfaces, so a value stored through any interface's setter is
 * the value every other interface's getter returns; several interface methods near the end return
 * another setting under a different name rather than a setting of their own.
 */
public class Settings implements GeneralSettings, StepSettings, RadioSettings, WifiSettings, HeadingSettings, BackgroundSettings, NavFilterSettings,
    ReinitSettings, SmootherSettings, PressureSettings, BleSettings, IosSettings {
  /**
   * Stamped as objectVersion by every write; read never compares a file's version against it, only
   * against the two gate versions below.
   */
  public static final Version CURRENT_VERSION = new Version("3.1.0");
  /**
   * readLegacySetting accepts the boolean keys useRelativeWifi and useRelativeRadio only when an
   * objectVersion that isCompatibleWith this value has already been read; otherwise it returns
   * false and read skips those keys.
   */
  private static final Version RELATIVE_WIFI_VERSION = new Version("3.0.1");
  /**
   * Gates the legacy radioResidualMethod key in the same way; this is the key
   * writeRadioResidualSetting emits, and it holds the same version string as CURRENT_VERSION,
   * which write stamps on its output.
   */
  private static final Version RADIO_RESIDUAL_VERSION = new Version("3.1.0");

  /**
   * Set only when read meets an objectId key; write emits a fixed literal identifier instead of
   * this field, and mergeFrom, overwriteFrom, copy, equals, hashCode and toString all leave it out
   * because they handle only Setting fields.
   */
  private String objectId = null;
  /**
   * Null until read meets an objectVersion key; the three version-gated legacy keys in
   * readLegacySetting test it, so while it is null they return false and read skips their values.
   * No method resets it, so a second read on the same instance starts with the version the first
   * one left.
   */
  private Version objectVersion = null;

  /**
   * Each Setting gets its JSON key, its default, the class that picks the reader and writer
   * branch, and SettingTag markers that no code in this class consults. findSetting matches the
   * key string, not the Java field name, so renaming the field keeps the file format while editing
   * the key changes it.
   */
  private final Setting<Boolean> enableWifi = new Setting<>("enableWifi", true, Boolean.class, SettingTag.ANDROID);
  private final Setting<Boolean> enableBluetooth = new Setting<>("enableBluetooth", true, Boolean.class, SettingTag.ANDROID);
  /**
   * Enum-typed settings travel in JSON as each constant's parsing name, so every enum type
   * declared here needs a matching branch in both getEnumParsingName and readEnumSetting.
   */
  private final Setting<StepUpdaterMethod> stepUpdaterMethod = new Setting<>
      ("stepUpdaterMethod", StepUpdaterMethod.HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END_LINK_TYPE, StepUpdaterMethod.class, SettingTag.ANDROID, SettingTag.IOS);
  private final Setting<StepSimulatorMethod> stepSimulatorMethod = new Setting<>
      ("stepSimulatorMethod", StepSimulatorMethod.HEADING_AND_JUMP_DEPENDENT_SIM_STICK_TO_DEAD_ENDS, StepSimulatorMethod.class, SettingTag.ANDROID);
  /**
   * Neither an enum nor a boxed scalar, so it is handled by the branches keyed on the name
   * radioEnableState in writeSettingField and readSetting; the default turns the Wi-Fi, Bluetooth
   * and beacon states all ON.
   */
  private final Setting<RadioEnableState> radioEnableState = new Setting<RadioEnableState>
      ("radioEnableState", new RadioEnableState(RadioEnableState.WifiState.ON, RadioEnableState.BluetoothState.ON, RadioEnableState.BeaconState.ON), RadioEnableState.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Integer> bluetoothScanInterval = new Setting<>("bluetoothScanInterval", 1300, Integer.class, SettingTag.ANDROID, SettingTag.RADIO);

  private final Setting<Boolean> useHeading = new Setting<>("useHeading", true, Boolean.class, SettingTag.ANDROID, SettingTag.FREQUENT);
  private final Setting<HeadingMethod> headingMethod = new Setting<>("headingMethod", HeadingMethod.TIME_AND_MEASUREMENT_UPDATE, HeadingMethod.class, SettingTag.ANDROID, SettingTag.HEADING);
  private final Setting<Boolean> useStepDetect = new Setting<>("useStepDetect", true, Boolean.class, SettingTag.ANDROID, SettingTag.HEADING);
  /**
   * Separate residual methods per platform, both defaulting to RELATIVE; the legacy keys
   * useRelativeRadio (iOS), useRelativeWifi (Android) and radioResidualMethod (both) also write
   * into them, and writeRadioResidualSetting derives two extra output keys from the iOS one.
   */
  private final Setting<RadioResidualMethod> radioResidualMethodIos = new Setting<>("radioResidualMethod_ios", RadioResidualMethod.RELATIVE, RadioResidualMethod.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<RadioResidualMethod> radioResidualMethodAndroid = new Setting<>("radioResidualMethod_android", RadioResidualMethod.RELATIVE, RadioResidualMethod.class, SettingTag.ANDROID, SettingTag.RADIO);

  private final Setting<Boolean> logToDB = new Setting<>("logToDB", true, Boolean.class, SettingTag.ANDROID);
  private final Setting<Boolean> forceDBUploads = new Setting<>("forceDBUploads", false, Boolean.class, SettingTag.ANDROID);
  private final Setting<Boolean> useWifiModeScanOnly = new Setting<>("useWifiModeScanOnly", false, Boolean.class, SettingTag.ANDROID);
  private final Setting<Boolean> pressureEnabledMap = new Setting<>("pressureEnabledMap", false, Boolean.class, SettingTag.EXPERIMENTAL);
  private final Setting<Integer> navFilterSize = new Setting<>("navFilterSize", 200, Integer.class, SettingTag.ANDROID);

  private final Setting<Double> headingDiffFactor = new Setting<>("headingDiffFactor", 1.0, Double.class, SettingTag.ANDROID, SettingTag.IOS, SettingTag.HEADING);
  private final Setting<Double> headingDiffTerm = new Setting<>("headingDiffTerm", 0.2, Double.class, SettingTag.ANDROID, SettingTag.IOS, SettingTag.HEADING);
  private final Setting<Double> headingDiffExpFactor = new Setting<>("headingDiffExpFactor", 1.0, Double.class, SettingTag.ANDROID, SettingTag.IOS, SettingTag.HEADING);

  private final Setting<Integer> resampleInterval = new Setting<>("resampleInterval", 5, Integer.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.HEADING);
  private final Setting<Double> stepLengthStdDev = new Setting<>("stepLengthStdDev", 0.7, Double.class, SettingTag.ANDROID, SettingTag.FREQUENT, SettingTag.IOS);
  private final Setting<Double> headingStdDev = new Setting<>("headingStdDev", 0.5, Double.class, SettingTag.ANDROID, SettingTag.HEADING, SettingTag.IOS);
  private final Setting<Double> initPositionStdDevForSubpath = new Setting<>("initPositionStdDevForSubpath", 0.1, Double.class, SettingTag.ANDROID);
  private final Setting<Double> minInitPositionStdDev = new Setting<>("minInitPositionStdDev", 1.0, Double.class, SettingTag.ANDROID);
  private final Setting<Double> minEffectiveNumber = new Setting<>("minEffectiveNumber", 0.9, Double.class, SettingTag.ANDROID);
  private final Setting<Double> stdToUncertaintyRadiusFactor = new Setting<>("stdToUncertaintyRadiusFactor", 1.25, Double.class, SettingTag.ANDROID, SettingTag.IOS);

  /**
   * Also filled from the legacy key wifiReinitThresh through
   * AccuracyChecker.gaussianLogLikelihood(x, 80.), and returned in legacy form by getLegacyLimit1;
   * its default 0.9181 comes out there as about -1.55.
   */
  private final Setting<Double> radioReinitThreshAndroid = new Setting<>("radioReinitThresh_android", 0.9181, Double.class, SettingTag.ANDROID, SettingTag.FREQUENT);
  /**
   * Default 1.275 for this and the global threshold below; toLegacyThreshold turns it into about
   * -1.6275 for getLegacyLimit2 and getLegacyLimit3. The legacy keys wifiReinitFloorThresh and
   * wifiReinitGlobalThresh set these two as well.
   */
  private final Setting<Double> radioReinitFloorThreshAndroid = new Setting<>("radioReinitFloorThresh_android", 1.275, Double.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Double> radioReinitGlobalThreshAndroid = new Setting<>("radioReinitGlobalThresh_android", 1.275, Double.class, SettingTag.ANDROID, SettingTag.RADIO);

  private final Setting<Double> minWifiLikelihood = new Setting<>("minWifiLikelihood", 0.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Double> minWifiExpectedLevel = new Setting<>("minWifiExpectedLevel", -100.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.FREQUENT);
  private final Setting<Double> wifiMeasurementVariance = new Setting<>("wifiMeasurementVariance", 125.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Double> bluetoothMeasurementVariance = new Setting<>("bluetoothMeasurementVariance", 80.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Integer> minNrWifi = new Setting<>("minNrWifi", 2, Integer.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.FREQUENT);

  private final Setting<Boolean> usePressure = new Setting<>("usePressure", true, Boolean.class, SettingTag.ANDROID);
  private final Setting<Boolean> allowNetworkMapBasedFloorTransitions = new Setting<>("allowNetworkMapBasedFloorTransitions", true, Boolean.class, SettingTag.ANDROID);
  private final Setting<Boolean> usePartialWifi = new Setting<>("usePartialWifi", false, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Double> stdDevMin = new Setting<>("stdDevMin", 1.5, Double.class, SettingTag.ANDROID, SettingTag.NAVFILTER_OUTPUT);
  private final Setting<Double> stdDevMax = new Setting<>("stdDevMax", 20.0, Double.class, SettingTag.ANDROID, SettingTag.NAVFILTER_OUTPUT);
  private final Setting<Integer> stepsToUnconfirmed = new Setting<>("stepsToUnconfirmed", 5, Integer.class, SettingTag.ANDROID, SettingTag.NAVFILTER_OUTPUT, SettingTag.IOS);
  private final Setting<Integer> stepsToNoLocationAvailable = new Setting<>("stepsToNoLocationAvailable", 10, Integer.class, SettingTag.ANDROID, SettingTag.NAVFILTER_OUTPUT);

  private final Setting<Integer> minNrRadioForReinit = new Setting<>("minNrRadioForReinit", 3, Integer.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Integer> wifiReinitCounterThreshold = new Setting<>("wifiReinitCounterThreshold", 2, Integer.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Double> wifiReinitTimeThreshold = new Setting<>("wifiReinitTimeThreshold", 8.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Integer> wifiReinitCounterThresholdExtraIfPressure = new Setting<>("wifiReinitCounterThresholdExtraIfPressure", 5, Integer.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Double> wifiReinitTimeThresholdExtraIfPressure = new Setting<>("wifiReinitTimeThresholdExtraIfPressure", 12.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Boolean> alwaysDoGlobalReinit = new Setting<>("alwaysDoGlobalReinit", false, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Boolean> localReinitEnabled = new Setting<>("localReinitEnabled", true, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Boolean> floorReinitEnabled = new Setting<>("floorReinitEnabled", true, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Boolean> globalReinitEnabled = new Setting<>("globalReinitEnabled", true, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Boolean> preventReinitInWeakRegions = new Setting<>("preventReinitInWeakRegions", false, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);

  private final Setting<RadioLikelihoodModelsType> radioLikelihoodModelsType = new Setting<>
      ("radioLikelihoodModelsType", RadioLikelihoodModelsType.GAUSS, RadioLikelihoodModelsType.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  private final Setting<Boolean> useDetectedRadios = new Setting<>
      ("useDetectedRadios", true, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  private final Setting<Boolean> useNonDetectedRadios = new Setting<>
      ("useNonDetectedRadios", false, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  /**
   * 5_000_000_000 exceeds Integer.MAX_VALUE (2,147,483,647), so this setting is typed Long and
   * goes through the nextLong and longValue branches of the reader and writer; the iOS key below
   * holds the same span as 5.0 in seconds.
   */
  private final Setting<Long> recentlySeenBeaconTimeInNanos = new Setting<>
      ("recentlySeenBeaconTimeInNanos", 5_000_000_000L, Long.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  /**
   * Default 0; unlike most settings it has an interface setter,
   * setNumNeverSeenBeaconsIgnoredForNegInfo, so it can be changed outside of read.
   */
  private final Setting<Integer> numNeverSeenBeaconsIgnoredForNegInfo = new Setting<>
      ("numNeverSeenBeaconsIgnoredForNegInfo", 0, Integer.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  private final Setting<Double> impactFactorForNegativeInfo = new Setting<>
      ("impactFactorForNegativeInfo", 1.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  private final Setting<Boolean> useInformativeScanCheck = new Setting<>
      ("useInformativeScanCheck", false, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  private final Setting<Integer> nonInformativeScansThreshold = new Setting<>
      ("nonInformativeScansThreshold", 10, Integer.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  /**
   * The four scanMeasure values are also served under other names: getPrecision returns the grid
   * factor (1.1), getAcceptRatio the wildcard threshold (0.5), getReliabilityMinimum the
   * informative threshold (0.4) and getEnergyFloor the informative level (-90.0).
   */
  private final Setting<Double> scanMeasureGridFactor = new Setting<>
      ("scanMeasureGridFactor", 1.1, Double.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  private final Setting<Double> scanMeasureRelativeGridWildcardThreshold = new Setting<>
      ("scanMeasureRelativeGridWildcardThreshold", 0.5, Double.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  private final Setting<Double> scanMeasureInformativeThreshold = new Setting<>
      ("scanMeasureInformativeThreshold", 0.4, Double.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  private final Setting<Double> scanMeasureInformativeLevel = new Setting<>
      ("scanMeasureInformativeLevel", -90.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  /**
   * The window scoring of AccuracyChecker: the scorer's scale, floor and sensitivity, and how far
   * around the window's length the scorer searches. No settings file carries the scale, so its
   * default is one that no window's error reaches: the scorer then clamps none.
   */
  private final Setting<Double> errorScoreScale = new Setting<>("errorScoreScale", Double.MAX_VALUE, Double.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Double> errorScoreFloor = new Setting<>("errorScoreFloor", 0.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Double> errorScoreSensitivity = new Setting<>("errorScoreSensitivity", 1.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Double> windowSearchRadius = new Setting<>("windowSearchRadius", 1.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO);
  @Deprecated
  private final Setting<Double> radioLikelihoodModelsNegativeInfoBleMeasVariance = new Setting<>("radioLikelihoodModelsNegativeInfo_bleMeasVariance",
      15.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  @Deprecated
  private final Setting<Double> radioLikelihoodModelsNegativeInfoRadioReinitThresh = new Setting<>("radioLikelihoodModelsNegativeInfo_radioReinitThresh",
      -1.35, Double.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  @Deprecated
  private final Setting<Double> radioLikelihoodModelsNegativeInfoRadioReinitFloorThresh = new Setting<>("radioLikelihoodModelsNegativeInfo_radioReinitFloorThresh",
      -1.4175000000000002, Double.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  @Deprecated
  private final Setting<Double> radioLikelihoodModelsNegativeInfoRadioReinitGlobalThresh = new Setting<>("radioLikelihoodModelsNegativeInfo_radioReinitGlobalThresh",
      -1.4175000000000002, Double.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  @Deprecated
  private final Setting<Integer> radioLikelihoodModelsNegativeInfoMinNrRadio = new Setting<>("radioLikelihoodModelsNegativeInfo_minNrRadio",
      3, Integer.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  @Deprecated
  private final Setting<Double> radioLikelihoodModelsNegativeInfoRadioMissingVariance = new Setting<>("radioLikelihoodModelsNegativeInfo_radioMissingVariance",
      40.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  /**
   * Also served as isMeanEnergyMode; its key contains an underscore, which findSetting matches
   * exactly as written.
   */
  private final Setting<Boolean> reinitMeasureMinMseNormalizeWithNumParticles = new Setting<>("reinitMeasureMinMse_normalizeWithNumParticles",
      true, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  private final Setting<Double> minRadioMissingLevel = new Setting<>("minRadioMissingLevel",
      -85.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  private final Setting<Boolean> useRadioConversion = new Setting<>("useRadioConversion", true, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);

  private final Setting<Double> floorNrProbabilityThreshold = new Setting<>("floorNrProbabilityThreshold", 0.9, Double.class, SettingTag.ANDROID, SettingTag.STATE_MACHINE);
  private final Setting<Double> posStdDevThreshold = new Setting<>("posStdDevThreshold", 20.0, Double.class, SettingTag.ANDROID, SettingTag.STATE_MACHINE);
  private final Setting<Integer> nbrOfLocationNotAvailableThreshold = new Setting<>("nbrOfLocationNotAvailableThreshold", 10, Integer.class, SettingTag.ANDROID, SettingTag.STATE_MACHINE);

  private final Setting<NavFilterModule> navFilterModule = new Setting<>("navFilterModule", NavFilterModule.ORIGINAL, NavFilterModule.class, SettingTag.ANDROID, SettingTag.FREQUENT);
  private final Setting<Boolean> alwaysNotifySdkDelegatesWithLocation = new Setting<>("alwaysNotifySdkDelegatesWithLocation", false, Boolean.class, SettingTag.ANDROID, SettingTag.NAVFILTER_OUTPUT, SettingTag.DEBUGGING);

  private final Setting<Double> outlierRejectionMaxThreshold = new Setting<>("outlierRejectionMaxThreshold", -10.0, Double.class, SettingTag.ANDROID, SettingTag.OUTLIER_REJECTION);
  private final Setting<Double> outlierRejectionMaxPosDiffThreshold = new Setting<>("outlierRejectionMaxPosDiffThreshold", 30.0, Double.class, SettingTag.ANDROID, SettingTag.OUTLIER_REJECTION);
  private final Setting<Double> outlierRejectionMaxNegDiffThreshold = new Setting<>("outlierRejectionMaxNegDiffThreshold", -30.0, Double.class, SettingTag.ANDROID, SettingTag.OUTLIER_REJECTION);

  private final Setting<Integer> posSmootherMaxUnfilterUpdates = new Setting<>("posSmootherMaxUnfilterUpdates", 3, Integer.class, SettingTag.ANDROID, SettingTag.NAVFILTER_OUTPUT, SettingTag.IOS);
  private final Setting<Double> posSmootherLambdaStanding = new Setting<>("posSmootherLambdaStanding", 0.25, Double.class, SettingTag.ANDROID, SettingTag.NAVFILTER_OUTPUT, SettingTag.IOS);
  private final Setting<Double> posSmootherLambdaWalking = new Setting<>("posSmootherLambdaWalking", 0.75, Double.class, SettingTag.ANDROID, SettingTag.NAVFILTER_OUTPUT, SettingTag.IOS);
  private final Setting<Double> posSmootherDistanceThreshold = new Setting<>("posSmootherDistanceThreshold", 10.0, Double.class, SettingTag.ANDROID, SettingTag.NAVFILTER_OUTPUT, SettingTag.IOS);
  private final Setting<PosSmootherMethod> posSmootherMethod = new Setting<>("posSmootherMethod", PosSmootherMethod.LAMBDA_FILTER, PosSmootherMethod.class, SettingTag.ANDROID, SettingTag.NAVFILTER_OUTPUT);

  /**
   * 1./4. keeps the division in floating point and gives 0.25; with integer literals the default
   * would be the int 0 and not a Double.
   */
  private final Setting<Double> simulatorTestJumpFactor = new Setting<>("simulatorTestJumpFactor", 1./4., Double.class, SettingTag.ANDROID);
  private final Setting<Boolean> simulatorTestJumpHeadingDependant = new Setting<>("simulatorTestJumpHeadingDependant", false, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Double> deadEndDistanceThreshold = new Setting<>("deadEndDistanceThreshold", 0.5, Double.class, SettingTag.ANDROID, SettingTag.IOS);
  private final Setting<Double> softDeadEndFactor = new Setting<>("softDeadEndFactor", 0.75, Double.class, SettingTag.ANDROID, SettingTag.IOS);

  private final Setting<Double> standingToWalkingStepFreqThreshold = new Setting<>("standingToWalkingStepFreqThreshold", 1.0, Double.class, SettingTag.ANDROID, SettingTag.IOS);
  private final Setting<Double> walkingToStandingStepFreqThreshold = new Setting<>("walkingToStandingStepFreqThreshold", 0.5, Double.class, SettingTag.ANDROID, SettingTag.IOS);
  private final Setting<Double> walkingToRunningStepFreqThreshold = new Setting<>("walkingToRunningStepFreqThreshold", 2.5, Double.class, SettingTag.ANDROID);
  private final Setting<Double> runningToWalkingStepFreqThreshold = new Setting<>("runningToWalkingStepFreqThreshold", 2.0, Double.class, SettingTag.ANDROID);
  private final Setting<Double> lambdaStepDetected = new Setting<>("lambdaStepDetected", 0.75, Double.class, SettingTag.ANDROID, SettingTag.IOS);
  private final Setting<Double> lambdaNoStep = new Setting<>("lambdaNoStep", 0.99, Double.class, SettingTag.ANDROID, SettingTag.IOS);

  private final Setting<Boolean> interpolateWithLevelFloor = new Setting<>("interpolateWithLevelFloor", false, Boolean.class, SettingTag.ANDROID);
  private final Setting<Boolean> useAdaptiveStepLength = new Setting<>("useAdaptiveStepLength", true, Boolean.class, SettingTag.ANDROID);
  private final Setting<Double> pressureUpdateIntervalTimeInSec = new Setting<>("pressureUpdateIntervalTimeInSec", 1.0, Double.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Double> horizontalTimeUpdateStdDev = new Setting<>("horizontalTimeUpdateStdDev", 0.3, Double.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Double> verticalTimeUpdateStdDev = new Setting<>("verticalTimeUpdateStdDev", 0.1, Double.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Double> escalatorSpeed = new Setting<>("escalatorSpeed", 0.75, Double.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Boolean> useQboostingForPressureFilter = new Setting<>("useQboostingForPressureFilter", true, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Boolean> lowerRadioWeightsAtElevator = new Setting<>("lowerRadioWeightsAtElevator", true, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);

  private final Setting<Boolean> allowLoopBackOnCurrentLink = new Setting<>("allowLoopBackOnCurrentLink", false, Boolean.class, SettingTag.ANDROID, SettingTag.RADIO);
  private final Setting<Double> minNodeDistThreshold = new Setting<>("minNodeDistThreshold", 1.0, Double.class, SettingTag.ANDROID, SettingTag.IOS);

  private final Setting<Double> stepLength = new Setting<>("stepLength", 0.7, Double.class, SettingTag.ANDROID, SettingTag.STEP_DETECT);
  /**
   * Also returned by getAccelerationThreshold, so a file that sets stepThreshold changes that
   * interface value too.
   */
  private final Setting<Double> stepThreshold = new Setting<>("stepThreshold", 0.12, Double.class, SettingTag.ANDROID, SettingTag.FREQUENT, SettingTag.STEP_DETECT, SettingTag.IOS);
  private final Setting<Double> minTimeDiffForHeadingReport = new Setting<>
      ("minTimeDiffForHeadingReport", 0.1, Double.class, SettingTag.ANDROID, SettingTag.HEADING, SettingTag.STEP_DETECT, SettingTag.NAVFILTER_OUTPUT);
  private final Setting<Double> minHeadingDiffForHeadingReport = new Setting<>
      ("minHeadingDiffForHeadingReport", 0.05, Double.class, SettingTag.ANDROID, SettingTag.HEADING, SettingTag.STEP_DETECT, SettingTag.NAVFILTER_OUTPUT);
  private final Setting<Double> minStepIntervalInSec = new Setting<>("minStepIntervalInSec", 0.32, Double.class, SettingTag.ANDROID, SettingTag.STEP_DETECT);

  private final Setting<HeadingEstimationMethod> headingEstimationMethod = new Setting<>
      ("headingEstimationMethod", HeadingEstimationMethod.DEFAULT, HeadingEstimationMethod.class, SettingTag.ANDROID, SettingTag.HEADING);
  private final Setting<Boolean> useGyro = new Setting<>("useGyro", true, Boolean.class, SettingTag.ANDROID, SettingTag.HEADING, SettingTag.IOS);
  private final Setting<Boolean> useSLHeading = new Setting<>("useSLHeading", true, Boolean.class, SettingTag.ANDROID, SettingTag.HEADING, SettingTag.IOS);
  private final Setting<Double> thresholdFactor = new Setting<>("thresholdFactor", 2.5, Double.class, SettingTag.ANDROID, SettingTag.HEADING);
  private final Setting<Boolean> useGyroBias = new Setting<>("useGyroBias", false, Boolean.class, SettingTag.ANDROID, SettingTag.HEADING, SettingTag.IOS);
  /**
   * A composite value with its own GyroBias serializer for both directions; reading it sets the
   * Setting every time, unlike the region lists, which are replaced only when they differ. The
   * default is built from a LogRecordTime of (-1L, -1L) and three zero components.
   */
  private final Setting<GyroBias> gyroBias = new Setting<>
      ("gyroBias", new GyroBias(new LogRecordTime(-1L, -1L), 0.0, 0.0, 0.0), GyroBias.class, SettingTag.ANDROID, SettingTag.HEADING);
  private final Setting<Double> maxBufferTime = new Setting<>("maxBufferTime", 1.0, Double.class, SettingTag.ANDROID);

  private final Setting<Double> timeBetweenBackgroundChecksInSec = new Setting<>("timeBetweenBackgroundChecksInSec", 10., Double.class, SettingTag.ANDROID, SettingTag.BACKGROUND);
  /**
   * Defaults per mode, Wi-Fi then Bluetooth: high scans every 0.0 and 6.0 with 3 repetitions each,
   * low every 30.0 with 2, sleep every 300.0 with 1.
   */
  private final Setting<Double> scanIntervalInBackgroundHighForWifiInSec = new Setting<>("scanIntervalInBackgroundHighForWifiInSec", 0.0, Double.class, SettingTag.ANDROID, SettingTag.BACKGROUND);
  private final Setting<Integer> repetitionsInBackgroundHighForWifi = new Setting<>("repetitionsInBackgroundHighForWifi", 3, Integer.class, SettingTag.ANDROID, SettingTag.BACKGROUND);
  private final Setting<Double> scanIntervalInBackgroundHighForBTInSec = new Setting<>("scanIntervalInBackgroundHighForBTInSec", 6.0, Double.class, SettingTag.ANDROID, SettingTag.BACKGROUND);
  private final Setting<Integer> repetitionsInBackgroundHighForBT = new Setting<>("repetitionsInBackgroundHighForBT", 3, Integer.class, SettingTag.ANDROID, SettingTag.BACKGROUND);
  private final Setting<Double> scanIntervalInBackgroundLowForWifiInSec = new Setting<>("scanIntervalInBackgroundLowForWifiInSec", 30.0, Double.class, SettingTag.ANDROID, SettingTag.BACKGROUND);
  private final Setting<Integer> repetitionsInBackgroundLowForWifi = new Setting<>("repetitionsInBackgroundLowForWifi", 2, Integer.class, SettingTag.ANDROID, SettingTag.BACKGROUND);
  private final Setting<Double> scanIntervalInBackgroundLowForBTInSec = new Setting<>("scanIntervalInBackgroundLowForBTInSec", 30.0, Double.class, SettingTag.ANDROID, SettingTag.BACKGROUND);
  private final Setting<Integer> repetitionsInBackgroundLowForBT = new Setting<>("repetitionsInBackgroundLowForBT", 2, Integer.class, SettingTag.ANDROID, SettingTag.BACKGROUND);
  private final Setting<Double> scanIntervalInBackgroundSleepForWifiInSec = new Setting<>("scanIntervalInBackgroundSleepForWifiInSec", 300.0, Double.class, SettingTag.ANDROID, SettingTag.BACKGROUND);
  private final Setting<Integer> repetitionsInBackgroundSleepForWifi = new Setting<>("repetitionsInBackgroundSleepForWifi", 1, Integer.class, SettingTag.ANDROID, SettingTag.BACKGROUND);
  private final Setting<Double> scanIntervalInBackgroundSleepForBTInSec = new Setting<>("scanIntervalInBackgroundSleepForBTInSec", 300.0, Double.class,SettingTag.ANDROID, SettingTag.BACKGROUND);
  private final Setting<Integer> repetitionsInBackgroundSleepForBT = new Setting<>("repetitionsInBackgroundSleepForBT", 1, Integer.class, SettingTag.ANDROID, SettingTag.BACKGROUND);
  private final Setting<Double> highMaxNetworkLimitInSec = new Setting<>("highMaxNetworkLimitInSec", 60.0, Double.class,SettingTag.ANDROID, SettingTag.BACKGROUND);
  private final Setting<Double> highMaxBackgroundLimitInSec = new Setting<>("highMaxBackgroundLimitInSec", 3600.0, Double.class,SettingTag.ANDROID, SettingTag.BACKGROUND);
  private final Setting<Double> lowMaxNetworkLimitInSec = new Setting<>("lowMaxNetworkLimitInSec", 300.0, Double.class,SettingTag.ANDROID, SettingTag.BACKGROUND);
  /**
   * 3600.0 * 12.0 evaluates to 43200.0 when the field is initialised.
   */
  private final Setting<Double> lowMaxBackgroundLimitInSec = new Setting<>("lowMaxBackgroundLimitInSec", 3600.0 * 12.0, Double.class,SettingTag.ANDROID, SettingTag.BACKGROUND);
  /**
   * Both region settings are composite values written by BeaconRegion.RegionListSerializer under
   * their key names and read back into new MonitoredRegions or RangedRegions objects.
   */
  private final Setting<MonitoredRegions> monitoredRegions = new Setting<>("monitoredRegions", new MonitoredRegions(), MonitoredRegions.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.BACKGROUND);
  private final Setting<RangedRegions> rangedRegions = new Setting<>("rangedRegions", new RangedRegions(), RangedRegions.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.FREQUENT);

  /**
   * Stored under the key p2, which differs from the field name; read, write and toString use the
   * key, so only the key string matters for files. sensorNoiseFactor below is likewise keyed p6.
   */
  private final Setting<Integer> maxParticles = new Setting<>("p2", 400, Integer.class, SettingTag.IOS);
  private final Setting<Double> minInitPositionStd = new Setting<>("minInitPositionStd", 5., Double.class, SettingTag.IOS);
  private final Setting<Double> sensorNoiseFactor = new Setting<>("p6", 0.9, Double.class, SettingTag.IOS);
  private final Setting<Double> stepLengthStdDevBTSim = new Setting<>("stepLengthStdDevBTSim", 1.5, Double.class, SettingTag.IOS);
  /**
   * The unsuffixed key radioReinitThresh is distinct from radioReinitThresh_android; keys must all
   * differ, because findSetting returns the first field whose key matches and a later duplicate
   * could never be read.
   */
  private final Setting<Double> radioReinitThresh = new Setting<>("radioReinitThresh", -1.58, Double.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<Integer> reinitThreshold = new Setting<>("reinitThreshold", 3, Integer.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<Integer> nrRadioForReinit = new Setting<>("nrRadioForReinit", 2, Integer.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<Double> maxPosStdDevForReinit = new Setting<>("maxPosStdDevForReinit", 30., Double.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<Double> maxRssiThreshold = new Setting<>("maxRssiThreshold", -30., Double.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<Double> maxDiffRssiThreshold = new Setting<>("maxDiffRssiThreshold", 20., Double.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<Integer> maxMissedDetectionForUseInReinit = new Setting<>("maxMissedDetectionForUseInReinit", 2, Integer.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<Boolean> useLambdaFilter = new Setting<>("useLambdaFilter", true, Boolean.class, SettingTag.IOS, SettingTag.NAVFILTER_OUTPUT);
  private final Setting<Boolean> turnHeadingEstimateTowardsLink = new Setting<>("turnHeadingEstimateTowardsLink", false, Boolean.class, SettingTag.IOS);
  private final Setting<Integer> btMeasToUnconfirmed = new Setting<>("btMeasToUnconfirmed", 4, Integer.class, SettingTag.IOS, SettingTag.NAVFILTER_OUTPUT);
  private final Setting<Double> stdDevMaxUnconfirmed = new Setting<>("stdDevMaxUnconfirmed", 20., Double.class, SettingTag.IOS, SettingTag.NAVFILTER_OUTPUT);
  private final Setting<Double> disturbanceIndicatorThreshold = new Setting<>("disturbanceIndicatorThreshold", 10., Double.class, SettingTag.IOS, SettingTag.NAVFILTER_OUTPUT);
  private final Setting<Double> floorNrPropabilityThresholdForPosObtained = new Setting<>("floorNrPropabilityThresholdForPosObtained", 0.8, Double.class, SettingTag.IOS, SettingTag.NAVFILTER_OUTPUT);
  private final Setting<Double> floorNrPropabilityThresholdForConfirmed = new Setting<>("floorNrPropabilityThresholdForConfirmed", 0.8, Double.class, SettingTag.IOS, SettingTag.NAVFILTER_OUTPUT);
  private final Setting<Double> floorNrPropabilityThresholdForUpdateDelegate = new Setting<>("floorNrPropabilityThresholdForUpdateDelegate", 0.55, Double.class, SettingTag.IOS, SettingTag.NAVFILTER_OUTPUT);
  private final Setting<Integer> nbrOfLocationNotAvailableThresholdIos = new Setting<>("nbrOfLocationNotAvailableThreshold_ios", 40, Integer.class, SettingTag.IOS, SettingTag.STATE_MACHINE);
  private final Setting<Boolean> useFiltRssiInPFUpdate = new Setting<>("useFiltRssiInPFUpdate", false, Boolean.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<Boolean> useFiltRssiForReinit = new Setting<>("useFiltRssiForReinit", true, Boolean.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<Double> radioReinitThreshFactor = new Setting<>("radioReinitThreshFactor", 1.05, Double.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<Double> reinitMeasPfGridDiffForReinit = new Setting<>("reinitMeasPfGridDiffForReinit", 0.3, Double.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<Integer> nMaxMissedDisturbanceIndicatorCalc = new Setting<>("nMaxMissedDisturbanceIndicatorCalc", 6, Integer.class, SettingTag.IOS, SettingTag.NAVFILTER_OUTPUT);
  private final Setting<Boolean> useHeadingInTimeUpdate = new Setting<>("useHeadingInTimeUpdate", true, Boolean.class, SettingTag.IOS, SettingTag.HEADING);
  private final Setting<Boolean> useHeadingInMeasUpdate = new Setting<>("useHeadingInMeasUpdate", true, Boolean.class, SettingTag.IOS, SettingTag.HEADING);
  private final Setting<Double> maxLocationUncertaintyRadius = new Setting<>("maxLocationUncertaintyRadius", 20., Double.class, SettingTag.IOS, SettingTag.NAVFILTER_OUTPUT);
  private final Setting<Double> minLocationUncertaintyRadius = new Setting<>("minLocationUncertaintyRadius", 1., Double.class, SettingTag.IOS, SettingTag.NAVFILTER_OUTPUT);
  private final Setting<Double> initPosStdDevForSubpath = new Setting<>("initPosStdDevForSubpath", 0.5, Double.class, SettingTag.IOS);
  private final Setting<Double> radioMeasurementVariance = new Setting<>("radioMeasurementVariance", 125., Double.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<Double> minRadioExpectedLevel = new Setting<>("minRadioExpectedLevel", -100., Double.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<Double> minRadioLikelihood = new Setting<>("minRadioLikelihood", 0., Double.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<Double> defaultLevelFloor = new Setting<>("defaultLevelFloor", -150., Double.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<Double> btUpdateInterval = new Setting<>("btUpdateInterval", 1.3, Double.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<Integer> minNbrOfUsedRadioForConfirmed = new Setting<>("minNbrOfUsedRadioForConfirmed", 2, Integer.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.NAVFILTER_OUTPUT);
  private final Setting<Boolean> useGenericBleChannel = new Setting<>("useGenericBleChannel", true, Boolean.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DEBUGGING);
  private final Setting<Boolean> useIbeaconsChannel = new Setting<>("useIbeaconsChannel", true, Boolean.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DEBUGGING);
  private final Setting<Boolean> usePosSmoother = new Setting<>("usePosSmoother", true, Boolean.class, SettingTag.IOS, SettingTag.NAVFILTER_OUTPUT);
  private final Setting<Boolean> stickToNodeIfSameLink = new Setting<>("stickToNodeIfSameLink", false, Boolean.class, SettingTag.IOS);
  private final Setting<HeadingEstimationMethodIos> headingEstimationMethodIos = new Setting<>
      ("headingEstimationMethodIos", HeadingEstimationMethodIos.SLHeadingEstimationMethodDefault, HeadingEstimationMethodIos.class, SettingTag.IOS, SettingTag.HEADING);
  /**
   * The _ios suffix keeps these keys apart from useDetectedRadios and useNonDetectedRadios, which
   * have the same field-name stem; without it, the first match in findSetting would take both
   * keys.
   */
  private final Setting<Boolean> useDetectedRadiosIos = new Setting<>
      ("useDetectedRadios_ios", true, Boolean.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  private final Setting<Boolean> useNonDetectedRadiosIos = new Setting<>
      ("useNonDetectedRadios_ios", false, Boolean.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

  private final Setting<Boolean> ignoreNeverSeenRadiosIos = new Setting<>
      ("ignoreNeverSeenRadios_ios", false, Boolean.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  private final Setting<Double> recentlySeenBeaconTimeInSecondsIos = new Setting<>
      ("recentlySeenBeaconTimeInSeconds_ios", 5., Double.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  private final Setting<Double> radioLikelihoodModelsNegativeInfoBleMeasVarianceIos = new Setting<>("radioLikelihoodModelsNegativeInfo_bleMeasVariance_ios",
      15.0, Double.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  private final Setting<Double> radioLikelihoodModelsNegativeInfoRadioReinitThreshIos = new Setting<>("radioLikelihoodModelsNegativeInfo_radioReinitThresh_ios",
      -1.35, Double.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  private final Setting<Integer> radioLikelihoodModelsNegativeInfoMinNrRadioIos = new Setting<>("radioLikelihoodModelsNegativeInfo_minNrRadio_ios",
      3, Integer.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  private final Setting<Double> radioLikelihoodModelsNegativeInfoRadioMissingVarianceIos = new Setting<>("radioLikelihoodModelsNegativeInfo_radioMissingVariance_ios",
      40.0, Double.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);
  private final Setting<Double> minRadioMissingLevelIos = new Setting<>("minRadioMissingLevel_ios",
      -85.0, Double.class, SettingTag.IOS, SettingTag.RADIO, SettingTag.DETECT_OUTSIDE_MAP);

  private final Setting<Boolean> alwaysReportNavFilterPositionIos = new Setting<>
      ("alwaysReportNavFilterPositionIos", false, Boolean.class, SettingTag.IOS, SettingTag.DEBUGGING);
  private final Setting<Boolean> alwaysNotifySdkDelegatesWithLocationIos = new Setting<>
      ("alwaysNotifySdkDelegatesWithLocationIos", false, Boolean.class, SettingTag.IOS, SettingTag.DEBUGGING);
  private final Setting<Boolean> useRadioConversionIos = new Setting<>("useRadioConversionIos", true, Boolean.class, SettingTag.IOS, SettingTag.RADIO);
  private final Setting<Boolean> logCoreNavFilterState = new Setting<>("logCoreNavFilterState", false, Boolean.class, SettingTag.IOS, SettingTag.DEBUGGING);

  private final Setting<NavFilterModuleIos> navFilterModuleIos = new Setting<>("navFilterModuleIos", NavFilterModuleIos.DETECT_OUTSIDE_MAP, NavFilterModuleIos.class, SettingTag.IOS);

  private final Setting<RadioLikelihoodModelsTypeIos> radioLikelihoodModelsTypeIos = new Setting<RadioLikelihoodModelsTypeIos>
      ("radioLikelihoodModelsType_ios", RadioLikelihoodModelsTypeIos.ORIGINAL, RadioLikelihoodModelsTypeIos.class, SettingTag.IOS, SettingTag.DETECT_OUTSIDE_MAP);


  private final Setting<Integer> seed = new Setting<>("seed", 0, Integer.class, SettingTag.IOS);

  /**
   * Scans every declared field whose type is Setting and returns the first whose key equals name,
   * so each lookup costs one pass over all fields and reading n keys costs n passes. Unknown
   * names, including objectId and objectVersion, come back as null, which sends readSetting on to
   * readObjectIdentity and then readLegacySetting.
   */
  private Setting findSetting(String name) throws IllegalAccessException {
    for (Field field : Settings.class.getDeclaredFields()) {
      if (field.getType().equals(Setting.class)) {
        Setting setting = ((Setting) field.get(this));
        if (setting.getName().equals(name)) {
          return setting;
        }
      }
    }
    if (name.equals("objectId")) {
      return null;
    } else if (name.equals("objectVersion")) {
      return null;
    } else {
      return null;
    }
  }

  /**
   * Casts the value to its enum class to reach getParsingName, the string that readEnumSetting
   * later hands back to the same enum's parse. An enum class with no branch here throws
   * IllegalAccessException, which write wraps as JsonWriteException, ending the write at that
   * setting.
   */
  private String getEnumParsingName(Setting setting) throws IllegalAccessException {
    if (setting.getType().equals(StepUpdaterMethod.class)) {
      return ((StepUpdaterMethod)setting.getValue()).getParsingName();
    } else if (setting.getType().equals(StepSimulatorMethod.class)) {
      return ((StepSimulatorMethod)setting.getValue()).getParsingName();
    } else if  (setting.getType().equals(RadioResidualMethod.class)) {
      return ((RadioResidualMethod)setting.getValue()).getParsingName();
    } else if (setting.getType().equals(HeadingMethod.class)) {
      return ((HeadingMethod)setting.getValue()).getParsingName();
    } else if (setting.getType().equals(HeadingEstimationMethod.class)) {
      return ((HeadingEstimationMethod)setting.getValue()).getParsingName();
    } else if (setting.getType().equals(NavFilterModule.class)) {
      return ((NavFilterModule)setting.getValue()).getParsingName();
    } else if (setting.getType().equals(PosSmootherMethod.class)) {
      return ((PosSmootherMethod)setting.getValue()).getParsingName();
    } else if (setting.getType().equals(RadioLikelihoodModelsType.class)) {
      return ((RadioLikelihoodModelsType)setting.getValue()).getParsingName();
    } else if (setting.getType().equals(HeadingEstimationMethodIos.class)) {
      return ((HeadingEstimationMethodIos)setting.getValue()).getParsingName();
    } else if (setting.getType().equals(RadioLikelihoodModelsTypeIos.class)) {
      return ((RadioLikelihoodModelsTypeIos)setting.getValue()).getParsingName();
    } else if (setting.getType().equals(NavFilterModuleIos.class)) {
      return ((NavFilterModuleIos)setting.getValue()).getParsingName();
    }
    throw new IllegalAccessException("Could not get parsingName for Enum value: " + setting.getValue());
  }

  /**
   * Called before every written setting's value, but acts only on the iOS residual method. It then
   * writes up to two more keys: the boolean useRelativeRadio, and radioResidualMethod with the same
   * parsing name.
   */
  private void writeRadioResidualSetting(JsonWriter writer, Setting setting) throws IllegalAccessException, IOException {
    if (setting.getName().equals("radioResidualMethod_ios")) {
      // The boolean cannot hold RECURSIVE_RELATIVE: it is written as true, and readLegacySetting
      // turns true into RELATIVE, so only the later radioResidualMethod or radioResidualMethod_ios
      // key restores the exact value. A value other than these three writes no boolean.
      if (setting.getValue().equals(RadioResidualMethod.STANDARD)) {
        writer.write("useRelativeRadio", false);
      } else if (setting.getValue().equals(RadioResidualMethod.RELATIVE) ||
          setting.getValue().equals(RadioResidualMethod.RECURSIVE_RELATIVE)) {
        writer.write("useRelativeRadio", true);
      }
      // On read, this key goes through readLegacySetting and, if the version allows, sets both the
      // Android and iOS methods, so it is written only when the Android method is explicitly set
      // to the same value.
      if (radioResidualMethodAndroid.isExplicitlySet() && setting.getValue().equals(radioResidualMethodAndroid.getValue())) {
        // Example: iOS RECURSIVE_RELATIVE with Android explicitly set to RECURSIVE_RELATIVE writes
        // useRelativeRadio true and then radioResidualMethod with the shared parsing name; with
        // Android left at its default, only the boolean precedes the iOS key.
        writer.write("radioResidualMethod", getEnumParsingName(setting));
      }
    }
  }

  /**
   * Writes one Setting field as a key and value when it is explicitly set or writeAll is true, and
   * nothing otherwise, not even the line break. The branch is chosen by the Setting's class for
   * the four scalar types and enums, then by key name for the four composite settings; the casts
   * expect values of exactly the declared class, which readSetting and the typed setters store.
   */
  private void writeSettingField(JsonWriter writer, boolean writeAll, Field field) throws IllegalAccessException, IOException,
      NoSuchMethodException, InvocationTargetException, InstantiationException {
    Setting setting = ((Setting) field.get(this));
    if (setting.isExplicitlySet() || writeAll) {
      // Runs before the value itself, so for the iOS residual method the extra keys precede
      // radioResidualMethod_ios in the output and its own exact value is the one read last.
      writeRadioResidualSetting(writer, setting);
      // Adds only a raw line break to the output text before each key; it has no effect on how the
      // values parse.
      writer.writeRaw("\n");
      if (setting.getType().equals(Boolean.class)) {
        writer.write(setting.getName(), ((Boolean)setting.getValue()).booleanValue());
      } else  if (setting.getType().equals(Integer.class)) {
        writer.write(setting.getName(), ((Integer)setting.getValue()).intValue());
      } else  if (setting.getType().equals(Double.class)) {
        writer.write(setting.getName(), ((Double)setting.getValue()).doubleValue());
      } else  if (setting.getType().equals(Long.class)) {
        writer.write(setting.getName(), ((Long)setting.getValue()).longValue());
      } else  if (setting.getType().isEnum()) {
        // Enums are written by parsing name rather than Enum.name(), matching what each enum's
        // parse expects on read.
        writer.write(setting.getName(), getEnumParsingName(setting));
      } else  if (setting.getName().equals("monitoredRegions")) {
       // The region collection is copied into a raw ArrayList for the serializer, which takes the
       // key name itself, so no name or endValue call is made here. rangedRegions reads getRegions
       // while monitoredRegions reads getBeaconRegions.
       new BeaconRegion.RegionListSerializer().write(writer, new ArrayList(monitoredRegions.getValue().getBeaconRegions()), "monitoredRegions");
      } else  if (setting.getName().equals("rangedRegions")) {
       new BeaconRegion.RegionListSerializer().write(writer, new ArrayList(rangedRegions.getValue().getRegions()), "rangedRegions");
      } else  if (setting.getName().equals("gyroBias")) {
        // GyroBiasSerializer and RadioEnableState.write are not given the key, so this branch and
        // the next write it with name() and close the entry with endValue() around the value.
        writer.name("gyroBias");
        new GyroBias.GyroBiasSerializer().write(writer, getGyroBias());
        writer.endValue();
      } else if (setting.getName().equals("radioEnableState")) {
        writer.name("radioEnableState");
        radioEnableState.getValue().write(writer);
        writer.endValue();
      } else {
        // Reached by a Setting whose class is neither a handled scalar nor an enum and whose key
        // has no branch above; write wraps it as JsonWriteException. A new composite setting needs
        // a branch here and a matching one in readSetting.
        throw new RuntimeException("Unhandled setting type = " + setting.getType());
      }
    }
  }

  /**
   * Each branch consumes the JSON string with nextString and turns it into a constant with that
   * enum's parse, and the single setValue at the end stores it. For an enum class with no branch
   * it returns before reading anything, leaving the setting as it was.
   */
  private void readEnumSetting(JsonReader reader, Setting setting) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, IOException {
    Enum parsed = null;
    if (setting.getType().equals(StepUpdaterMethod.class)) {
      parsed = StepUpdaterMethod.parse(reader.nextString());
    } else if (setting.getType().equals(StepSimulatorMethod.class)) {
      parsed = StepSimulatorMethod.parse(reader.nextString());
    } else if (setting.getType().equals(RadioResidualMethod.class)) {
      parsed = RadioResidualMethod.parse(reader.nextString());
    } else if (setting.getType().equals(HeadingMethod.class)) {
      parsed = HeadingMethod.parse(reader.nextString());
    } else if (setting.getType().equals(HeadingEstimationMethod.class)) {
      parsed = HeadingEstimationMethod.parse(reader.nextString());
    } else if (setting.getType().equals(NavFilterModule.class)) {
      parsed = NavFilterModule.parse(reader.nextString());
    } else if (setting.getType().equals(PosSmootherMethod.class)) {
      parsed = PosSmootherMethod.parse(reader.nextString());
    } else if (setting.getType().equals(RadioLikelihoodModelsType.class)) {
      parsed = RadioLikelihoodModelsType.parse(reader.nextString());
    } else if (setting.getType().equals(HeadingEstimationMethodIos.class)) {
      parsed = HeadingEstimationMethodIos.parse(reader.nextString());
    } else if (setting.getType().equals(RadioLikelihoodModelsTypeIos.class)) {
      parsed = RadioLikelihoodModelsTypeIos.parse(reader.nextString());
    } else if (setting.getType().equals(NavFilterModuleIos.class)) {
      parsed = NavFilterModuleIos.parse(reader.nextString());
    } else {
      return;
    }
    setting.setValue(parsed);
  }

  /**
   * Resolves a key in three stages: a declared Setting, then the objectId and objectVersion
   * fields, then the legacy keys; true means the value was consumed, false lets read skip it.
   * Scalar values are read with the call that matches the Setting's class, so the boxed value
   * stored is of that class and the later casts and unboxing hold.
   */
  private boolean readSetting(JsonReader reader, String settingName) throws NoSuchFieldException, IllegalAccessException, IOException, SLIndoorLocationException, SLIncompatibleVersionException, NoSuchMethodException, InstantiationException, InvocationTargetException {
    Setting setting = findSetting(settingName);
    if (setting != null) {
      Object value = null;
      if (setting.getType().equals(Boolean.class)) {
        value = reader.nextBoolean();
      } else  if (setting.getType().equals(Integer.class)) {
        value = reader.nextInt();
      } else  if (setting.getType().equals(Double.class)) {
        value = reader.nextDouble();
      } else  if (setting.getType().equals(Long.class)) {
        value = reader.nextLong();
      } else  if (setting.getType().isEnum()) {
        // Returns early because readEnumSetting stores the parsed constant itself; the shared
        // setValue below serves only the four scalar branches.
        readEnumSetting(reader, setting);
        return true;
      } else  if (setting.getName().equals("monitoredRegions")) {
        MonitoredRegions readMonitoredRegions =  new MonitoredRegions(new BeaconRegion.RegionListSerializer().read(reader));
        // A list equal to the current one is not passed to the setter, so the setting is left as
        // it was; a different list replaces the whole value.
        if (!readMonitoredRegions.equals(getMonitoredRegions())) {
          setMonitoredRegions(readMonitoredRegions);
        }
        return true;
      } else  if (setting.getName().equals("rangedRegions")) {
        RangedRegions readRangedRegions =  new RangedRegions(new BeaconRegion.RegionListSerializer().read(reader));
        if (!readRangedRegions.equals(getRangedRegions())) {
          setRangedRegions(readRangedRegions);
        }
        return true;
      } else  if (setting.getName().equals("gyroBias")) {
        setGyroBias(new GyroBias.GyroBiasSerializer().read(reader));
        return true;
      } else  if (setting.getName().equals("radioEnableState")) {
        // Builds a fresh RadioEnableState and lets it read its own fields; the local name shadows
        // the field, so the result reaches the Setting only through setRadioEnableState.
        RadioEnableState radioEnableState =  new RadioEnableState();
        radioEnableState.read(reader);
        setRadioEnableState(radioEnableState);
        return true;
      } else {
        // A Setting of a class with no branch: false makes read skip the value, and the identity
        // and legacy stages are not tried for this key.
        return false;
      }
      setting.setValue(value);
      return true;
    } else if (readObjectIdentity(reader, settingName)) {
      return true;
    } else if (readLegacySetting(reader, settingName)) {
      return true;
    }
    return false;
  }

  /**
   * Fills objectId and objectVersion from their keys; objectVersion is parsed at once into a
   * Version, which readLegacySetting compares later. Neither is a Setting, so findSetting never
   * claims these keys and they always arrive here.
   */
  private boolean readObjectIdentity(JsonReader reader, String settingName) throws IOException {
    if ("objectId".equals(settingName)) {
      objectId = reader.nextString();
      return true;
    } else if ("objectVersion".equals(settingName)) {
      objectVersion = new Version(reader.nextString());
      return true;
    } else {
      return false;
    }
  }

  /**
   * Accepts keys that no Setting declares and maps them onto current settings. The three
   * residual-method keys need an objectVersion that was read earlier and isCompatibleWith their
   * gate version, while the three wifiReinit thresholds are accepted at any version and converted
   * by AccuracyChecker.gaussianLogLikelihood with 80. as the second argument.
   */
  private boolean readLegacySetting(JsonReader reader, String settingName) throws IOException {
    if ("useRelativeWifi".equals(settingName) && objectVersion != null && objectVersion.isCompatibleWith(RELATIVE_WIFI_VERSION)) {
      // true selects RELATIVE and false STANDARD; useRelativeWifi sets the Android method, and
      // useRelativeRadio below sets the iOS one the same way.
      setRadioResidualMethodAndroid(reader.nextBoolean() ? RadioResidualMethod.RELATIVE : RadioResidualMethod.STANDARD);
      return true;
    } else if ("useRelativeRadio".equals(settingName) && objectVersion != null && objectVersion.isCompatibleWith(RELATIVE_WIFI_VERSION)) {
      setRadioResidualMethodIos(reader.nextBoolean() ? RadioResidualMethod.RELATIVE : RadioResidualMethod.STANDARD);
      return true;
    } else if ("wifiReinitThresh".equals(settingName)) {
        // If a file holds both wifiReinitThresh and radioReinitThresh_android, both land in the
        // same Setting and the key read later wins.
        setRadioReinitThreshAndroid(AccuracyChecker.gaussianLogLikelihood(reader.nextDouble(), 80.));
        return true;
    } else if ("wifiReinitFloorThresh".equals(settingName)) {
        setRadioReinitFloorThreshAndroid(AccuracyChecker.gaussianLogLikelihood(reader.nextDouble(), 80.));
        return true;
    } else if ("wifiReinitGlobalThresh".equals(settingName)) {
        setRadioReinitGlobalThreshAndroid(AccuracyChecker.gaussianLogLikelihood(reader.nextDouble(), 80.));
        return true;
    } else if ("radioResidualMethod".equals(settingName) && objectVersion != null && objectVersion.isCompatibleWith(RADIO_RESIDUAL_VERSION)) {
      // One key sets both platforms' methods; an iOS or Android key read after it overrides only
      // its own platform, which is how the output of writeRadioResidualSetting restores each exact
      // value.
      RadioResidualMethod value = RadioResidualMethod.parse(reader.nextString());
      radioResidualMethodAndroid.setValue(value);
      radioResidualMethodIos.setValue(value);
      return true;
    }
    return false;
  }

  @Override
  public boolean isFloorReinitEnabled() {
    return floorReinitEnabled.getValue();
  }

  @Override
  public boolean isGlobalReinitEnabled() {
    return globalReinitEnabled.getValue();
  }

  @Override
  public boolean isPreventReinitInWeakRegions() {
    return preventReinitInWeakRegions.getValue();
  }

  @Override
  public StepSimulatorMethod getStepSimulatorMethod() {
    return stepSimulatorMethod.getValue();
  }

  @Override
  public double getMinNodeDistThreshold() {
    return minNodeDistThreshold.getValue();
  }

  @Override
  public StepUpdaterMethod getStepUpdaterMethod() {
    return stepUpdaterMethod.getValue();
  }

  @Override
  public int getMinNrRadioForReinit() {
    return minNrRadioForReinit.getValue();
  }

  @Override
  public int getWifiReinitCounterThreshold() {
    return wifiReinitCounterThreshold.getValue();
  }

  @Override
  public double getWifiReinitTimeThreshold() {
    return wifiReinitTimeThreshold.getValue();
  }

  @Override
  public boolean isUseAdaptiveStepLength() {
    return useAdaptiveStepLength.getValue();
  }

  @Override
  public boolean isUseQboostingForPressureFilter() {
    return useQboostingForPressureFilter.getValue();
  }

  @Override
  public boolean isLowerRadioWeightsAtElevator() {
    return lowerRadioWeightsAtElevator.getValue();
  }

  @Override
  public boolean isAllowLoopBackOnCurrentLink() {
    return allowLoopBackOnCurrentLink.getValue();
  }

  /**
   * Returns the boxed Boolean as the Setting holds it, while the other boolean getters unbox on
   * return.
   */
  @Override
  public Boolean isPressureEnabledMap() {
    return pressureEnabledMap.getValue();
  }

  @Override
  public boolean isAllowNetworkMapBasedFloorTransitions() {
    return allowNetworkMapBasedFloorTransitions.getValue();
  }

  @Override
  public int getStepsToUnconfirmed() {
    return stepsToUnconfirmed.getValue();
  }
  @Override
  public int getStepsToNoLocationAvailable() {
    return stepsToNoLocationAvailable.getValue();
  }

  @Override
  public double getFloorNrProbabilityThreshold() {
    return floorNrProbabilityThreshold.getValue();
  }

  @Override
  public double getPosStdDevThreshold() {
    return posStdDevThreshold.getValue();
  }

  @Override
  public int getNbrOfLocationNotAvailableThreshold() {
    return nbrOfLocationNotAvailableThreshold.getValue();
  }

  @Override
  public int getNonInformativeScansThreshold() {
    return nonInformativeScansThreshold.getValue();
  }

  @Override
  public boolean isUseInformativeScanCheck() {
    return useInformativeScanCheck.getValue();
  }

  @Override
  public double getOutlierRejectionMaxThreshold() {
    return outlierRejectionMaxThreshold.getValue();
  }

  @Override
  public double getOutlierRejectionMaxPosDiffThreshold() {
    return outlierRejectionMaxPosDiffThreshold.getValue();
  }

  @Override
  public double getOutlierRejectionMaxNegDiffThreshold() {
    return outlierRejectionMaxNegDiffThreshold.getValue();
  }

  @Override
  public boolean isUseGyro() {
    return useGyro.getValue();
  }

  /**
   * Also called by readLegacySetting with a converted wifiReinitThresh value, so the legacy key
   * and radioReinitThresh_android end up in the same Setting.
   */
  @Override
  public void setRadioReinitThreshAndroid(double radioReinitThreshAndroid) {
    this.radioReinitThreshAndroid.setValue(radioReinitThreshAndroid);
  }

  @Override
  public void setNumNeverSeenBeaconsIgnoredForNegInfo(int numNeverSeenBeaconsIgnoredForNegInfo) {
    this.numNeverSeenBeaconsIgnoredForNegInfo.setValue(numNeverSeenBeaconsIgnoredForNegInfo);
  }

  /**
   * readSetting stores the gyro bias and the two region lists through these three setters.
   */
  public void setGyroBias(GyroBias gyroBias) { this.gyroBias.setValue(gyroBias); }
  public void setMonitoredRegions(MonitoredRegions monitoredRegions) {
    this.monitoredRegions.setValue(monitoredRegions);
  }
  public void setRangedRegions(RangedRegions rangedRegions) {
    this.rangedRegions.setValue(rangedRegions);
  }

  /**
   * Copies into this instance only the settings that otherSettings reports as explicitly set,
   * leaving every other value here untouched. Example: if otherSettings set only stepLength to
   * 0.8, this instance ends with stepLength 0.8 and keeps its own value for everything else. An
   * IllegalAccessException becomes SLIndoorLocationException, with settings copied before it left
   * copied; objectId and objectVersion are not touched.
   */
  public void mergeFrom(Settings otherSettings) throws SLIndoorLocationException {
    for (Field field : Settings.class.getDeclaredFields()) {
      if (field.getType().equals(Setting.class)) {
        try {
          Setting destinationSetting = (Setting)field.get(this);
          Setting sourceSetting = (Setting)field.get(otherSettings);
          if (sourceSetting.isExplicitlySet()) {
            destinationSetting.setValue(sourceSetting.getValue());
          }
        } catch (IllegalAccessException e) {
          throw new SLIndoorLocationException("Could not find Setting", e);
        }
      }
    }
  }

  /**
   * Writes only explicitly set settings; the two-argument form with writeAll true writes every
   * setting.
   */
  public void write(JsonWriter writer) throws IOException {
    write(writer, false);
  }

  /**
   * Emits the identity pair first and then one entry per Setting field in getDeclaredFields order,
   * which the platform does not promise to match declaration order. objectVersion comes before all
   * settings so that read has it before any version-gated legacy key. Any exception from a field,
   * checked or not, is wrapped in JsonWriteException and ends the write, with earlier entries
   * already passed to the writer.
   */
  public void write(JsonWriter writer, boolean writeAll) throws IOException {
    writer.writeRaw("\n");
    // The identifier written is a fixed string literal, not the objectId field that read fills in.
    writer.write("objectId", "8a9377f9-ce8d-4ae1-b617-3cd0878ac7a1");
    writer.writeRaw("\n");
    writer.write("objectVersion", CURRENT_VERSION.toString());
    for (Field field : Settings.class.getDeclaredFields()) {
      if (field.getType().equals(Setting.class)) {
        try {
          writeSettingField(writer, writeAll, field);
        } catch (Exception e) {
          throw new JsonWriteException("Error", e);
        }
      }
    }
  }

  /**
   * Consumes tokens until END_OBJECT: each pass takes a key name, advances to its value and either
   * lets parseSetting consume that value or skips it, so unknown keys and version-rejected legacy
   * keys are passed over rather than failing the read. Values of settings absent from the input
   * stay as they were.
   */
  public void read(JsonReader reader) throws IOException, SLIncompatibleVersionException, SLIndoorLocationException {
    int iterCount = 0;
    JsonToken token = reader.nextToken();
    while (token != JsonToken.END_OBJECT) {
      // iterCount is compared before it is incremented, so entries one through 10,000,000 pass
      // (counts 0 through 9,999,999) and the 10,000,001st throws SLJsonProcessingException.
      if (iterCount++ < 10000000) {
        String settingName = reader.nextName();
        // Moves from the key to its value token, which the nextBoolean, nextString and similar
        // calls in readSetting then read.
        reader.nextToken();
        if (!parseSetting(reader, settingName)) {
          reader.skipValue();
        }
      } else {
        throw new SLJsonProcessingException("Hit the iteration threshold, parsing failed.");
      }
      // The token after the value decides whether another entry follows or the loop ends at
      // END_OBJECT.
      token = reader.nextToken();
    }
  }

  /**
   * Also called by readLegacySetting for the useRelativeRadio key; setRadioResidualMethodAndroid
   * serves useRelativeWifi the same way.
   */
  public void setRadioResidualMethodIos(RadioResidualMethod radioResidualMethodIos) {
    this.radioResidualMethodIos.setValue(radioResidualMethodIos);
  }

  @Override
  public void setRadioLikelihoodModelsType(RadioLikelihoodModelsType radioLikelihoodModelsType) {
    this.radioLikelihoodModelsType.setValue(radioLikelihoodModelsType);
  }

  public void setRadioEnableState(RadioEnableState radioEnableState) {
    this.radioEnableState.setValue(radioEnableState);
  }

  @Override
  public void setUseNonDetectedRadios(boolean useNonDetectedRadios) {
    this.useNonDetectedRadios.setValue(useNonDetectedRadios);
  }

  @Override
  public boolean isForceDBUploads() {
    return forceDBUploads.getValue();
  }

  /**
   * Public entry for one key whose value token is current: true once the value has been consumed,
   * false if the caller must skip it. The five reflection exceptions readSetting can raise are
   * rewrapped as SLJsonProcessingException, while IOException and the two other SL exceptions pass
   * through unchanged.
   */
  public boolean parseSetting(JsonReader reader, String settingName) throws SLIndoorLocationException, IOException, SLIncompatibleVersionException {
    try {
      return readSetting(reader, settingName);
    } catch (NoSuchFieldException e) {
      throw new SLJsonProcessingException("Error in json parsing", e);
    } catch (IllegalAccessException e) {
      throw new SLJsonProcessingException("Error in json parsing", e);
    } catch (NoSuchMethodException e) {
      throw new SLJsonProcessingException("Error in json parsing", e);
    } catch (InstantiationException e) {
      throw new SLJsonProcessingException("Error in json parsing", e);
    } catch (InvocationTargetException e) {
      throw new SLJsonProcessingException("Error in json parsing", e);
    }
  }

  @Override
  public double getRadioReinitThreshAndroid() {
    return radioReinitThreshAndroid.getValue();
  }

  @Override
  public double getRadioReinitFloorThreshAndroid() {
    return radioReinitFloorThreshAndroid.getValue();
  }

  @Override
  public double getRadioReinitGlobalThreshAndroid() {
    return radioReinitGlobalThreshAndroid.getValue();
  }

  @Override
  public int getMinNrWifi() {
    return minNrWifi.getValue();
  }

  @Override
  public boolean isUseRadioConversion() {
    return useRadioConversion.getValue();
  }

  @Override
  public RadioLikelihoodModelsType getRadioLikelihoodModelsType() {
    return radioLikelihoodModelsType.getValue();
  }

  @Override
  public boolean isUseDetectedRadios() {
    return useDetectedRadios.getValue();
  }

  @Override
  public boolean isUseNonDetectedRadios() {
    return useNonDetectedRadios.getValue();
  }

  @Override
  public long getRecentlySeenBeaconTimeInNanos() {
    return recentlySeenBeaconTimeInNanos.getValue();
  }

  @Override
  public int getNumNeverSeenBeaconsIgnoredForNegInfo() {
    return numNeverSeenBeaconsIgnoredForNegInfo.getValue();
  }

  @Override
  public double getImpactFactorForNegativeInfo() {
    return impactFactorForNegativeInfo.getValue();
  }

  @Override
  public double getScanMeasureGridFactor() {
    return scanMeasureGridFactor.getValue();
  }

  @Override
  public double getScanMeasureRelativeGridWildcardThreshold() {
    return scanMeasureRelativeGridWildcardThreshold.getValue();
  }

  @Override
  public double getScanMeasureInformativeThreshold() {
    return scanMeasureInformativeThreshold.getValue();
  }

  @Override
  public double getScanMeasureInformativeLevel() {
    return scanMeasureInformativeLevel.getValue();
  }

  @Override
  public double getRadioLikelihoodModelsNegativeInfoBleMeasVariance() {
    return radioLikelihoodModelsNegativeInfoBleMeasVariance.getValue();
  }

  @Override
  public double getRadioLikelihoodModelsNegativeInfoRadioReinitThresh() {
    return radioLikelihoodModelsNegativeInfoRadioReinitThresh.getValue();
  }

  @Override
  public double getRadioLikelihoodModelsNegativeInfoRadioReinitFloorThresh() {
    return radioLikelihoodModelsNegativeInfoRadioReinitFloorThresh.getValue();
  }

  @Override
  public double getRadioLikelihoodModelsNegativeInfoRadioReinitGlobalThresh() {
    return radioLikelihoodModelsNegativeInfoRadioReinitGlobalThresh.getValue();
  }

  @Override
  public int getRadioLikelihoodModelsNegativeInfoMinNrRadio() {
    return radioLikelihoodModelsNegativeInfoMinNrRadio.getValue();
  }

  @Override
  public double getRadioLikelihoodModelsNegativeInfoRadioMissingVariance() {
    return radioLikelihoodModelsNegativeInfoRadioMissingVariance.getValue();
  }

  @Override
  public boolean isReinitMeasureMinMseNormalizeWithNumParticles() {
    return reinitMeasureMinMseNormalizeWithNumParticles.getValue();
  }

  @Override
  public double getMinRadioMissingLevel() {
    return minRadioMissingLevel.getValue();
  }

  @Override
  public boolean isEnableBluetooth() {
    return enableBluetooth.getValue();
  }

  @Override
  public double getTimeBetweenBackgroundChecksInSec() {
    return timeBetweenBackgroundChecksInSec.getValue();
  }

  @Override
  public int getBluetoothScanInterval() {
    return bluetoothScanInterval.getValue();
  }

  @Override
  public double getThresholdFactor() {
    return thresholdFactor.getValue();
  }

  @Override
  public boolean isUseSLHeading() {
    return useSLHeading.getValue();
  }

  @Override
  public boolean isUseGyroBias() {
    return useGyroBias.getValue();
  }

  @Override
  public GyroBias getGyroBias() {
    return gyroBias.getValue();
  }

  @Override
  public double getMaxBufferTime() {
    return maxBufferTime.getValue();
  }

  @Override
  public double getMinTimeDiffForHeadingReport() {
    return minTimeDiffForHeadingReport.getValue();
  }

  @Override
  public double getMinHeadingDiffForHeadingReport() {
    return minHeadingDiffForHeadingReport.getValue();
  }

  @Override
  public HeadingEstimationMethod getHeadingEstimationMethod() {
    return headingEstimationMethod.getValue();
  }

  @Override
  public double getStepThreshold() {
    return stepThreshold.getValue();
  }

  @Override
  public double getMinStepIntervalInSec() {
    return minStepIntervalInSec.getValue();
  }

  @Override
  public boolean isUseStepDetect() {
    return useStepDetect.getValue();
  }

  @Override
  public double getStandingToWalkingStepFreqThreshold() {
    return standingToWalkingStepFreqThreshold.getValue();
  }

  @Override
  public double getWalkingToStandingStepFreqThreshold() {
    return walkingToStandingStepFreqThreshold.getValue();
  }

  @Override
  public double getWalkingToRunningStepFreqThreshold() {
    return walkingToRunningStepFreqThreshold.getValue();
  }

  @Override
  public double getRunningToWalkingStepFreqThreshold() {
    return runningToWalkingStepFreqThreshold.getValue();
  }
  @Override
  public double getLambdaStepDetected() {
    return lambdaStepDetected.getValue();
  }

  @Override
  public double getLambdaNoStep() {
    return lambdaNoStep.getValue();
  }

  @Override
  public double getHeadingDiffFactor() {
    return headingDiffFactor.getValue();
  }

  @Override
  public double getHeadingDiffExpFactor() {
    return headingDiffExpFactor.getValue();
  }

  @Override
  public double getHeadingDiffTerm() {
    return headingDiffTerm.getValue();
  }

  @Override
  public RadioResidualMethod getRadioResidualMethodAndroid() {
    return radioResidualMethodAndroid.getValue();
  }

  @Override
  public double getMinWifiLikelihood() {
    return minWifiLikelihood.getValue();
  }

  @Override
  public double getMinWifiExpectedLevel() {
    return minWifiExpectedLevel.getValue();
  }

  @Override
  public double getWifiMeasurementVariance() {
    return wifiMeasurementVariance.getValue();
  }

  @Override
  public double getBluetoothMeasurementVariance() {
    return bluetoothMeasurementVariance.getValue();
  }

  @Override
  public boolean isInterpolateWithLevelFloor() {
    return interpolateWithLevelFloor.getValue();
  }

  @Override
  public double getPressureUpdateIntervalTimeInSec() {
    return pressureUpdateIntervalTimeInSec.getValue();
  }

  /**
   * Also called by readLegacySetting for the converted wifiReinitFloorThresh value.
   */
  @Override
  public void setRadioReinitFloorThreshAndroid(double radioReinitFloorThreshAndroid) {
    this.radioReinitFloorThreshAndroid.setValue(radioReinitFloorThreshAndroid);
  }

  /**
   * Copies every Setting value from otherSettings, explicitly set or not, so defaults there
   * replace explicit values here. Example: if this instance set stepLength to 0.8 and
   * otherSettings left it at its default 0.7, this instance ends with 0.7, where mergeFrom would
   * keep 0.8. Only the two field reads sit inside the IllegalAccessException wrap.
   */
  public void overwriteFrom(Settings otherSettings) throws SLIndoorLocationException {
    for (Field field : Settings.class.getDeclaredFields()) {
      if (field.getType().equals(Setting.class)) {
        Setting destinationSetting;
        Setting sourceSetting;
        try {
          destinationSetting = (Setting)field.get(this);
          sourceSetting = (Setting)field.get(otherSettings);
        } catch (IllegalAccessException e) {
          throw new SLIndoorLocationException("Could not find Setting", e);
        }
        // Whether the copied value counts as explicitly set afterwards is decided by
        // Setting.setValue, not here.
        destinationSetting.setValue(sourceSetting.getValue());
      }
    }
  }

  public void setRadioResidualMethodAndroid(RadioResidualMethod radioResidualMethodAndroid) {
    this.radioResidualMethodAndroid.setValue(radioResidualMethodAndroid);
  }

  @Override
  public void setUseInformativeScanCheck(boolean useInformativeScanCheck) {
    this.useInformativeScanCheck.setValue(useInformativeScanCheck);
  }

  /**
   * readSetting compares a newly read region list with this value before replacing it;
   * getMonitoredRegions plays the same part for the monitored list.
   */
  public RangedRegions getRangedRegions() {
    return rangedRegions.getValue();
  }

  @Override
  public double getScanIntervalInBackgroundHighForWifiInSec() {
    return scanIntervalInBackgroundHighForWifiInSec.getValue();
  }
  @Override
  public double getScanIntervalInBackgroundHighForBTInSec() {
    return scanIntervalInBackgroundHighForBTInSec.getValue();
  }
  @Override
  public int getRepetitionsInBackgroundHighForWifi() {
    return repetitionsInBackgroundHighForWifi.getValue();
  }
  @Override
  public double getScanIntervalInBackgroundLowForWifiInSec() {
    return scanIntervalInBackgroundLowForWifiInSec.getValue();
  }
  @Override
  public double getScanIntervalInBackgroundLowForBTInSec() {
    return scanIntervalInBackgroundLowForBTInSec.getValue();
  }
  @Override
  public int getRepetitionsInBackgroundHighForBT() {
    return repetitionsInBackgroundHighForBT.getValue();
  }
  @Override
  public int getRepetitionsInBackgroundLowForWifi() {
    return repetitionsInBackgroundLowForWifi.getValue();
  }
  @Override
  public int getRepetitionsInBackgroundLowForBT() {
    return repetitionsInBackgroundLowForBT.getValue();
  }
  @Override
  public double getScanIntervalInBackgroundSleepForWifiInSec() {
    return scanIntervalInBackgroundSleepForWifiInSec.getValue();
  }
  @Override
  public int getRepetitionsInBackgroundSleepForWifi() {
    return repetitionsInBackgroundSleepForWifi.getValue();
  }
  @Override
  public double getScanIntervalInBackgroundSleepForBTInSec() {
    return scanIntervalInBackgroundSleepForBTInSec.getValue();
  }
  @Override
  public int getRepetitionsInBackgroundSleepForBT() {
    return repetitionsInBackgroundSleepForBT.getValue();
  }
  @Override
  public double getHighMaxNetworkLimitInSec() {
    return highMaxNetworkLimitInSec.getValue();
  }
  @Override
  public double getHighMaxBackgroundLimitInSec() {
    return highMaxBackgroundLimitInSec.getValue();
  }
  @Override
  public double getLowMaxNetworkLimitInSec() {
    return lowMaxNetworkLimitInSec.getValue();
  }
  @Override
  public double getLowMaxBackgroundLimitInSec() {
    return lowMaxBackgroundLimitInSec.getValue();
  }

  /**
   * Builds a new instance with its own defaults and lets each of its Settings copyFrom the
   * matching Setting here; objectId and objectVersion stay null in the copy, since new Settings()
   * starts them that way and no Setting loop reaches them.
   */
  public Settings copy() throws SLIndoorLocationException {
    Settings copyingSettings = new Settings();
    for (Field field : Settings.class.getDeclaredFields()) {
      if (field.getType().equals(Setting.class)) {
        try {
          ((Setting)field.get(copyingSettings)).copyFrom(((Setting)field.get(this)));
        } catch (IllegalAccessException e) {
          throw new SLIndoorLocationException("Could not copy object", e);
        }
      }
    }
    return copyingSettings;
  }

  /**
   * Returns true at the first Setting field reporting explicitly set and false only after checking
   * every one; unlike mergeFrom it lets IllegalAccessException reach the caller.
   */
  public boolean hasAnyExplicitSetting() throws IllegalAccessException {
    for (Field field : Settings.class.getDeclaredFields()) {
      if (field.getType().equals(Setting.class)) {
        Setting setting = ((Setting) field.get(this));
        if (setting.isExplicitlySet()) {
          return true;
        }
      }
    }
    return false;
  }

  public boolean isEnableWifi() {
    return enableWifi.getValue();
  }

  public boolean isLogToDB() { return logToDB.getValue(); }
  public double getStdToUncertaintyRadiusFactor() {
    return stdToUncertaintyRadiusFactor.getValue();
  }
  public double getStdDevMin() {
    return stdDevMin.getValue();
  }
  public double getStdDevMax() {
    return stdDevMax.getValue();
  }
  public NavFilterModule getNavFilterModule() {
    return navFilterModule.getValue();
  }

  public boolean isAlwaysNotifySdkDelegatesWithLocation() {
    return alwaysNotifySdkDelegatesWithLocation.getValue();
  }

  public MonitoredRegions getMonitoredRegions() {
    return monitoredRegions.getValue();
  }

  @Override
  public int getResampleInterval() {
    return resampleInterval.getValue();
  }
  @Override
  public void setUseHeading(boolean useHeading) { this.useHeading.setValue(useHeading); }

  /**
   * Also called by readLegacySetting for the converted wifiReinitGlobalThresh value.
   */
  @Override
  public void setRadioReinitGlobalThreshAndroid(double radioReinitGlobalThreshAndroid) {
    this.radioReinitGlobalThreshAndroid.setValue(radioReinitGlobalThreshAndroid);
  }

  @Override
  public double getMinEffectiveNumber() {
    return minEffectiveNumber.getValue();
  }

  @Override
  public void setUseStepDetect(boolean useStepDetect) {
    this.useStepDetect.setValue(useStepDetect);
  }

  @Override
  public void setImpactFactorForNegativeInfo(double impactFactorForNegativeInfo) {
    this.impactFactorForNegativeInfo.setValue(impactFactorForNegativeInfo);
  }

  @Override
  public double getHorizontalTimeUpdateStdDev() {
    return horizontalTimeUpdateStdDev.getValue();
  }

  @Override
  public double getVerticalTimeUpdateStdDev() {
    return  verticalTimeUpdateStdDev.getValue();
  }

  @Override
  public double getEscalatorSpeed() {
    return escalatorSpeed.getValue();
  }

  @Override
  public double getStepLengthStdDev() {
    return stepLengthStdDev.getValue();
  }

  @Override
  public double getStepLength() {
    return stepLength.getValue();
  }

  @Override
  public boolean isUseHeading() {
    return useHeading.getValue();
  }

  @Override
  public HeadingMethod getHeadingMethod() {
    return headingMethod.getValue();
  }

  @Override
  public double getHeadingStdDev() {
    return headingStdDev.getValue();
  }

  @Override
  public int getNavFilterSize() {
    return navFilterSize.getValue();
  }

  @Override
  public RadioEnableState getRadioEnableState() {
    return radioEnableState.getValue();
  }

  @Override
  public boolean isUsePressure() {
    return usePressure.getValue();
  }

  @Override
  public int getPosSmootherMaxUnfilterUpdates() {
    return posSmootherMaxUnfilterUpdates.getValue();
  }
  @Override
  public double getPosSmootherLambdaStanding() {
    return posSmootherLambdaStanding.getValue();
  }
  @Override
  public double getPosSmootherLambdaWalking() {
    return posSmootherLambdaWalking.getValue();
  }
  @Override
  public double getPosSmootherDistanceThreshold() {
    return posSmootherDistanceThreshold.getValue();
  }
  @Override
  public PosSmootherMethod getPosSmootherMethod() {
    return posSmootherMethod.getValue();
  }

  @Override
  public double getSimulatorTestJumpFactor() {
    return simulatorTestJumpFactor.getValue();
  }
  @Override
  public boolean isSimulatorTestJumpHeadingDependant() {
    return simulatorTestJumpHeadingDependant.getValue();
  }
  @Override
  public double getDeadEndDistanceThreshold() {
    return deadEndDistanceThreshold.getValue();
  }
  @Override
  public double getSoftDeadEndFactor() {
    return softDeadEndFactor.getValue();
  }

  @Override
  public boolean isAlwaysDoGlobalReinit() {
    return alwaysDoGlobalReinit.getValue();
  }

  @Override
  public boolean isLocalReinitEnabled() {
    return localReinitEnabled.getValue();
  }

  /**
   * The heading filters' names for the heading settings: the compass is useSLHeading, the fusion
   * with the gyro is useGyro, the calibration is gyroBias when useGyroBias is set, and a heading is
   * reported after minTimeDiffForHeadingReport seconds or a change of
   * minHeadingDiffForHeadingReport.
   */
  @Override
  public boolean isCompassEnabled() {
    return isUseSLHeading();
  }

  @Override
  public boolean isFusionActive() {
    return isUseGyro();
  }

  @Override
  public boolean hasCalibration() {
    return isUseGyroBias();
  }

  @Override
  public GyroBias getCalibration() {
    return getGyroBias();
  }

  /**
   * The smoothing factor is headingDiffFactor, default 1.0; headingDiffTerm and
   * headingDiffExpFactor are served only under their own getters.
   */
  @Override
  public double getSmoothingFactor() {
    return getHeadingDiffFactor();
  }

  /**
   * The blend factor is thresholdFactor, default 2.5.
   */
  @Override
  public double getBlendFactor() {
    return getThresholdFactor();
  }

  @Override
  public double getMinReportInterval() {
    return getMinTimeDiffForHeadingReport();
  }

  @Override
  public double getMinReportChange() {
    return getMinHeadingDiffForHeadingReport();
  }

  /**
   * The acceleration threshold is stepThreshold, default 0.12, the same value getStepThreshold
   * returns.
   */
  @Override
  public double getAccelerationThreshold() {
    return getStepThreshold();
  }

  /**
   * AccuracyChecker's limits are the radioReinit*Thresh_android values. LegacyThresholdChecker's are
   * the same limits in the legacy wifiReinit*Thresh form, which readLegacySetting converts from.
   */
  @Override
  public double getLimit1() {
    return getRadioReinitThreshAndroid();
  }

  @Override
  public double getLimit2() {
    return getRadioReinitFloorThreshAndroid();
  }

  @Override
  public double getLimit3() {
    return getRadioReinitGlobalThreshAndroid();
  }

  /**
   * Converts the current threshold to legacy form on each call rather than storing it; with the
   * default 0.9181 this returns about -1.55.
   */
  @Override
  public double getLegacyLimit1() {
    return toLegacyThreshold(getLimit1());
  }

  @Override
  public double getLegacyLimit2() {
    return toLegacyThreshold(getLimit2());
  }

  @Override
  public double getLegacyLimit3() {
    return toLegacyThreshold(getLimit3());
  }

  /**
   * The inverse of AccuracyChecker.gaussianLogLikelihood(x, 80.).
   */
  private static double toLegacyThreshold(double limit) {
    // With the default 1.275: 1.275 / (2 × ln 10) = 1.275 / 4.60517 ≈ 0.27686, and 0.5 × log10(2π
    // × 80) = 0.5 × log10(502.655) ≈ 1.35064, so the result is about -0.27686 - 1.35064 = -1.6275.
    // A larger limit gives a more negative legacy value.
    return -limit / (2.0 * Math.log(10.0)) - 0.5 * Math.log10(2 * Math.PI * 80.);
  }

  /**
   * These five methods serve the scanMeasure settings and the reinit normalization flag under this
   * interface's names; defaults in the order below are -90.0, 0.5, 0.4, 1.1 and true.
   */
  @Override
  public double getEnergyFloor() {
    return getScanMeasureInformativeLevel();
  }

  @Override
  public double getAcceptRatio() {
    return getScanMeasureRelativeGridWildcardThreshold();
  }

  @Override
  public double getReliabilityMinimum() {
    return getScanMeasureInformativeThreshold();
  }

  @Override
  public double getPrecision() {
    return getScanMeasureGridFactor();
  }

  @Override
  public boolean isMeanEnergyMode() {
    return isReinitMeasureMinMseNormalizeWithNumParticles();
  }

  /**
   * The four window-scoring values come straight from their Settings, so a file, mergeFrom or
   * overwriteFrom can change them like any other Double setting.
   */
  @Override
  public double getScale() {
    return errorScoreScale.getValue();
  }

  @Override
  public double getFloor() {
    return errorScoreFloor.getValue();
  }

  @Override
  public double getSensitivity() {
    return errorScoreSensitivity.getValue();
  }

  @Override
  public double getSearchRadius() {
    return windowSearchRadius.getValue();
  }


  /**
   * Two instances are equal when each pair of same-field Settings is equal by Setting.equals;
   * objectId and objectVersion do not count, so instances read from files with different
   * identities but equal settings compare equal. A reflection failure makes the result false
   * instead of throwing.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Settings)) return false;

    Settings that = (Settings) o;

    for (Field field : Settings.class.getDeclaredFields()) {
      if (field.getType().equals(Setting.class)) {
        try {
          Setting thisSetting = (Setting) field.get(this);
          Setting thatSetting = (Setting) field.get(that);
          if (!thisSetting.equals(thatSetting)) return false;
        } catch (IllegalAccessException e) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Folds the Settings' hash codes in field order as result = 31 × result + hash, so two fields
   * hashing 3 and 5 give 31 × 3 + 5 = 98. It covers the same fields as equals and leaves out the
   * identity pair, keeping equal instances at equal hashes as long as Setting's own equals and
   * hashCode agree.
   */
  @Override
  public int hashCode() {
    int result = 0;
    for (Field field : Settings.class.getDeclaredFields()) {
      if (field.getType().equals(Setting.class)) {
        try {
          Setting setting = (Setting) field.get(this);
          result = 31 * result + (setting != null ? setting.hashCode() : 0);
        } catch (IllegalAccessException ignored) {}
      }
    }
    return result;
  }

  /**
   * Lists the settings one by one, labeled with their JSON keys where those differ from field
   * names, such as p2 for maxParticles and radioResidualMethod_ios; unlike the reflective methods
   * it is written out by hand, so a new Setting field shows up here only when added to this chain.
   */
  @Override
  public String toString() {
    return "Settings{" +
        "enableWifi=" + enableWifi +
        ", enableBluetooth=" + enableBluetooth +
        ", stepUpdaterMethod=" + stepUpdaterMethod +
        ", stepSimulatorMethod=" + stepSimulatorMethod +
        ", radioEnableState=" + radioEnableState +
        ", bluetoothScanInterval=" + bluetoothScanInterval +
        ", useHeading=" + useHeading +
        ", headingMethod=" + headingMethod +
        ", useStepDetect=" + useStepDetect + ", radioResidualMethod_ios=" + radioResidualMethodIos +
        ", radioResidualMethod_android=" + radioResidualMethodAndroid +
        ", logToDB=" + logToDB +
        ", forceDBUploads=" + forceDBUploads +
        ", useWifiModeScanOnly=" + useWifiModeScanOnly +
        ", pressureEnabledMap=" + pressureEnabledMap +
        ", navFilterSize=" + navFilterSize +
        ", headingDiffFactor=" + headingDiffFactor +
        ", headingDiffTerm=" + headingDiffTerm +
        ", headingDiffExpFactor=" + headingDiffExpFactor +
        ", resampleInterval=" + resampleInterval +
        ", stepLengthStdDev=" + stepLengthStdDev +
        ", headingStdDev=" + headingStdDev +
        ", initPositionStdDevForSubpath=" + initPositionStdDevForSubpath +
        ", minInitPositionStdDev=" + minInitPositionStdDev +
        ", minEffectiveNumber=" + minEffectiveNumber +
        ", stdToUncertaintyRadiusFactor=" + stdToUncertaintyRadiusFactor +
        ", radioReinitThresh_android=" + radioReinitThreshAndroid +
        ", radioReinitFloorThresh_android=" + radioReinitFloorThreshAndroid +
        ", radioReinitGlobalThresh_android=" + radioReinitGlobalThreshAndroid +
        ", minWifiLikelihood=" + minWifiLikelihood +
        ", minWifiExpectedLevel=" + minWifiExpectedLevel +
        ", wifiMeasurementVariance=" + wifiMeasurementVariance +
        ", bluetoothMeasurementVariance=" + bluetoothMeasurementVariance +
        ", minNrWifi=" + minNrWifi +
        ", usePressure=" + usePressure +
        ", allowNetworkMapBasedFloorTransitions=" + allowNetworkMapBasedFloorTransitions +
        ", usePartialWifi=" + usePartialWifi +
        ", stdDevMin=" + stdDevMin +
        ", stdDevMax=" + stdDevMax +
        ", stepsToUnconfirmed=" + stepsToUnconfirmed +
        ", stepsToNoLocationAvailable=" + stepsToNoLocationAvailable +
        ", minNrRadioForReinit=" + minNrRadioForReinit +
        ", wifiReinitCounterThreshold=" + wifiReinitCounterThreshold +
        ", wifiReinitTimeThreshold=" + wifiReinitTimeThreshold +
        ", wifiReinitCounterThresholdExtraIfPressure=" + wifiReinitCounterThresholdExtraIfPressure +
        ", wifiReinitTimeThresholdExtraIfPressure=" + wifiReinitTimeThresholdExtraIfPressure +
        ", alwaysDoGlobalReinit=" + alwaysDoGlobalReinit +
        ", localReinitEnabled=" + localReinitEnabled +
        ", floorReinitEnabled=" + floorReinitEnabled +
        ", globalReinitEnabled=" + globalReinitEnabled +
        ", preventReinitInWeakRegions=" + preventReinitInWeakRegions +
        ", radioLikelihoodModelsType=" + radioLikelihoodModelsType +
        ", useDetectedRadios=" + useDetectedRadios +
        ", useNonDetectedRadios=" + useNonDetectedRadios +
        ", recentlySeenBeaconTimeInNanos=" + recentlySeenBeaconTimeInNanos +
        ", numNeverSeenBeaconsIgnoredForNegInfo=" + numNeverSeenBeaconsIgnoredForNegInfo +
        ", impactFactorForNegativeInfo=" + impactFactorForNegativeInfo +
        ", useInformativeScanCheck=" + useInformativeScanCheck +
        ", nonInformativeScansThreshold=" + nonInformativeScansThreshold +
        ", scanMeasureGridFactor=" + scanMeasureGridFactor +
        ", scanMeasureRelativeGridWildcardThreshold=" + scanMeasureRelativeGridWildcardThreshold +
        ", scanMeasureInformativeThreshold=" + scanMeasureInformativeThreshold +
        ", scanMeasureInformativeLevel=" + scanMeasureInformativeLevel +
        ", errorScoreScale=" + errorScoreScale + ", errorScoreFloor=" + errorScoreFloor +
        ", errorScoreSensitivity=" + errorScoreSensitivity + ", windowSearchRadius=" + windowSearchRadius +
        ", radioLikelihoodModelsNegativeInfo_bleMeasVariance=" + radioLikelihoodModelsNegativeInfoBleMeasVariance +
        ", radioLikelihoodModelsNegativeInfo_radioReinitThresh=" + radioLikelihoodModelsNegativeInfoRadioReinitThresh +
        ", radioLikelihoodModelsNegativeInfo_radioReinitFloorThresh=" + radioLikelihoodModelsNegativeInfoRadioReinitFloorThresh +
        ", radioLikelihoodModelsNegativeInfo_radioReinitGlobalThresh=" + radioLikelihoodModelsNegativeInfoRadioReinitGlobalThresh +
        ", radioLikelihoodModelsNegativeInfo_minNrRadio=" + radioLikelihoodModelsNegativeInfoMinNrRadio +
        ", radioLikelihoodModelsNegativeInfo_radioMissingVariance=" + radioLikelihoodModelsNegativeInfoRadioMissingVariance +
        ", minRadioMissingLevel=" + minRadioMissingLevel +
        ", useRadioConversion=" + useRadioConversion +
        ", floorNrProbabilityThreshold=" + floorNrProbabilityThreshold +
        ", posStdDevThreshold=" + posStdDevThreshold +
        ", nbrOfLocationNotAvailableThreshold=" + nbrOfLocationNotAvailableThreshold +
        ", navFilterModule=" + navFilterModule +
        ", alwaysNotifySdkDelegatesWithLocation=" + alwaysNotifySdkDelegatesWithLocation +
        ", outlierRejectionMaxThreshold=" + outlierRejectionMaxThreshold +
        ", outlierRejectionMaxPosDiffThreshold=" + outlierRejectionMaxPosDiffThreshold +
        ", outlierRejectionMaxNegDiffThreshold=" + outlierRejectionMaxNegDiffThreshold +
        ", posSmootherMaxUnfilterUpdates=" + posSmootherMaxUnfilterUpdates +
        ", posSmootherLambdaStanding=" + posSmootherLambdaStanding +
        ", posSmootherLambdaWalking=" + posSmootherLambdaWalking +
        ", posSmootherDistanceThreshold=" + posSmootherDistanceThreshold +
        ", posSmootherMethod=" + posSmootherMethod +
        ", simulatorTestJumpFactor=" + simulatorTestJumpFactor +
        ", simulatorTestJumpHeadingDependant=" + simulatorTestJumpHeadingDependant +
        ", deadEndDistanceThreshold=" + deadEndDistanceThreshold +
        ", softDeadEndFactor=" + softDeadEndFactor +
        ", standingToWalkingStepFreqThreshold=" + standingToWalkingStepFreqThreshold +
        ", walkingToStandingStepFreqThreshold=" + walkingToStandingStepFreqThreshold +
        ", walkingToRunningStepFreqThreshold=" + walkingToRunningStepFreqThreshold +
        ", runningToWalkingStepFreqThreshold=" + runningToWalkingStepFreqThreshold +
        ", lambdaStepDetected=" + lambdaStepDetected +
        ", lambdaNoStep=" + lambdaNoStep +
        ", interpolateWithLevelFloor=" + interpolateWithLevelFloor +
        ", useAdaptiveStepLength=" + useAdaptiveStepLength +
        ", pressureUpdateIntervalTimeInSec=" + pressureUpdateIntervalTimeInSec +
        ", horizontalTimeUpdateStdDev=" + horizontalTimeUpdateStdDev +
        ", verticalTimeUpdateStdDev=" + verticalTimeUpdateStdDev +
        ", escalatorSpeed=" + escalatorSpeed +
        ", useQboostingForPressureFilter=" + useQboostingForPressureFilter +
        ", lowerRadioWeightsAtElevator=" + lowerRadioWeightsAtElevator +
        ", allowLoopBackOnCurrentLink=" + allowLoopBackOnCurrentLink +
        ", minNodeDistThreshold=" + minNodeDistThreshold +
        ", stepLength=" + stepLength +
        ", stepThreshold=" + stepThreshold +
        ", minTimeDiffForHeadingReport=" + minTimeDiffForHeadingReport +
        ", minHeadingDiffForHeadingReport=" + minHeadingDiffForHeadingReport +
        ", minStepIntervalInSec=" + minStepIntervalInSec +
        ", headingEstimationMethod=" + headingEstimationMethod +
        ", useGyro=" + useGyro +
        ", useSLHeading=" + useSLHeading +
        ", thresholdFactor=" + thresholdFactor +
        ", useGyroBias=" + useGyroBias +
        ", gyroBias=" + gyroBias +
        ", maxBufferTime=" + maxBufferTime +
        ", timeBetweenBackgroundChecksInSec=" + timeBetweenBackgroundChecksInSec +
        ", scanIntervalInBackgroundHighForWifiInSec=" + scanIntervalInBackgroundHighForWifiInSec +
        ", repetitionsInBackgroundHighForWifi=" + repetitionsInBackgroundHighForWifi +
        ", scanIntervalInBackgroundHighForBTInSec=" + scanIntervalInBackgroundHighForBTInSec +
        ", repetitionsInBackgroundHighForBT=" + repetitionsInBackgroundHighForBT +
        ", scanIntervalInBackgroundLowForWifiInSec=" + scanIntervalInBackgroundLowForWifiInSec +
        ", repetitionsInBackgroundLowForWifi=" + repetitionsInBackgroundLowForWifi +
        ", scanIntervalInBackgroundLowForBTInSec=" + scanIntervalInBackgroundLowForBTInSec +
        ", repetitionsInBackgroundLowForBT=" + repetitionsInBackgroundLowForBT +
        ", scanIntervalInBackgroundSleepForWifiInSec=" + scanIntervalInBackgroundSleepForWifiInSec +
        ", repetitionsInBackgroundSleepForWifi=" + repetitionsInBackgroundSleepForWifi +
        ", scanIntervalInBackgroundSleepForBTInSec=" + scanIntervalInBackgroundSleepForBTInSec +
        ", repetitionsInBackgroundSleepForBT=" + repetitionsInBackgroundSleepForBT +
        ", highMaxNetworkLimitInSec=" + highMaxNetworkLimitInSec +
        ", highMaxBackgroundLimitInSec=" + highMaxBackgroundLimitInSec +
        ", lowMaxNetworkLimitInSec=" + lowMaxNetworkLimitInSec +
        ", lowMaxBackgroundLimitInSec=" + lowMaxBackgroundLimitInSec +
        ", monitoredRegions=" + monitoredRegions +
        ", rangedRegions=" + rangedRegions +
        ", p2=" + maxParticles + ", minInitPositionStd=" + minInitPositionStd + ", p6=" + sensorNoiseFactor + ", stepLengthStdDevBTSim=" + stepLengthStdDevBTSim +
        ", radioReinitThresh=" + radioReinitThresh + ", reinitThreshold=" + reinitThreshold +
        ", nrRadioForReinit=" + nrRadioForReinit + ", maxPosStdDevForReinit=" + maxPosStdDevForReinit +
        ", maxRssiThreshold=" + maxRssiThreshold + ", maxDiffRssiThreshold=" + maxDiffRssiThreshold +
        ", maxMissedDetectionForUseInReinit=" + maxMissedDetectionForUseInReinit + ", useLambdaFilter=" + useLambdaFilter +
        ", turnHeadingEstimateTowardsLink=" + turnHeadingEstimateTowardsLink +
        ", btMeasToUnconfirmed=" + btMeasToUnconfirmed + ", stdDevMaxUnconfirmed=" + stdDevMaxUnconfirmed +
        ", disturbanceIndicatorThreshold=" + disturbanceIndicatorThreshold + ", floorNrPropabilityThresholdForPosObtained=" + floorNrPropabilityThresholdForPosObtained +
        ", floorNrPropabilityThresholdForConfirmed=" + floorNrPropabilityThresholdForConfirmed + ", floorNrPropabilityThresholdForUpdateDelegate=" + floorNrPropabilityThresholdForUpdateDelegate +
        ", nbrOfLocationNotAvailableThreshold_ios=" + nbrOfLocationNotAvailableThresholdIos + ", useFiltRssiInPFUpdate=" + useFiltRssiInPFUpdate +
        ", useFiltRssiForReinit=" + useFiltRssiForReinit + ", radioReinitThreshFactor=" + radioReinitThreshFactor +
        ", reinitMeasPfGridDiffForReinit=" + reinitMeasPfGridDiffForReinit + ", nMaxMissedDisturbanceIndicatorCalc=" + nMaxMissedDisturbanceIndicatorCalc +
        ", useHeadingInTimeUpdate=" + useHeadingInTimeUpdate + ", useHeadingInMeasUpdate=" + useHeadingInMeasUpdate +
        ", maxLocationUncertaintyRadius=" + maxLocationUncertaintyRadius +
        ", minLocationUncertaintyRadius=" + minLocationUncertaintyRadius + ", initPosStdDevForSubpath=" + initPosStdDevForSubpath +
        ", radioMeasurementVariance=" + radioMeasurementVariance + ", minRadioExpectedLevel=" + minRadioExpectedLevel +
        ", minRadioLikelihood=" + minRadioLikelihood +
        ", defaultLevelFloor=" + defaultLevelFloor + ", btUpdateInterval=" + btUpdateInterval + ", minNbrOfUsedRadioForConfirmed=" + minNbrOfUsedRadioForConfirmed +
        ", useGenericBleChannel=" + useGenericBleChannel + ", useIbeaconsChannel=" + useIbeaconsChannel + ", usePosSmoother=" + usePosSmoother +
        ", stickToNodeIfSameLink=" + stickToNodeIfSameLink +
        ", headingEstimationMethodIos=" + headingEstimationMethodIos + ", useDetectedRadios_ios=" + useDetectedRadiosIos + ", useNonDetectedRadios_ios=" + useNonDetectedRadiosIos +
        ", ignoreNeverSeenRadios_ios=" + ignoreNeverSeenRadiosIos + ", recentlySeenBeaconTimeInSeconds_ios=" + recentlySeenBeaconTimeInSecondsIos +
        ", radioLikelihoodModelsNegativeInfo_bleMeasVariance_ios=" + radioLikelihoodModelsNegativeInfoBleMeasVarianceIos +
        ", radioLikelihoodModelsNegativeInfo_radioReinitThresh_ios=" + radioLikelihoodModelsNegativeInfoRadioReinitThreshIos +
        ", radioLikelihoodModelsNegativeInfo_minNrRadio_ios=" + radioLikelihoodModelsNegativeInfoMinNrRadioIos +
        ", radioLikelihoodModelsNegativeInfo_radioMissingVariance_ios=" + radioLikelihoodModelsNegativeInfoRadioMissingVarianceIos +
        ", minRadioMissingLevel_ios=" + minRadioMissingLevelIos + ", alwaysReportNavFilterPositionIos=" + alwaysReportNavFilterPositionIos +
        ", alwaysNotifySdkDelegatesWithLocationIos=" + alwaysNotifySdkDelegatesWithLocationIos + ", useRadioConversionIos=" + useRadioConversionIos +
        ", logCoreNavFilterState=" + logCoreNavFilterState + ", navFilterModuleIos=" + navFilterModuleIos + ", radioLikelihoodModelsType_ios=" + radioLikelihoodModelsTypeIos +
        '}';
  }
}

/*
 * Builds the unqualified Source binding: a WakeDelayRepository that combines a
 * ConnectivityElroNor, local and remote preferences, and a debounced charging signal. The
 * connectivity part takes a debounced Wi-Fi-connected source and the two named delay Sources that
 * AppModuleDefinition registers.
 */
package app.di2;

import app.charging.DebouncedChargingDetector;
import app.charging.ObservableChargingDetector;

import app.elronor.ConnectivityElroNor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import preferences.PreferenceManager;

import app.prefs.RemotePreferenceManager;

import repository.WakeDelayRepository;

import rx.time.Source;

import wifi.DebouncedWifiConnected;
import wifi.WifiConnectedSource;

final class ElroNorRepositoryFactory extends Lambda implements Function2{
  public static final ElroNorRepositoryFactory INSTANCE = new ElroNorRepositoryFactory();

  ElroNorRepositoryFactory() {
    super(2);
  }

  /**
   * With Factory kind, each unqualified Source lookup runs this again and builds new debounce
   * wrappers. The two named delay Sources are also factories, so they are rebuilt as well.
   */
  public final Source create(final Scope receiver, ParametersHolder it) {
    Intrinsics.checkNotNullParameter(receiver, "$this$factory");
    Intrinsics.checkNotNullParameter(it, "it");

    WifiConnectedSource connectedSource = (WifiConnectedSource)receiver.get(Reflection.getOrCreateKotlinClass(WifiConnectedSource.class), null, null);
    // Mask 2 sets bit 1, so the second constructor argument takes its default and the 0L passed
    // here is ignored.
    DebouncedWifiConnected wifiSource = new DebouncedWifiConnected(connectedSource, 0L, 2, (DefaultConstructorMarker)null);
    // ConnectivityElroNor takes the two delays by position and both are Source, so swapping these
    // two lookups would swap its arguments without any type error.
    Source cellularAfterDebouncing = (Source)receiver.get(Reflection.getOrCreateKotlinClass(Source.class), QualifierKt.named("QUALIFIER_WAKE_DELAY_CELLULAR"), null);
    Source wifiDebounceTime = (Source)receiver.get(Reflection.getOrCreateKotlinClass(Source.class), QualifierKt.named("QUALIFIER_WAKE_DELAY_WIFI"), null);
    ConnectivityElroNor connectivityElroNor = new ConnectivityElroNor(wifiSource, cellularAfterDebouncing, wifiDebounceTime);
    PreferenceManager preferenceManager = (PreferenceManager)receiver.get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null);
    RemotePreferenceManager remotePreferenceManager = (RemotePreferenceManager)receiver.get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null);
    ObservableChargingDetector chargingDetector = (ObservableChargingDetector)receiver.get(Reflection.getOrCreateKotlinClass(ObservableChargingDetector.class), null, null);
    // Wraps the resolved ObservableChargingDetector in a new DebouncedChargingDetector for this
    // repository.
    DebouncedChargingDetector chargingSource = new DebouncedChargingDetector(chargingDetector);

    return (Source)(new WakeDelayRepository(connectivityElroNor, preferenceManager, remotePreferenceManager, chargingSource));
  }

  public Object invoke(Object scope, Object parameters) {
    return this.create((Scope)scope, (ParametersHolder)parameters);
  }
}

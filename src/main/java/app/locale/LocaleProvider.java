package app.locale;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * The Rx schedulers, under these names: getLanguage2 is the computation scheduler, getCountry the
 * main thread and getTimeZone the io scheduler.
 */
public interface LocaleProvider {

    Scheduler getLanguage2();

    Scheduler getCountry();

    Scheduler getTimeZone();
}

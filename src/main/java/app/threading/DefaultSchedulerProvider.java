package app.threading;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.locale.LocaleProvider;

/**
 * Maps each LocaleProvider role to a fixed scheduler; computation and io both come from Schedulers.
 */
public class DefaultSchedulerProvider implements LocaleProvider {
    @Override
    public Scheduler getLanguage2() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler getCountry() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler getTimeZone() {
        return Schedulers.io();
    }
}

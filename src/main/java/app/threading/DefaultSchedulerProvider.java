package app.threading;

import rv.a_2;

import schedulers.SchedulerProvider;

import vu.c_2;

import app.rx.r_2;

/**
 * Maps each SchedulerProvider role to a fixed scheduler; computation and io both come from a_2.
 */
public class DefaultSchedulerProvider implements SchedulerProvider {
    @Override
    public r_2 computation() {
        return a_2.a();
    }

    @Override
    public r_2 mainThread() {
        return c_2.e();
    }

    @Override
    public r_2 io() {
        return a_2.b();
    }
}

package app.deals.count;

import rw.m_2;

import app.rx.s_2;

/**
 * Always returns 0.
 */
public final class ZeroCountProvider implements CountProvider {

    @Override
    public s_2 getCount() {
        // No lookup is made; every call invokes s_2.q with the value 0.
        s_2 single = s_2.q(0);
        m_2.g(single, "just(...)");
        return single;
    }
}

/*
 * Maps a login flag to a PeldeVoItem for one fixed Country, acting as an RxJava Function so a
 * login check's result can be mapped straight into a list item.
 */
package com.dramevik.dealstracker.pluginebay.login;

import app.criteria.Country;
import app.peldevo.PeldeVoItem;

import io.reactivex.rxjava3.functions.Function;

final class LocationItemFactory
        implements Function {

    final Country location;

    LocationItemFactory(Country location) {
        this.location = location;
    }

    public final PeldeVoItem createItem(boolean isLoggedIn) {
        return new PeldeVoItem(location, isLoggedIn);
    }

    @Override
    public Object apply(Object isLoggedIn) {
        // The cast unboxes the Boolean before building the item.
        return createItem((Boolean) isLoggedIn);
    }
}

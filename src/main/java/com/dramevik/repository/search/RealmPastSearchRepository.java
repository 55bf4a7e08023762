/*
 * Keeps past search entries in a Realm file named "PastSearchStorage", whose schema is limited to
 * the nested module class, and converts between PastSearch and RealmPastSearch through
 * PastSearchMapper. Saving maps the entry and writes it inside a Realm callback, then runs a
 * second callback that prunes entries older than a cutoff taken from the injected clock. Reading
 * loads every stored entry sorted newest first by insertDate and maps each one into a plain list.
 * Methods that touch storage get a Realm through openRealm and close it before returning.
 */
package com.dramevik.repository.search;

import android.content.Context;

import com.c.a.k;
import com.dramevik.dealstracker.common.util.DealHighlightFilter;
import com.dramevik.repository.mapper.PastSearchMapper;
import com.dramevik.repository.search.model.PastSearch;
import com.dramevik.repository.search.model.RealmPastSearch;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.Sort;
import io.realm.annotations.RealmModule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RealmPastSearchRepository implements PastSearchRepository {

    /**
     * Used as a day count by deleteExpired: entries are kept for 20 days.
     */
    private final int pageSize = 20;

    private PastSearchMapper mapper = new PastSearchMapper();
    private final DealHighlightFilter timeProvider;
    /**
     * Shared configuration that every openRealm call is built from; it is set once in the
     * constructor.
     */
    private RealmConfiguration realm;

    public RealmPastSearchRepository(Context context, DealHighlightFilter timeProvider) {
        this.timeProvider = timeProvider;
        // The application context is used so the repository does not hold on to the caller's
        // context.
        Context appContext = context.getApplicationContext();

        Realm.a(appContext);
        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
        // Limiting the configuration to PastSearchRealmModule keeps this file's schema separate
        // from other Realm data.
        configBuilder.a(new PastSearchRealmModule(), new Object[0]);
        configBuilder.a("PastSearchStorage");

        realm = configBuilder.a();
    }

    private Realm openRealm() {
        return Realm.b(realm);
    }

    @Override
    public d.e_2 saveObject(Object object) {
        // A non-PastSearch argument fails here with ClassCastException.
        return this.save((PastSearch) object);
    }

    @Override
    public d.e_2<PastSearch> observeById(long id) {
        return null;
    }

    @Override
    public d.e_2<PastSearch> observeAll() {
        return d.e_2.a(this::getAllSearches)
                .c(RealmPastSearchRepository::asIterable);
    }

    public d.e_2<PastSearch> save(PastSearch query) {
        return d.e_2.a(query)
                .d(placeholder -> queryPastSearch(query, placeholder));
    }

    private PastSearch queryPastSearch(PastSearch toInsert, PastSearch placeholder) {
        // A one-element array lets the callback hand its result out, because a lambda cannot
        // assign a local variable.
        PastSearch[] result = new PastSearch[1];

        Realm realm = this.openRealm();
        realm.a(transactionRealm -> insertAndConvert(toInsert, realm, result, transactionRealm));
        // Pruning runs after the insert on each save, so storage is trimmed whenever something new
        // is added.
        runTransaction();
        realm.close();

        return result[0];
    }

    @Override
    public void deleteById(long id) {
        Realm realm = this.openRealm();
        realm.a(transactionRealm -> deleteAll(realm, transactionRealm));
        realm.close();
    }

    @Override
    public d.e_2<PastSearch> saveAll(List<PastSearch> list) {
        return null;
    }

    public void delete(PastSearch pastSearch) {
    }

    @Override
    public void clear() {
    }

    @Override
    public void deleteAllSearches(List<PastSearch> pastSearches) {
    }

    @Override
    public void remove(Object o) {
        this.delete((PastSearch) o);
    }

    final List getAllSearches() {
        Realm realm = openRealm();

        List<RealmPastSearch> realmResults = realm
                .a(realm.a(RealmPastSearch.class).a("insertDate", Sort.DESCENDING));

        List<PastSearch> result = new ArrayList<>();
        k.a(realmResults).a(pastSearch -> addToList(result, pastSearch));
        // Every entry is mapped before the Realm is closed, so the returned list holds only mapper
        // copies.
        realm.close();

        return result;
    }

    private void addToList(List result, RealmPastSearch pastSearch) {
        result.add(mapper.toPastSearch(pastSearch));
    }

    // Removes stored searches that are older than the retention period.
    private void runTransaction() {
        Realm realm = openRealm();
        realm.a(transactionRealm -> deleteExpired(realm, transactionRealm));
        realm.close();
    }

    final void insertAndConvert(PastSearch pastSearch, Realm method, PastSearch[] result, Realm realm) {
        RealmPastSearch item = new RealmPastSearch();
        // The mapper fills a new unmanaged object, and the returned PastSearch is built from that
        // same object after it is handed to the Realm.
        mapper.populate(item, pastSearch);

        method.b(item);
        result[0] = mapper.toPastSearch(item);
    }

    final void deleteExpired(Realm callRealm, Realm realm) {
        Calendar expirationDate = Calendar.getInstance();
        expirationDate.setTimeInMillis(timeProvider.getCurrentTimeMillis());
        // With a clock reading of Jan 5, subtracting 20 days gives a cutoff of Dec 16 of the
        // previous year, because Calendar.add carries into the year.
        expirationDate.add(Calendar.DAY_OF_YEAR, -pageSize);

        callRealm
                .a(RealmPastSearch.class)
                .a("insertDate", expirationDate.getTimeInMillis())
                .b()
                .b();
    }

    static void deleteAll(Realm realm, Realm callRealm) {
        realm.a(RealmPastSearch.class).b().b();
    }

    @RealmModule
    public static class PastSearchRealmModule {

    }

    /**
     * Returns the list itself, so no copy is made.
     */
    static Iterable asIterable(List list) {
        return list;
    }
}

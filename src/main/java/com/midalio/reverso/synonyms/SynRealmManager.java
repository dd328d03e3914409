/*
 * Opens and manages the app's single Realm database file and offers generic insert, update, fetch
 * and delete helpers over any RealmObject class. init must run first: it initialises Realm and
 * opens the instance that saveList and clearRealm use. Most other methods go through getRealm,
 * which rebuilds the same configuration, makes it the default and returns the default instance.
 * Filters come from a WhereDatabaseCondition, which getQuery turns into a RealmQuery. Fetch
 * methods return unmanaged copies, while getObject and getObjectAsync return live objects.
 */
package com.midalio.reverso.synonyms;

import android.content.Context;
import android.util.Log;

import com.midalio.reverso.synonyms.enums.RealmOperationType;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.realm.SynRealmMigration;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

/**
 * A singleton class which manages the database operations
 */

public class SynRealmManager {

    /**
     * The {@link android.content.Context} which is associated to the application
     */
    public Context context;
    /**
     * Opened by init and reopened by clearRealm; saveList writes through this field rather than
     * getRealm, so it is null until init has run.
     */
    public Realm realm;
    /**
     * Rebuilt by init and again by every getDefaultRealm call, so it always holds the most
     * recently built configuration.
     */
    public RealmConfiguration realmConfig;
    /**
     * Defines the class tag
     */
    public static final String TAG = SynRealmManager.class.getSimpleName();

    /**
     * Realm database is always initialized with the schema version
     */
    public final int schemaVersion = 7;

    public SynRealmManager() {
    }

    /**
     * We encapsulate the new instance creation in another, inner class to delay the
     * initialization until demand. This technique provides a thread-safe
     * singleton without special language constructs.
     */
    public static final class InstanceHolder {
        public static final SynRealmManager instance = new SynRealmManager();
    }

    /**
     * Returns the shared instance of this class.
     *
     * @return the singleton instance of this class
     */
    public static final SynRealmManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Deletes at most one matching row, inside a synchronous transaction on the calling thread. If
     * nothing matches, the method returns without deleting anything. Exceptions are printed and
     * swallowed, so the transaction still commits whatever ran before the failure.
     */
    public final <E extends RealmObject> void deleteFirst(final Class<E> clazz,
                                                          final WhereDatabaseCondition conditions) {
        Realm realm = getRealm();
        realm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                try {
                    E deletingInstance = SynRealmManager.this.getQuery(clazz, conditions).findFirst();
                    if (deletingInstance == null) {
                        return;
                    }
                    deletingInstance.deleteFromRealm();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Fire-and-forget asynchronous write with no callback, so the caller cannot tell when the row
     * is stored.
     */
    public <E extends RealmObject> void addObject(final E instance) {
        saveObject(instance, RealmOperationType.INSERT);
    }

    /**
     * Sort column names and sort orders are taken from the conditions and paired by index. The
     * query runs with findAllAsync before sorting.
     */
    public final <E extends RealmObject> RealmResults<E> sortResults(RealmQuery<E> query,
                                                                     WhereDatabaseCondition conditions) {
        RealmResults<E> results = query.findAllAsync().sort(conditions.getSortColumnNames(), conditions.getSortOrders());
        return results;
    }

    /**
     * Writes the items on a background thread with copyToRealmOrUpdate and calls the listener only
     * on success. The items must really be a List, because onSuccess casts them to List when
     * handing them to the listener.
     */
    public final <E extends RealmObject> void saveList(final Iterable<E> items,
                                                       final RealmChangeListener<List<E>> listener, RealmOperationType operationType) {
        realm.executeTransactionAsync(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(items);
            }
        }, new Realm.Transaction.OnSuccess() {

            @Override
            public void onSuccess() {
                // The listener receives the caller's own unmanaged items, not the managed copies.
                if (listener != null) {
                    listener.onChange((List<E>) items);
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // A failed write is only logged; the listener is not called.
                LogHelper.logThis("error data base : " + error.getMessage(), "localized  " + error.getLocalizedMessage());

            }
        });
    }

    /**
     * Does nothing before init has set realmConfig. Realm.deleteRealm requires every instance open
     * on this configuration to be closed, so closing the field instance comes first. Afterwards an
     * empty database is opened into the field.
     */
    public void clearRealm() {
        if (realmConfig != null) {
            if (realm != null) {
                realm.close();
            }
            if (realm == null || realm.isClosed()) {
                Realm.deleteRealm(realmConfig);
                realm = Realm.getInstance(realmConfig);
            }
        }
    }

    public <E extends RealmObject> void createList(Iterable<E> items, RealmChangeListener<List<E>> listener) {
        saveList(items, listener, RealmOperationType.INSERT);
    }

    /**
     * A null instance is ignored. INSERT and UPDATE both reach copyToRealmOrUpdate, which adds new
     * primary keys and overwrites rows whose key already exists.
     */
    public final <E extends RealmObject> void saveObject(final E instance, RealmOperationType operationType) {
        if (instance != null) {
            getRealm().executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(instance);
                }
            });
        }
    }

    /**
     * Deletes every row matching the conditions in one synchronous transaction. Null or empty
     * conditions match and delete the whole table.
     */
    public <E extends RealmObject> void deleteAll(final Class<E> clazz,
                                                  final WhereDatabaseCondition conditions) {
        Realm realm = getRealm();
        realm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                RealmQuery<E> strategyQuery = SynRealmManager.this.getQuery(clazz, conditions);
                try {
                    strategyQuery.findAll().deleteAllFromRealm();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Only the first match is removed; use deleteAll to remove every match.
     */
    public <E extends RealmObject> void deleteObject(Class<E> clazz, WhereDatabaseCondition conditions) {
        deleteFirst(clazz, conditions);
    }

    /**
     * Returns unmanaged copies, so they can be read after the Realm closes, but edits to them are
     * not saved until they are written back. Sorting applies only when the conditions carry sort
     * columns.
     */
    public <E extends RealmObject> List<E> fetchAll(Class<E> clazz, WhereDatabaseCondition conditions) {
        RealmQuery<E> query = getQuery(clazz, conditions);
        Realm realm = getRealm();
        if (conditions != null && conditions.hasSortConditions()) {
            return realm.copyFromRealm(sortResults(query, conditions));
        }
        List<E> results = realm.copyFromRealm(query.findAll());
        return results;
    }

    /**
     * Queries the Realm the caller already holds, for example inside a transaction, instead of the
     * default instance. Sort conditions are ignored here.
     */
    public <E extends RealmObject> List<E> fetchAllWithRealmInstance(Class<E> clazz, WhereDatabaseCondition conditions, Realm realm) {
        RealmQuery<E> query = getQueryWithRealmInstance(clazz, conditions, realm);
        return realm.copyFromRealm(query.findAll());
    }

    /**
     * Unlike getObject, this throws instead of returning null. With conditions for "search" on a
     * class that has no matching row, it throws "Object of class SynonymResponse is null". With
     * sorting, the first row of the sorted results is taken.
     */
    public <E extends RealmObject> E fetchObject(Class<E> clazz, WhereDatabaseCondition conditions) {
        RealmQuery<E> query = getQuery(clazz, conditions);
        E instance = null;
        if (conditions != null && conditions.hasSortConditions()) {
            List<E> results = sortResults(query, conditions);
            if (results.isEmpty()) {
                instance = null;
            } else {
                instance = results.get(0);
            }
        } else {
            instance = query.findFirst();
        }
        if (instance == null) {
            throw new IllegalArgumentException(String.format("Object of class %1$s is null",
                    clazz.getSimpleName()));
        }
        Realm realm = getRealm();
        return realm.copyFromRealm(instance);
    }

    /**
     * Uses the same file name, schema version and migration as init, so both open the same
     * database. UI-thread writes are enabled because deleteFirst and deleteAll run
     * executeTransaction synchronously on whatever thread calls them.
     */
    public Realm getDefaultRealm() {
        realmConfig = new RealmConfiguration.Builder().name("synonyms.realm").schemaVersion(schemaVersion).migration(new SynRealmMigration()).allowWritesOnUiThread(true).allowQueriesOnUiThread(true).build();
        Realm.setDefaultConfiguration(realmConfig);

        return Realm.getDefaultInstance();
    }

    /**
     * Returns a live managed object, or null when the table is empty or the query throws.
     */
    public <E extends RealmObject> E getObject(Class<E> clazz) {
        Realm realm = getDefaultRealm();
        try {
            return realm.where(clazz).findFirst();
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage(), ex);
            return null;
        }
    }

    /**
     * findFirstAsync returns a placeholder object straight away, and Realm fills it in later;
     * callers must check isLoaded before reading fields.
     */
    public <E extends RealmObject> E getObjectAsync(Class<E> clazz) {
        Realm realm = getDefaultRealm();
        try {
            return realm.where(clazz).findFirstAsync();
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage(), ex);
            return null;
        }
    }

    /**
     * Each key adds one filter, and all filters are combined with AND. For example,
     * {"search":"word","isFavourite":false} becomes
     * where(clazz).equalTo("search","word").equalTo("isFavourite",false). Values whose class is
     * not Boolean, Date, Integer, Long or String add no filter. Null or empty conditions return
     * the unfiltered query.
     */
    public <E extends RealmObject> RealmQuery<E> getQuery(Class<E> clazz,
                                                          WhereDatabaseCondition conditions) {
        RealmQuery<E> realmQuery = null;
        realmQuery = getRealm().where(clazz);
        if (conditions != null && conditions.hasConditions()) {
            Class<?> classType;
            for (String columnName : conditions.keySet()) {
                // A key marked as not-null filters on the column being set, ignoring any value
                // stored under it.
                if (conditions.isNotNull(columnName)) {
                    realmQuery = realmQuery.isNotNull(columnName);
                } else {
                    classType = conditions.getValueClassType(columnName);
                    if (classType.isAssignableFrom(Boolean.class)) {
                        realmQuery = realmQuery.equalTo(columnName,
                                (Boolean) conditions.getValue(columnName));
                    } else if (classType.isAssignableFrom(Date.class)) {
                        realmQuery = realmQuery.equalTo(columnName,
                                (Date) conditions.getValue(columnName));
                    } else if (classType.isAssignableFrom(Integer.class)) {
                        realmQuery = realmQuery.equalTo(columnName,
                                (Integer) conditions.getValue(columnName));
                    } else if (classType.isAssignableFrom(Long.class)) {
                        realmQuery = realmQuery.equalTo(columnName,
                                (Long) conditions.getValue(columnName));
                    } else if (classType.isAssignableFrom(String.class)) {
                        realmQuery = realmQuery.equalTo(columnName,
                                (String) conditions.getValue(columnName));
                    }
                }
            }
        }
        return realmQuery;
    }

    /**
     * Builds the same filters as getQuery, but on the given Realm so the query belongs to that
     * instance's thread.
     */
    public <E extends RealmObject> RealmQuery<E> getQueryWithRealmInstance(Class<E> clazz, WhereDatabaseCondition conditions, Realm instance) {
        RealmQuery<E> realmQuery = null;
        realmQuery = instance.where(clazz);
        if (conditions != null && conditions.hasConditions()) {
            Class<?> classType;
            for (String columnName : conditions.keySet()) {
                if (conditions.isNotNull(columnName)) {
                    realmQuery = realmQuery.isNotNull(columnName);
                } else {
                    classType = conditions.getValueClassType(columnName);
                    if (classType.isAssignableFrom(Boolean.class)) {
                        realmQuery = realmQuery.equalTo(columnName,
                                (Boolean) conditions.getValue(columnName));
                    } else if (classType.isAssignableFrom(Date.class)) {
                        realmQuery = realmQuery.equalTo(columnName,
                                (Date) conditions.getValue(columnName));
                    } else if (classType.isAssignableFrom(Integer.class)) {
                        realmQuery = realmQuery.equalTo(columnName,
                                (Integer) conditions.getValue(columnName));
                    } else if (classType.isAssignableFrom(Long.class)) {
                        realmQuery = realmQuery.equalTo(columnName,
                                (Long) conditions.getValue(columnName));
                    } else if (classType.isAssignableFrom(String.class)) {
                        realmQuery = realmQuery.equalTo(columnName,
                                (String) conditions.getValue(columnName));
                    }
                }
            }
        }
        return realmQuery;
    }

    public Realm getRealm() {
        return getDefaultRealm();
    }

    /**
     * Null until init or getDefaultRealm has built a configuration.
     */
    public RealmConfiguration getRealmConfig() {
        return realmConfig;
    }

    /**
     * Must run before any other method, since Realm.init needs the context before any Realm can
     * open.
     */
    public void init(Context applicationContext) {
        context = applicationContext;
        Realm.init(applicationContext);
        realmConfig = new RealmConfiguration.Builder().name("synonyms.realm").schemaVersion(schemaVersion).migration(new SynRealmMigration()).allowWritesOnUiThread(true).allowQueriesOnUiThread(true).build();

        try {
            // If opening fails, for example when the migration throws, the database file is
            // deleted and recreated empty, so stored data is lost.
            realm = Realm.getInstance(realmConfig);
        } catch (Exception e) {
            Realm.deleteRealm(realmConfig);
            realm = Realm.getInstance(realmConfig);
        }
    }

    public <E extends RealmObject> void updateList(final Iterable<E> items,
                                                   final RealmChangeListener<List<E>> listener) {
        // Follows the same path as createList; the UPDATE flag does not change how rows are
        // written.
        saveList(items, listener, RealmOperationType.UPDATE);
    }

    /**
     * Same asynchronous write as addObject; existing rows with the same primary key are
     * overwritten.
     */
    public <E extends RealmObject> void updateObject(final E instance) {
        saveObject(instance, RealmOperationType.UPDATE);
    }

}

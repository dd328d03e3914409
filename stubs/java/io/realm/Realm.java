// Stand-in for io.realm.Realm (realm-android-library), whose native library can't load here: the app's database, kept
// in memory. Each realm (by configuration name) holds its objects by class; the data lives as long as the process,
// until deleteRealm drops it. Objects are upserted by their @PrimaryKey field; queries and sorts read fields by name.
// Async calls run at once and still call their callbacks.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {

    /**
     * The stored data of one realm.
     */
    private static final class Store {
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        /**
         * The asset's objects by class simple name; each class is read into its table when first used.
         */
        JsonObject asset;
    }

    private static final Map<String, Store> stores = new HashMap<>();
    private static Context context;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public abstract static class Callback {
        public abstract void onSuccess(Realm realm);

        public void onError(Throwable exception) {
            throw new RuntimeException("Exception happened while initializing Realm.", exception);
        }
    }

    /**
     * The context's assets are where asset configurations are read from.
     */
    public static void init(Context context) {
        Realm.context = context.getApplicationContext();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return getInstance(defaultConfiguration);
    }

    /**
     * The first open of a realm with an asset file fills it from that asset: a JSON object mapping a model class's
     * simple name to an array of its objects in Gson form.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (!stores.containsKey(configuration.name)) {
            Store store = new Store();
            if (configuration.assetFile != null) {
                try (Reader reader = new InputStreamReader(context.getAssets().open(configuration.assetFile), StandardCharsets.UTF_8)) {
                    store.asset = JsonParser.parseReader(reader).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException("Could not read the asset file " + configuration.assetFile, e);
                }
            }
            stores.put(configuration.name, store);
        }
        return new Realm(configuration);
    }

    public static void getInstanceAsync(RealmConfiguration configuration, Callback callback) {
        Realm realm;
        try {
            realm = getInstance(configuration);
        } catch (RuntimeException e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(realm);
    }

    /**
     * Drops the realm's data; the next open starts empty (or from its asset again).
     */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        stores.remove(configuration.name);
        return true;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * A transaction that throws is not rolled back: what it wrote before the exception stays. After it, the change
     * listeners of the objects it wrote are called.
     */
    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
        for (RealmObject object : new ArrayList<>(RealmObject.observed)) {
            if (object.changed) {
                object.changed = false;
                object.notifyListeners();
            }
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        try {
            executeTransaction(transaction);
        } catch (RuntimeException e) {
            if (onError == null) {
                throw e;
            }
            onError.onError(e);
            return;
        }
        if (onSuccess != null) {
            onSuccess.onSuccess();
        }
    }

    /**
     * Stores a copy of the object, or writes its fields into the stored object with the same primary key, and
     * returns the stored object. An object this realm already keeps is returned as it is.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Field primaryKey = null;
        for (Field field : fields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                primaryKey = field;
                break;
            }
        }
        if (primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        List<RealmObject> table = table(object.getClass());
        if (object.table == table) {
            object.changed = true;
            return object;
        }
        for (RealmObject stored : table) {
            if (Objects.equals(get(primaryKey, stored), get(primaryKey, object))) {
                copyFields(object, stored, Integer.MAX_VALUE);
                stored.changed = true;
                return (E) stored;
            }
        }
        E stored = copy(object, Integer.MAX_VALUE);
        stored.table = table;
        stored.changed = true;
        table.add(stored);
        return stored;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    /**
     * Returns a copy that no realm keeps.
     */
    public <E extends RealmObject> E copyFromRealm(E object) {
        return copy(object, Integer.MAX_VALUE);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        return copyFromRealm(objects, Integer.MAX_VALUE);
    }

    /**
     * Linked objects deeper than maxDepth are left null (0: only the objects' own fields and lists of values).
     */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects, int maxDepth) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object, maxDepth));
        }
        return copies;
    }

    List<RealmObject> table(Class<?> clazz) {
        Store store = stores.computeIfAbsent(configuration.name, name -> new Store());
        List<RealmObject> table = store.tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            store.tables.put(clazz, table);
            JsonElement assetObjects = store.asset == null ? null : store.asset.get(clazz.getSimpleName());
            if (assetObjects != null) {
                for (JsonElement assetObject : assetObjects.getAsJsonArray()) {
                    RealmObject object = (RealmObject) new Gson().fromJson(assetObject, clazz);
                    object.table = table;
                    table.add(object);
                }
            }
        }
        return table;
    }

    /**
     * The stored fields of a model class: all but static, transient and @Ignore ones.
     */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isAnnotationPresent(Ignore.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + clazz.getSimpleName());
    }

    static Object value(Object object, String fieldName) {
        return get(field(object.getClass(), fieldName), object);
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E copy(E source, int maxDepth) {
        try {
            E target = (E) source.getClass().getDeclaredConstructor().newInstance();
            copyFields(source, target, maxDepth);
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Linked objects and lists are copied too, down to maxDepth levels of linked objects.
     */
    private static void copyFields(Object source, Object target, int maxDepth) {
        try {
            for (Field field : fields(source.getClass())) {
                Object value = field.get(source);
                if (value == null && field.getType() == RealmList.class) {
                    // A list of an object that a realm keeps is never null, only empty.
                    value = new RealmList<>();
                }
                if (value instanceof RealmObject) {
                    value = maxDepth > 0 ? copy(value, maxDepth - 1) : null;
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object element : (RealmList<?>) value) {
                        if (element instanceof RealmObject && maxDepth == 0) {
                            list = null;
                            break;
                        }
                        list.add(element instanceof RealmObject ? copy(element, maxDepth - 1) : element);
                    }
                    value = list;
                }
                field.set(target, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

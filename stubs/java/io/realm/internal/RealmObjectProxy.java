// Stand-in for io.realm.internal.RealmObjectProxy (realm-android-library): the interface of Realm's generated proxy
// subclasses. This store makes no proxies, so no model is ever one.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

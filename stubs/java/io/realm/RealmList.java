// Stand-in for io.realm.RealmList (realm-android-library): the list type of model fields, here a plain list.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}

// Stand-in for io.realm.Case (realm-android-library): whether string conditions tell upper from lower case.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}

// Stand-in for io.realm.annotations.Index (realm-annotations): a search index, which an in-memory store does not need.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Index {
}

// Stand-in for io.realm.annotations.RealmModule (realm-annotations): names the model classes of a module.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface RealmModule {
    Class<?>[] classes() default {};
}

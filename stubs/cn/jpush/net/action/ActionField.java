// Stand-in for the JPush push SDK (no registry serves it): own code written from its callers in this app.
package cn.jpush.net.action;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the push SDK's marker of the fields that an action carries.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ActionField {
}

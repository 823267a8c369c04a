/*
 * Declares one query, isActive, that implementers answer with a boolean.
 */
package app.callback;

public interface ItemCheck {

    public boolean isActive();
}

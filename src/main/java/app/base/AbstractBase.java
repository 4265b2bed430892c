/*
 * Declares an empty abstract class, so only concrete subclasses can be instantiated.
 */
package app.base;

public abstract class AbstractBase {

}

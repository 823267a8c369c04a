/*
 * A single-method test that callers apply to an int index.
 */
package callbacks;

/**
 * 判断指定的index是否是有效的索引
 * 
 */
public interface IndexPredicate {

	boolean isValid(final int index);

}

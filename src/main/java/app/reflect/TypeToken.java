/*
 * Turns a generic type into a canonical Type plus its raw class, so the type can be compared and
 * used as a map key. It takes the type either from the type argument of an anonymous subclass or
 * from a Type passed to get(). Each constructor canonicalizes the type through $Gson$Types and
 * fills in all three final fields. equals compares these canonical types.
 */
package app.reflect;

import com.google.gson.jpush.internal.$Gson$Preconditions;
import com.google.gson.jpush.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeToken<T> {
    /**
     * Thrown by the protected constructor when it finds no type argument. The static block below
     * builds it.
     */
    private static final String ERROR_MESSAGE;

    // 字符串解码
    static {
        // Each character is XORed with one of five keys, picked by its position mod 5. Positions
        // 0, 5 and 10 use the first key, position 6 uses the second. The result is interned into
        // ERROR_MESSAGE.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length <= 1 || length > index) {
            do {
                int position = index;
                char[] buffer = chars;
                while (true) {
                    char ch = buffer[index];
                    int key;
                    switch (position % 5) {
                        case 0:
                            key = 93;
                            break;
                        case 1:
                            key = 97;
                            break;
                        case 2:
                            key = 44;
                            break;
                        case 3:
                            key = 72;
                            break;
                        default:
                            key = 52;
                            break;
                    }
                    buffer[index] = (char) (key ^ ch);
                    index = position + 1;
                    if (length != 0) {
                        break;
                    }
                    buffer = chars;
                    position = index;
                    index = length;
                }
            } while (length > index);
        }
        ERROR_MESSAGE = new String(chars).intern();
    }

	final Type type;
	/**
	 * Erased class of type, for example List for List<String>.
	 */
	final Class<? super T> rawType;
	/**
	 * Computed once from the canonical type, so hashCode() only returns it.
	 */
	final int hashCode;

	/**
	 * Meant for anonymous subclasses such as new TypeToken<List<String>>() {}. A direct subclass
	 * that gives no type argument has a plain Class as its generic superclass, so it is rejected
	 * here.
	 */
	protected TypeToken() {
		Type superclass = getClass().getGenericSuperclass();
		if (superclass instanceof Class) {
			throw new RuntimeException(ERROR_MESSAGE);
		}
		// TypeToken declares one type parameter, so index 0 is the captured type. For a subclass
		// of TypeToken<Map<String, Integer>> this is Map<String, Integer>.
		type = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
		rawType = (Class<? super T>) $Gson$Types.getRawType(type);
		hashCode = type.hashCode();
	}

	private TypeToken(Type type) {
		// A null type is rejected by checkNotNull before canonicalization.
		this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
		this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
		this.hashCode = this.type.hashCode();
	}
	
	public static<T> TypeToken<T> get(Class<T> type) {
		return new TypeToken<T>(type);
	}

	public static TypeToken<?> get(Type type) {
		return new TypeToken<Object>(type);
	}

	public final Class<? super T> getRawType() {
		return rawType;
	}
	
	public final Type getType() {
		return type;
	}

	@Override
	public final boolean equals(Object o) {
		// Compares canonical types, so a token from get() and one from a subclass match when they
		// describe the same type.
		return o instanceof TypeToken<?> && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
	}

	@Override
	public final int hashCode() {
		return hashCode;
	}

	@Override
	public final String toString() {
		return $Gson$Types.typeToString(type);
	}
}

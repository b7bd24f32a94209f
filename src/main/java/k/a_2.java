/*
 * Declares three public static final int constants in an abstract class.
 */
package k;

/**
 * Resource ids.
 */
public abstract class a_2 {

    public static final int a = 2130903081;

    public static final int b = 2130903211;

    public static final int c = 2130903246;
}

// Stand-in for an androidx lifecycle value holder (shrunk name).
package androidx.lifecycle;

public class r_2<T> {
}

// Stand-in for an androidx lifecycle observer interface (shrunk name).
package androidx.lifecycle;

public interface k_2 {
}

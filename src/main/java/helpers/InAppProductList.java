// A small list helper used by the billing code.
package helpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InAppProductList {

    @SafeVarargs
    public static <T> List<T> of(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}

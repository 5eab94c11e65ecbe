// A small list helper used by the billing code: the same list as InAppProductList.of.
package helpers;

public class SubsProductList extends InAppProductList {
}

// Stand-in for androidx MutableLiveData (an AAR): a value holder, only as BillingDataSource names it.
package androidx.lifecycle;

public class MutableLiveData<T> {
}

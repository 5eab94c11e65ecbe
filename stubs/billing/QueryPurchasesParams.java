// Stand-in for the Play Billing QueryPurchasesParams.
package billing;

public class QueryPurchasesParams {
    private final String type;

    private QueryPurchasesParams(String type) {
        this.type = type;
    }

    public String getProductType() {
        return type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String type;

        public Builder setProductType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Builds even when no product type was set, unlike Play Billing, which throws.
         */
        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(type);
        }
    }
}

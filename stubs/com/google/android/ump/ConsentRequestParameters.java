// Stand-in for Google User Messaging Platform ConsentRequestParameters: empty parameters.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {

        public Builder() {
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

// Stand-in for com.google.android.ump.ConsentRequestParameters (Google User Messaging Platform, not
// served): the (empty) parameters of a consent information request.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

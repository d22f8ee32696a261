// Stand-in for the in-app billing helper's failure (see IabHelper): carries the failed result.
package com.zenvevia.amp.lib.billing;

public class IabException extends Exception {

    public IabException(IabResult result) {
        super(result.toString());
    }
}

// Stand-in for the Google Mobile Ads SDK: an ad request. No ad server reads it here, so the
// network extras that the screens add go nowhere.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

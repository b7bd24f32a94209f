package k0;

import com.google.android.gms.common.Feature;

public final class g_2 extends UnsupportedOperationException {

    private final Feature a;

    public g_2(Feature feature) {
        this.a = feature;
    }

    @Override
    public String getMessage() {
        // Built on each call from the feature's string form. A null feature gives "Missing null".
        return "Missing " + a;
    }
}

package k0;

public final class g_2 extends UnsupportedOperationException {

    private final j0.c_2 a;

    public g_2(j0.c_2 feature) {
        this.a = feature;
    }

    @Override
    public String getMessage() {
        // Built on each call from the feature's string form. A null feature gives "Missing null".
        return "Missing " + a;
    }
}

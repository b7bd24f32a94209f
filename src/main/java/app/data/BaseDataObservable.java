package app.data;

import android.database.DataSetObservable;

/**
 * Abstract; each instance gets its own observer set, created once and never replaced.
 */
public abstract class BaseDataObservable {
    private final DataSetObservable observers = new DataSetObservable();
}

package app.cache;

import app.model.LeagueStats;

import java.util.ArrayList;

public class RefreshNotifier {

    /** The listener interface for subscribing to notifications. */
    public interface RefreshListener {
        void onChanged(LeagueStats stats, int index, boolean animate);
    }

    /** The single instance of the refresher. */
    private static RefreshNotifier instance;

    /** The list of listeners to notify when the stats change. */
    private ArrayList<RefreshListener> listeners = new ArrayList<>();

    /** The current league stats. */
    private LeagueStats current = null;

    /** The current index into the stats. */
    private int index = 0;

    /** Get the singleton instance. */
    public static synchronized RefreshNotifier getInstance() {
        if (instance == null) {
            instance = new RefreshNotifier();
        }
        return instance;
    }

    /** Private constructor for the singleton. */
    private RefreshNotifier() {}

    /** Sends out a notice to each listener that the model changed. */
    private void notifyListeners(boolean animate) {
        // Nothing is sent while no stats are set.
        if (current != null) {
            // Listeners must not add or remove listeners inside onChanged. Changing the ArrayList
            // during iteration throws ConcurrentModificationException.
            for (RefreshListener listener : listeners) {
                listener.onChanged(current, index, animate);
            }
        }
    }

    /** Register a listener for notifications. Notifies it if requested. */
    public void addListener(RefreshListener listener, boolean initialize) {
        // Duplicates are allowed. A listener added twice is notified twice, and removeListener
        // drops one copy.
        listeners.add(listener);
        if (initialize && current != null) {
            // The first notification is never animated.
            listener.onChanged(current, index, false);
        }
    }

    /** Clear the current LeagueStats. */
    public void clearCurrent() {
        // Listeners are not notified, and index keeps its value.
        current = null;
    }

    /** Get the current index. */
    public int getIndex() {
        return index;
    }

    /** Get the current stats model. */
    public LeagueStats getCurrent() {
        return current;
    }

    /** Unregister a listener for notifications. */
    public void removeListener(RefreshListener listener) {
        listeners.remove(listener);
    }

    /** Set the index into the current model. */
    public void setIndex(int index, boolean animate) {
        // The index is not checked against the size of the current stats.
        this.index = index;
        notifyListeners(animate);
    }

    /** Set the current model. */
    public void setCurrent(LeagueStats current) {
        this.current = current;
        // A new model always restarts at index 0 and notifies without animation.
        this.index = 0;
        notifyListeners(false);
    }

}

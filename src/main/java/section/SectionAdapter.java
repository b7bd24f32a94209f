/*
 * List adapter that puts header rows among the rows of another adapter. The constructor walks the
 * wrapped items once and records, for each position, either a header's date or the wrapped index;
 * every other method looks the position up in that table and either answers for the header or
 * forwards to the wrapped adapter with the mapped index. The table is built only once, so the
 * wrapped adapter's contents are read at construction.
 */
package section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Wraps a ListAdapter of GameRow items and puts a header row before each run of rows with the
 * same date. Subclasses make and fill the headers; the rows come from the wrapped adapter.
 */
public abstract class SectionAdapter extends BaseAdapter {

    protected final LayoutInflater inflater;
    private final ListAdapter wrapped;

    /** For each position: a String for a header, or the Integer position in wrapped. */
    private final ArrayList<Object> positions = new ArrayList<Object>();

    public SectionAdapter(LayoutInflater inflater, ListAdapter wrapped) {
        this.inflater = inflater;
        this.wrapped = wrapped;
        // Example: dates A, A, B give [A, 0, 1, B, 2], five positions for three items; equal dates
        // must already sit together, since a date that comes back later gets a second header.
        String lastDate = null;
        for (int i = 0; i < wrapped.getCount(); i++) {
            String date = ((GameRow) wrapped.getItem(i)).date;
            if (lastDate == null || !lastDate.equals(date)) {
                positions.add(date);
                lastDate = date;
            }
            positions.add(i);
        }
    }

    protected abstract View createHeaderView();

    protected abstract void bindHeaderText(String text, View header);

    private boolean isHeader(int position) {
        return positions.get(position) instanceof String;
    }

    @Override
    public int getCount() {
        return positions.size();
    }

    @Override
    public Object getItem(int position) {
        return isHeader(position) ? positions.get(position) : wrapped.getItem((Integer) positions.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers take the last type, after those of the wrapped adapter.
        return isHeader(position) ? wrapped.getViewTypeCount() : wrapped.getItemViewType((Integer) positions.get(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Headers can't be clicked, so the list must ask isEnabled for each position.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isHeader(position) && wrapped.isEnabled((Integer) positions.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isHeader(position)) {
            return wrapped.getView((Integer) positions.get(position), convertView, parent);
        }
        // A recycled view is reused as a header without checks; this works because getItemViewType
        // gives headers their own type, so the list passes only header views back here.
        View header = convertView != null ? convertView : createHeaderView();
        bindHeaderText((String) positions.get(position), header);
        return header;
    }
}

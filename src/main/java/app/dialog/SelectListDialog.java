/*
 * Base for dialogs that show a list of strings, mark one row with a checkmark and report a newly
 * tapped row. A subclass supplies the title resource and, through getListener, the callback. Its
 * factory calls putArguments before showing, and onCreateDialog reads the items and the selected
 * index back, wires the row and close-button clicks, and builds a title-less window with a
 * transparent background around the inflated layout.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import com.quabera.e2e.leaguecentre.R;
import app.ui.FontHelper;

/**
 * Base class for dialog that implements a simple list of items from which the user can
 * select one.
 */
public abstract class SelectListDialog extends DialogFragment {

    /**
     * Package-private callback that subclasses create in onAttach; it receives the zero-based list
     * position.
     */
    interface SelectionListener{
        void onItemSelected(int index);
    }

    /**
     * Package-private so that subclasses can read the item array back from their arguments.
     */
    static final String ITEMS_KEY;
    private static final String SELECTED_ITEM_KEY;

    static {
        String className = SelectListDialog.class.getCanonicalName();
        ITEMS_KEY = className + ".items";
        SELECTED_ITEM_KEY = className + ".selectedItem";
    }
    protected abstract SelectionListener getListener();

    protected abstract int getTitleResId();

    /**
     * Must run before show, because onCreateDialog reads both values from these arguments; an
     * index matching no position, such as -1, leaves every row unmarked.
     */
    protected static void putArguments(SelectListDialog dialog, String[] items, int selectedIndex){
        Bundle args = new Bundle();
        args.putStringArray(ITEMS_KEY, items);
        args.putInt(SELECTED_ITEM_KEY, selectedIndex);
        dialog.setArguments(args);
    }

    private int selectedIndex;
    private ListView listView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        LayoutInflater inf = getActivity().getLayoutInflater();
        View dialogLayout = inf.inflate(R.layout.dialog_select_list, null);

        TextView title = (TextView)dialogLayout.findViewById(R.id.dialog_title);
        title.setTypeface(FontHelper.getTitleTypeface(getActivity()));
        title.setText(getTitleResId());

        // Falls back to -1 when no index was stored, so no row gets a checkmark and every tap is
        // reported.
        selectedIndex = getArguments().getInt(SELECTED_ITEM_KEY, -1);

        listView = (ListView)dialogLayout.findViewById(R.id.dialog_list);
        listView.setOnItemClickListener(new ListView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // Tapping the row already marked only closes the dialog: with selectedIndex 2,
                // tapping row 2 dismisses without a callback, while tapping row 0 reports 0 first.
                if (position != selectedIndex)
                    getListener().onItemSelected(position);
                dismiss();
            }
        });

        String[] items = getArguments().getStringArray(ITEMS_KEY);
        ItemAdapter adapter = new ItemAdapter(getActivity(), inf, items);
        listView.setAdapter(adapter);

        Button closeButton = (Button)dialogLayout.findViewById(R.id.dialog_close);
        closeButton.setTypeface(FontHelper.getRegularTypeface(getActivity()));
        closeButton.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v){
                dismiss();
            }
        });

        Dialog dialog = new Dialog(getActivity());
        // Must be requested before setContentView; the layout's own dialog_title view takes the
        // place of the system title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // The transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        if (window != null)
            window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(dialogLayout);

        return dialog;
    }

    /**
     * Inner class, so getView can read the dialog's selectedIndex and listView.
     */
    private class ItemAdapter extends ArrayAdapter<String>{
        private LayoutInflater inflater;
        ItemAdapter(Context context, LayoutInflater inflater, String[] items){
            super(context, R.layout.list_dialog_select_item, R.id.list_dialog_select_item_text, items);
            this.inflater = inflater;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            if (convertView == null)
                convertView = inflater.inflate(R.layout.list_dialog_select_item, listView, false);
            TextView text = convertView.findViewById(R.id.list_dialog_select_item_text);
            text.setTypeface(FontHelper.getRegularTypeface(getContext()));
            text.setText(getItem(position));
            View checkmark = convertView.findViewById(R.id.list_dialog_select_item_checkmark);
            // Both branches are needed because a recycled row may still show the checkmark of the
            // row it last displayed; INVISIBLE keeps the checkmark's space in the layout.
            if (position == selectedIndex)
                checkmark.setVisibility(View.VISIBLE);
            else
                checkmark.setVisibility(View.INVISIBLE);
            return convertView;
        }
    }
}

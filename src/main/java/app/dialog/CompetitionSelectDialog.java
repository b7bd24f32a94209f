/*
 * Shows the shared single-choice list dialog titled for competitions and reports the tapped row to
 * the host activity, with a flag for whether it was the final row. The static newInstance stores
 * the items and current index as arguments before showing. onAttach then casts the host to
 * CompetitionListener and builds the SelectionListener that the base class calls when a row is
 * clicked.
 */
package app.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import com.quabera.e2e.leaguecentre.R;

public class CompetitionSelectDialog extends SelectListDialog {

    public static void newInstance(FragmentActivity activity, String[] items, int selectedIndex){
        CompetitionSelectDialog selectDialog = new CompetitionSelectDialog();

        SelectListDialog.putArguments(selectDialog, items, selectedIndex);

        selectDialog.show(activity.getSupportFragmentManager(), TAG);
    }

    public interface CompetitionListener{
        public void onCompetitionSelected(int index, boolean isAll);
    }

    private static final String TAG = "e1.c";

    private CompetitionListener parentListener;
    private SelectionListener selectionListener;

    @Override
    protected SelectionListener getListener(){
        return selectionListener;
    }

    @Override
    protected int getTitleResId(){
        return R.string.dialog_select_competition;
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        try{
            // A host that does not implement CompetitionListener fails this cast at attach time,
            // and the catch rethrows with a readable message.
            parentListener = (CompetitionListener)context;
            selectionListener = new SelectionListener(){
                // isAll is worked out from the argument array's length at click time: with five
                // items, index 4 gives true and indexes 0 to 3 give false.
                public void onItemSelected(int index){
                    // The last row is "All competitions".
                    parentListener.onCompetitionSelected(index, index == getArguments().getStringArray(ITEMS_KEY).length - 1);
                }
            };
        }catch(ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SelectCompetitionDialogListener");
        }
    }
}

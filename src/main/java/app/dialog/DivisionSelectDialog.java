/*
 * Presents the shared list dialog under the division title and forwards the chosen row index
 * unchanged to a host that implements DivisionListener. The host is cast in onAttach, which wraps
 * it in the SelectionListener that SelectListDialog calls on a click. Tapping the row that is
 * already marked dismisses the dialog without any callback.
 */
package app.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import com.quabera.e2e.leaguecentre.R;

/**
 * This class displays a dialog that lets the user select a division from the list.
 */
public class DivisionSelectDialog extends SelectListDialog
{

    /**
     * Create the dialog instance and display the dialog.
     */
    public static void newInstance(FragmentActivity activity, String[] items, int selectedIndex){
        DivisionSelectDialog selectDialog = new DivisionSelectDialog();

        SelectListDialog.putArguments(selectDialog, items, selectedIndex);

        selectDialog.show(activity.getSupportFragmentManager(), TAG);
    }

    public interface DivisionListener{
        public void onDivisionSelected(int index);
    }

    private static final String TAG = "e1.d";

    private DivisionListener parentListener;
    private SelectionListener selectionListener;

    @Override
    protected SelectionListener getListener(){
        // Null until onAttach has run; the base class calls this only from a row click, which
        // comes after attachment.
        return selectionListener;
    }

    @Override
    protected int getTitleResId(){
        return R.string.dialog_select_division;
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        try{
            // The cast fails at attach time if the host lacks DivisionListener, and the
            // ClassCastException is rethrown with the context's description.
            parentListener = (DivisionListener)context;
            selectionListener = new SelectionListener(){
                public void onItemSelected(int index){
                    parentListener.onDivisionSelected(index);
                }
            };
        }catch(ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SelectDivisionDialogListener");
        }
    }
}

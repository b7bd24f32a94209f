/*
 * Lets the user pick a league from the shared list dialog and passes the picked position straight
 * to the host's LeagueListener. newInstance packs the items and the current index into arguments
 * and shows the fragment under its tag. onAttach casts the host and builds the SelectionListener
 * that SelectListDialog invokes when a row other than the marked one is tapped.
 */
package app.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import com.quabera.e2e.leaguecentre.R;

public class LeagueSelectDialog extends SelectListDialog {

    public static void newInstance(FragmentActivity activity, String[] items, int selectedIndex){
        LeagueSelectDialog selectDialog = new LeagueSelectDialog();

        SelectListDialog.putArguments(selectDialog, items, selectedIndex);

        selectDialog.show(activity.getSupportFragmentManager(), TAG);
    }

    public interface LeagueListener{
        public void onLeagueSelected(int index);
    }

    private static final String TAG = "e1.e";

    private LeagueListener parentListener;
    private SelectionListener selectionListener;

    @Override
    protected SelectionListener getListener(){
        return selectionListener;
    }

    @Override
    protected int getTitleResId(){
        return R.string.dialog_select_league;
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        try{
            // Done in onAttach so the listener exists before any row can be clicked; a host
            // without LeagueListener makes the cast fail here.
            parentListener = (LeagueListener)context;
            selectionListener = new SelectionListener(){
                public void onItemSelected(int index){
                    parentListener.onLeagueSelected(index);
                }
            };
        }catch(ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement SelectLeagueDialogListener");
        }
    }
}

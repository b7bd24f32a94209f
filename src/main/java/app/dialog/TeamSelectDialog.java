/*
 * Presents the shared list dialog under the team title and passes the tapped index straight to the
 * host's TeamListener. newInstance stores the items and the current index and shows the fragment
 * under its tag. onAttach casts the host and builds the SelectionListener that the base class
 * calls.
 */
package app.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import com.quabera.e2e.leaguecentre.R;

public class TeamSelectDialog extends SelectListDialog {

    public static void newInstance(FragmentActivity activity, String[] items, int selectedIndex){
        TeamSelectDialog selectDialog = new TeamSelectDialog();


        SelectListDialog.putArguments(selectDialog, items, selectedIndex);

        selectDialog.show(activity.getSupportFragmentManager(), TAG);
    }

    public interface TeamListener{
        public void onTeamSelected(int index);
    }

    private static final String TAG = "e1.f";

    private TeamListener parentListener;
    private SelectionListener selectionListener;

    @Override
    protected SelectionListener getListener(){
        return selectionListener;
    }

    @Override
    protected int getTitleResId(){
        return R.string.dialog_select_team;
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        try{
            // A host that does not implement TeamListener makes this cast fail, and the catch
            // rethrows it with an explanatory message.
            parentListener = (TeamListener)context;
            selectionListener = new SelectionListener(){
                public void onItemSelected(int index){
                    parentListener.onTeamSelected(index);
                }
            };
        }catch(ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement SelectTeamDialogListener");
        }
    }
}

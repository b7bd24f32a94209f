/*
 * Shows a login form for a team's coach and hands the typed username and password, together with
 * the league and team ids it was opened with, to the host activity. newInstance stores the ids and
 * the team name in the fragment arguments. onCreateDialog reads them back to fill the subtitle and
 * to build the positive-button callback, and onAttach casts the host to LoginListener so that
 * callback has a target.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.quabera.e2e.leaguecentre.R;

public class LoginDialog extends DialogFragment {

    public static void newInstance(FragmentActivity activity, String leagueId, String teamId, String teamName){
        LoginDialog loginDialog = new LoginDialog();

        Bundle args = new Bundle();
        args.putString(LEAGUE_ID_KEY, leagueId);
        args.putString(TEAM_ID_KEY, teamId);
        args.putString(TEAM_NAME_KEY, teamName);
        loginDialog.setArguments(args);

        loginDialog.show(activity.getSupportFragmentManager(), TAG);
    }

    private static final String TAG = "e1.b";

    private static final String LEAGUE_ID_KEY;
    private static final String TEAM_ID_KEY;
    private static final String TEAM_NAME_KEY;

    static {
        // Prefixing each key with the canonical class name sets these argument keys apart from
        // bare key names.
        String className = LoginDialog.class.getCanonicalName();
        LEAGUE_ID_KEY = className + ".leagueId";
        TEAM_ID_KEY = className + ".teamId";
        TEAM_NAME_KEY = className + ".teamName";
    }

    private LoginListener loginListener;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so all input
     * travels in the arguments bundle instead of constructor parameters.
     */
    public LoginDialog(){
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        LayoutInflater inf = getActivity().getLayoutInflater();

        // Inflated with a null root because the dialog window that will hold the view does not
        // exist yet.
        View dialogLayout = inf.inflate(R.layout.dialog_login, null);
        TextView subtitleView = (TextView)dialogLayout.findViewById(R.id.dialog_subtitle);
        TextView unView = (TextView)dialogLayout.findViewById(R.id.username);
        TextView pwView = (TextView)dialogLayout.findViewById(R.id.password);

        String leagueId = getArguments().getString(LEAGUE_ID_KEY);
        String teamId = getArguments().getString(TEAM_ID_KEY);
        String teamName = getArguments().getString(TEAM_NAME_KEY);
        // The team name fills the format placeholder in the text_login_coach_team string.
        subtitleView.setText(String.format(getString(R.string.text_login_coach_team), teamName));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogLayout)
                .setTitle(R.string.dialog_coach_login)
                .setPositiveButton(R.string.button_login, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        // Field text is read when the button is tapped, not when the dialog is
                        // built; the AlertDialog closes itself after either button.
                        loginListener.onLogin(unView.getText().toString(), pwView.getText().toString(), leagueId, teamId);
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which){

                    }
                });

        return builder.create();

    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        try{
            // Stored so the positive button can call it; if the host lacks LoginListener, the cast
            // fails and the catch rethrows it with a clearer message.
            loginListener = (LoginListener)context;
        }catch(ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement LoginDialogListener");
        }
    }

    public interface LoginListener
    {
        void onLogin(String name, String pw, String leagueId, String teamId);
    }
}

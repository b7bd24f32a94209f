/*
 * Wraps a ready-made Dialog in a DialogFragment so the fragment manager shows it, and forwards a
 * cancel to an optional listener. newInstance is the only way to attach a dialog.
 */
package play.services.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.internal.Preconditions;

public class ErrorDialogFragment extends DialogFragment {
	
	private Dialog dialog;
	private DialogInterface.OnCancelListener cancelListener;
	private Dialog defaultDialog;
	
	public ErrorDialogFragment() {
	}
	
	public static ErrorDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
		ErrorDialogFragment fragmentDialog = new ErrorDialogFragment();
		// Rejects a null dialog before any field of the fragment is set.
		Dialog validDialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
		// Clears the dialog's own listeners, since DialogFragment installs itself as the dialog's
		// cancel and dismiss listener and reports cancels through onCancel.
		validDialog.setOnCancelListener(null);
		validDialog.setOnDismissListener(null);
		fragmentDialog.dialog = validDialog;
		if (cancelListener != null) {
			fragmentDialog.cancelListener = cancelListener;
		}
		return fragmentDialog;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The dialog field is set only by newInstance; a fragment built by the empty constructor
		// has none. In that case nothing is shown; a blank AlertDialog is created once and reused.
		if (dialog == null) {
			setShowsDialog(false);
			if (defaultDialog == null) {
				defaultDialog = new AlertDialog.Builder(Preconditions.checkNotNull(getContext())).create();
			}
			return defaultDialog;
		} else {
			return dialog;
		}
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Without a listener a cancel is simply absorbed.
		if (cancelListener != null) {
			cancelListener.onCancel(dialog);
		}
	}
	
	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}
	
}

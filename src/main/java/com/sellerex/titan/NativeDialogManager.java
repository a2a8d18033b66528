package com.sellerex.titan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * A system dialog that the engine shows with up to three buttons; the button pressed goes back to
 * the engine with the dialog's id.
 */
public class NativeDialogManager extends DialogFragment
{
    static NativeDialogManager currentDialog;
    int dialogId;

    native void onButtonPressed(int dialogId, int button);

    /** The engine's entry: builds and shows the dialog on the UI thread. Null buttons are left out. */
    public static void showDialog(String title, String message, String button, String button2, String button3, int dialogId)
    {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new NativeDialogShower(title, message, button, button2, button3, dialogId, app));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle arguments = getArguments();
        dialogId = arguments.getInt("id");
        NativeDialogClickListener listener = new NativeDialogClickListener(this);
        // Only a button press closes the dialog, so the engine always learns the answer.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity(), getTheme())
            .setTitle(arguments.getString("title"))
            .setMessage(arguments.getString("message"))
            .setPositiveButton(arguments.getString("button"), listener)
            .setNegativeButton(arguments.getString("button2"), listener)
            .setNeutralButton(arguments.getString("button3"), listener)
            .create();
    }
}

/*
 * Runnable that builds a NativeDialogManager fragment and packs title, message, three button
 * labels and the id into its arguments. It then shows the fragment on the app's fragment manager
 * under the tag "NativeDialog". If show throws, the exception goes to GameApp.debuggerException.
 */
package com.sellerex.titan;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

class NativeDialogShower implements Runnable{
    final String title;
    final String message;
    final String button;
    final String button2;
    final String button3;
    final int dialogId;
    final GameApp app;

    NativeDialogShower(String title, String message, String button, String button2, String button3, int dialogId, GameApp app) {
        this.title = title;
        this.message = message;
        this.button = button;
        this.button2 = button2;
        this.button3 = button3;
        this.dialogId = dialogId;
        this.app = app;
    }

    @Override
    public void run() {
        NativeDialogManager manager = new NativeDialogManager();
        // The fragment uses the normal style with the device default dialog theme.
        manager.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog);
        Bundle arguments = new Bundle();
        arguments.putString("title", this.title);
        arguments.putString("message", this.message);
        arguments.putString("button", this.button);
        arguments.putString("button2", this.button2);
        arguments.putString("button3", this.button3);
        arguments.putInt("id", this.dialogId);
        manager.setArguments(arguments);
        FragmentManager fragmentManager = this.app.getFragmentManager();

        try {
            manager.show(fragmentManager, "NativeDialog");
            // Set only after show returns, so a failed show leaves the previous value of
            // currentDialog in place.
            NativeDialogManager.currentDialog = manager;
        } catch (Exception exception) {
            GameApp.debuggerException(exception);
        }

    }
}

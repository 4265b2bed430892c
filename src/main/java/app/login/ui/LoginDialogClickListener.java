/*
 * Click handler for a LoginActivity dialog: whichever button is pressed, it closes the dialog and
 * then calls the activity's openAppSettings with the activity itself.
 */
package app.login.ui;

import android.content.DialogInterface;

import com.brisario.smartapartment.page.user.LoginActivity;

public class LoginDialogClickListener implements DialogInterface.OnClickListener {

    public final LoginActivity loginActivity;

    public LoginDialogClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        loginActivity.openAppSettings(loginActivity);
    }
}

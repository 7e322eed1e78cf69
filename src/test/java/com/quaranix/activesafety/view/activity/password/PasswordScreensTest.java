/*
 * Drives the app's three password flows against a test server started once for the class: forgot
 * password from the login screen, the reset link read back from the server, and change of password
 * from the side menu. Each test first points the app at that server with useServer or logIn, then
 * clicks through real screens built with Robolectric. Server answers arrive asynchronously, so
 * results are awaited with SyncTestServer.waitUntil, or through latestDialog, which polls until a
 * dialog with a given text shows. openLink checks that the manifest routes a browsable link to the
 * reset screen and waits for the link check before returning the screen. The last test needs no
 * server, because the password rule is applied by the screen itself.
 */
package com.quaranix.activesafety.view.activity.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.login.ActivityLogin;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;
import com.quaranix.activesafety.view.activity.password.model.UpdatePasswordRequestModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The password screens against the server stand-in: forgotten password from the login screen,
 * the reset link from the e-mail, and the change of password from the side menu, with the
 * server's refusals and the screens' password rule.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PasswordScreensTest {

    /**
     * Shared by all tests; tests that use one account change its state on this same instance.
     */
    private static ServerStandIn server;
    /**
     * The Robolectric application, used for resources, preferences and the session.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = SyncTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void forgotPasswordFromTheLoginScreenMailsAResetLink() throws Exception {
        SyncTestServer.useServer(app, server, "password-test-device");
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // The forgot-password link is clicked only once it shows.
        SyncTestServer.waitUntil(() -> login.findViewById(R.id.tv_change_password).getVisibility() == View.VISIBLE);
        login.findViewById(R.id.tv_change_password).performClick();
        // Built from the intent the login screen started, so the test also proves the login screen
        // launches this screen.
        ActivityForgotPassword forgot = Robolectric.buildActivity(ActivityForgotPassword.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        ((EditText) forgot.findViewById(R.id.username_forgot)).setText(SyncTestServer.USER);
        forgot.findViewById(R.id.resetBtn).performClick();
        // The check-your-email dialog appears only after the server answered the reset request.
        Dialog checkEmail = latestDialog(R.string.dialog_error_content_check_our_email);
        checkEmail.findViewById(R.id.btn_dialog_ok).performClick();

        // Confirming the dialog closes the forgot-password screen.
        assertTrue(forgot.isFinishing());
        // The server has recorded a reset link for the user, which is what the mail would carry.
        assertNotNull(server.passwordResetLink(SyncTestServer.USER));
    }

    @Test
    public void forgotPasswordForAnUnknownUserShowsTheServersMessage() throws Exception {
        SyncTestServer.useServer(app, server, "password-test-device");
        ActivityForgotPassword forgot = Robolectric.buildActivity(ActivityForgotPassword.class).setup().get();

        ((EditText) forgot.findViewById(R.id.username_forgot)).setText("nobody");
        forgot.findViewById(R.id.resetBtn).performClick();
        TextView status = forgot.findViewById(R.id.status_username);
        // The status line becomes visible once the server's refusal has arrived.
        SyncTestServer.waitUntil(() -> status.getVisibility() == View.VISIBLE);

        // A literal rather than a string resource, because the text shown is the server's own
        // message.
        assertEquals("No account was found for this user name.", status.getText().toString());
        // The screen stays open so the user name can be corrected.
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void theMailedLinkSetsANewPasswordSignsInToTheMainMenuAndThenExpires() throws Exception {
        SyncTestServer.useServer(app, server, "password-test-device");
        // The link is requested straight through the API client, not through the screen; the first
        // argument is passed as the screens' calls use it.
        assertTrue(Task.getApiClient().sendForgotPasswordResetLink("v80", "depot").execute().isSuccessful());
        String link = server.passwordResetLink("depot");
        // Checks the manifest routing first, then waits until the server has accepted the link.
        ActivityUpdatePassword reset = openLink(link);

        typePassword(reset, "Sturdy#Rope2025");
        reset.findViewById(R.id.update_password_btn).performClick();
        // The reset screen finishes once the new password is accepted.
        SyncTestServer.waitUntil(reset::isFinishing);

        assertEquals(app.getString(R.string.label_new_password_updated_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(MenuMainActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        // The reset also signs the user in: the session now belongs to "depot".
        assertEquals("depot", SessionPipe.getComunicadorSession(app).getSession().getUsername());

        // Opened a second time, the link has expired: back to the login screen.
        ActivityUpdatePassword again = Robolectric.buildActivity(ActivityUpdatePassword.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // The link was spent by the first reset, so this time the screen finishes without showing
        // the form.
        SyncTestServer.waitUntil(again::isFinishing);
        assertEquals(app.getString(R.string.label_password_change_has_expired), ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityLogin.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServerRefusesAResetPasswordHoldingTheUserNameOrALinkUsedMeanwhileAndTheFormComesBack() throws Exception {
        SyncTestServer.useServer(app, server, "password-test-device");
        assertTrue(Task.getApiClient().sendForgotPasswordResetLink("v80", "inspector").execute().isSuccessful());
        String link = server.passwordResetLink("inspector");
        ActivityUpdatePassword reset = openLink(link);

        // This password contains the user name, which the server refuses.
        typePassword(reset, "Inspector#Badge2025");
        reset.findViewById(R.id.update_password_btn).performClick();
        TextView status = reset.findViewById(R.id.error_status);
        String refusal = reset.getString(R.string.password_cannot_contain_the_username_or_name_of_the_application);
        // Waits on the exact refusal text, since the status line may already be visible or hold
        // another text.
        SyncTestServer.waitUntil(() -> refusal.equals(status.getText().toString()));

        // The form stays on screen so another password can be typed.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.up_new_password).getVisibility());
        assertFalse(reset.isFinishing());

        // The same link sets a password from another window first.
        assertTrue(Task.getApiClient().changePasswordWithToken("v80", new UpdatePasswordRequestModel("inspector",
                Uri.parse(link).getQueryParameter("token"), "Sturdy#Rope2025", "Sturdy#Rope2025")).execute().isSuccessful());
        // The token was spent by the direct call above, so this second attempt from the screen is
        // refused with the "cannot change" text.
        typePassword(reset, "Sturdy#Rope2026");
        reset.findViewById(R.id.update_password_btn).performClick();
        String used = reset.getString(R.string.password_cannot_change_Please_try_again);
        SyncTestServer.waitUntil(() -> used.equals(status.getText().toString()));

        assertEquals(View.VISIBLE, reset.findViewById(R.id.up_new_password).getVisibility());
    }

    @Test
    public void changePasswordFromTheSideMenuRefusesAWrongOldPasswordThenSetsTheNewOne() throws Exception {
        // Signs in and then runs the pending sync tasks, so the menu opens for a synced user.
        SyncTestServer.logIn(app, server);
        new SyncManager().doPendingTask(true);
        MenuMainActivity menu = Robolectric.buildActivity(MenuMainActivity.class).setup().get();
        // Finds the side-menu entry by its label and opens the change-password screen through it.
        SyncTestServer.sideMenuButton(menu, R.string.change_password_button).performClick();
        ActivityChangePassword change = Robolectric.buildActivity(ActivityChangePassword.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();

        ((EditText) change.findViewById(R.id.old_password)).setText("Harness#Check41");
        ((EditText) change.findViewById(R.id.new_password)).setText("Pulley#Block2025");
        ((EditText) change.findViewById(R.id.confirm_password)).setText("Pulley#Block2025");
        // The old password is wrong, so the server's answer shows in the pass_update line.
        change.findViewById(R.id.change_password_btn).performClick();
        TextView answer = change.findViewById(R.id.pass_update);
        SyncTestServer.waitUntil(() -> answer.getVisibility() == View.VISIBLE);
        assertEquals(change.getString(R.string.incorrect_old_password), answer.getText().toString());

        ((EditText) change.findViewById(R.id.old_password)).setText(SyncTestServer.PASSWORD);
        // Only the old password is corrected; the new and confirm fields keep their values from
        // the first attempt.
        change.findViewById(R.id.change_password_btn).performClick();
        // Read right after the click so it can be compared with the session the app holds once it
        // signs in again.
        String oldToken = new SessionDAO().getActiveSession().loadAuthToken();
        latestDialog(R.string.dialog_success_content_Your_Password_has_been_changed)
                .findViewById(R.id.btn_dialog_ok).performClick();

        // Confirming the success dialog goes back to the main menu.
        assertEquals(MenuMainActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // The app signs in again with the new password: the server gives it a new session.
        SyncTestServer.waitUntil(() -> !oldToken.equals(new SessionDAO().getActiveSession().loadAuthToken()));
    }

    @Test
    public void changePasswordKeepsItsButtonOffUntilTheNewPasswordFitsTheRuleAndIsConfirmed() {
        // Built with no server set up, because the button state depends only on the fields.
        ActivityChangePassword change = Robolectric.buildActivity(ActivityChangePassword.class).setup().get();
        Button button = change.findViewById(R.id.change_password_btn);
        TextView newStatus = change.findViewById(R.id.status_new_pass);
        TextView confirmStatus = change.findViewById(R.id.status);

        ((EditText) change.findViewById(R.id.old_password)).setText("Old#Password2024");
        // Eleven characters: one short of the rule.
        ((EditText) change.findViewById(R.id.new_password)).setText("Pulley#Blok");
        ((EditText) change.findViewById(R.id.confirm_password)).setText("Pulley#Blok");
        // "Pulley#Blok" has eleven characters, one under the twelve the rule needs, so the button
        // stays off and the new-password status shows the pattern message.
        assertFalse(button.isEnabled());
        assertEquals(change.getString(R.string.value_does_not_match_required_pattern), newStatus.getText().toString());

        // No symbol.
        ((EditText) change.findViewById(R.id.new_password)).setText("PulleyBlock2025");
        ((EditText) change.findViewById(R.id.confirm_password)).setText("PulleyBlock2025");
        // Fifteen characters, long enough, but with no symbol the rule still fails.
        assertFalse(button.isEnabled());

        ((EditText) change.findViewById(R.id.new_password)).setText("Pulley#Block2025");
        ((EditText) change.findViewById(R.id.confirm_password)).setText("Pulley#Block2024");
        // Both passwords fit the rule but differ in the last digit, so the confirm status shows
        // the match message.
        assertFalse(button.isEnabled());
        assertEquals(change.getString(R.string.password_match_details), confirmStatus.getText().toString());

        ((EditText) change.findViewById(R.id.confirm_password)).setText("Pulley#Block2025");
        // Only once both fields fit the rule and match does the button turn on.
        assertTrue(button.isEnabled());
    }

    /**
     * The reset screen opened by the e-mail's link (the screen the manifest gives for it), once
     * the server found the link valid.
     */
    private static ActivityUpdatePassword openLink(String link) throws InterruptedException {
        // The browsable category makes resolution go through the manifest's filter for links
        // opened from a browser or mail app.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Flags 0; the result is null when no screen matches, mapped to a null name so the
        // assertion fails with a message.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(ActivityUpdatePassword.class.getName(), target == null ? null : target.activityInfo.name);
        ActivityUpdatePassword reset = Robolectric.buildActivity(ActivityUpdatePassword.class, view).setup().get();
        // Waits until a dialog has appeared and closed again, taken as the sign that the link
        // check on the server is over.
        SyncTestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // A valid link keeps the screen open; an expired one finishes it, as the second opening in
        // the reset test shows.
        assertFalse(reset.isFinishing());
        return reset;
    }

    /**
     * Puts the same text in both fields, so a refusal comes from the rule or the server, never
     * from a mismatch.
     */
    private static void typePassword(ActivityUpdatePassword reset, String password) {
        ((EditText) reset.findViewById(R.id.up_new_password)).setText(password);
        ((EditText) reset.findViewById(R.id.up_confirm_password)).setText(password);
    }

    /**
     * The message dialog showing the text, once the server answered.
     */
    private static Dialog latestDialog(int content) throws InterruptedException {
        String text = RuntimeEnvironment.getApplication().getString(content);
        // Polls until the latest dialog is showing and its content view holds the exact text; a
        // dialog with no content view or another text keeps the wait going.
        SyncTestServer.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView shown = dialog == null ? null : dialog.findViewById(R.id.tv_dialog_content);
            return shown != null && dialog.isShowing() && text.equals(shown.getText().toString());
        });
        // Returns the dialog the wait matched, the latest one shown.
        return ShadowDialog.getLatestDialog();
    }
}

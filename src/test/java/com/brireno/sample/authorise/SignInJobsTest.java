/*
 * Drives each sign-in flow from a fresh MainActivity. The test fills fields, taps through click(),
 * and waits for screens to finish or toasts to appear. It hands each finished screen's result to
 * its parent with deliverResult before checking the next screen or the stored session. Accounts
 * come from the server replacement's data, from direct registration, or from earlier steps.
 * Facebook profiles are set through system properties that are cleared after each test. Local
 * input checks answer with a toast at once and server checks only after the request, so the first
 * use assertToast and the second waitForToast.
 */
package com.brireno.sample.authorise;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brireno.sample.AppTestCase;
import com.brireno.sample.R;
import com.brireno.sample.authorise.login.LoginActivity;
import com.brireno.sample.authorise.register.RefuseRegisterActivity;
import com.brireno.sample.authorise.register.RegisterActivity;
import com.brireno.sample.authorise.register.SignUpActivity;
import com.brireno.sample.authorise.reset.ResetPasswordActivity;
import com.brireno.sample.home.HomeFragment;
import com.brireno.sample.home.MainActivity;
import com.brireno.sample.profile.SettingActivity;
import com.facebook.AccessToken;
import com.mn.tiger.app.TGTabActivity.TabModel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in jobs: the session gate, email and Facebook login, sign-up, password reset and
 * the body profile after registering, each from the app's launcher, and their input and error checks.
 */
public class SignInJobsTest extends AppTestCase {

    /**
     * facebookIdentity fills these by index from its own values array, so adding a field here
     * needs a matching value there.
     */
    private static final String[] FACEBOOK_FIELDS = {"id", "name", "email", "gender", "birthday"};

    @After
    public void clearFacebookIdentity() {
        for (String field : FACEBOOK_FIELDS) {
            System.clearProperty("sample.facebook." + field);
        }
    }

    /** Job 1: signed in, the four tabs with Home shown, online reported; a restart stays signed in. */
    @Test
    public void signedInStartShowsTheTabsReportsOnlineAndSurvivesARestart() {
        MainActivity main = signIn("anna@example.com", "anna123");
        assertTabs(main);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The online report reaches the server some time after sign-in, so the test waits
                // for it instead of checking once.
                return server.isOnline("anna@example.com");
            }
        });

        // This is a second MainActivity in the same process. No started intent means it did not
        // send the user to login, so the session was kept.
        MainActivity restarted = launch();
        assertNull(shadowOf(restarted).getNextStartedActivity());
        assertTabs(restarted);
    }

    /** Job 2: clear and eye buttons, then the typed account signs in and the Me tab shows it. */
    @Test
    public void emailLoginOpensTheTabsOfTheAccount() {
        MainActivity main = launch();
        LoginActivity login = next(main, LoginActivity.class);
        EditText email = (EditText) login.findViewById(R.id.user_email_edit);
        EditText password = (EditText) login.findViewById(R.id.user_password_edit);
        email.setText("wrong@example.com");
        click(login, R.id.user_email_clear);
        assertEquals("", email.getText().toString());
        email.setText("bella@example.com");
        password.setText("bella123");
        click(login, R.id.user_password_plain_text);
        // The eye button switches the field to visible-password text, and the exact flag
        // combination is compared.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());

        click(login, R.id.login_btn);
        waitUntilFinishing(login);
        // Login finishes with this code. Only after deliverResult does main's Me tab show the
        // account's name.
        assertEquals(1001, shadowOf(login).getResultCode());
        deliverResult(main, login);
        // Index 3 is the fourth tab, the one titled by me_page_title in assertTabs.
        assertTrue(visibleTexts(main.getTabModels()[3].getFragment().getView()).contains("Bella"));
    }

    /** Job 3: a new woman signs in through Facebook; having no profile yet, she is asked her body type. */
    @Test
    public void facebookLoginSignsInANewWomanAndAsksForHerBodyType() {
        facebookIdentity("fb-1001", "Fiona", "fiona@example.com", "female");
        MainActivity main = launch();
        LoginActivity login = next(main, LoginActivity.class);
        // login_layout starts the Facebook sign-in. The identity properties were set before the
        // launch.
        click(login, R.id.login_layout);
        waitUntilFinishing(login);
        deliverResult(main, login);

        RegisterActivity register = next(main, RegisterActivity.class);
        assertTrue(visibleTexts(register.getWindow().getDecorView()).contains(string(R.string.body_page_content)));
        // The stored user info already carries the Facebook name while the body-type step is open.
        assertEquals("Fiona", MediaAuthorization.getUserInfo(main).getUserName());
    }

    /** Job 3, refused: a man's Facebook profile opens the refusal screen, whose OK ends the Facebook session. */
    @Test
    public void facebookLoginOfAManIsRefused() {
        facebookIdentity("fb-2002", "Mark", "mark@example.com", "male");
        MainActivity main = launch();
        LoginActivity login = next(main, LoginActivity.class);
        click(login, R.id.login_layout);
        // Login does not finish on this path. The test waits until login has started another
        // screen, peeking so that next() can still take it.
        waitUntil(startedActivity(login));

        RefuseRegisterActivity refuse = next(login, RefuseRegisterActivity.class);
        assertTrue(visibleTexts(refuse.getWindow().getDecorView()).contains(string(R.string.refuse_register_tip_content)));
        click(refuse, R.id.ok_btn);
        // The refusal screen's result goes back to login. The test expects login to stay open with
        // no Facebook token and no stored authorisation.
        deliverResult(login, refuse);
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(login.isFinishing());
        assertFalse(MediaAuthorization.getSingleInstance().checkHasAuthorized(main));
    }

    /**
     * Job 4: sign-up from the login screen creates the account and opens the tabs; its 18-character
     * password signs in again after a sign-out.
     */
    @Test
    public void signUpCreatesTheAccountAndOpensTheTabs() {
        MainActivity main = launch();
        LoginActivity login = next(main, LoginActivity.class);
        click(login, R.id.go_to_signup_btn);
        SignUpActivity signUp = next(login, SignUpActivity.class);
        signUp(signUp, "Dora", "dora@example.com", "dora-long-password");
        // Sign-up reports success by toast and finishes with its own code. Login, given that
        // result, then finishes with the code main expects.
        waitForToast(string(R.string.account_register_success));
        assertEquals(1002, shadowOf(signUp).getResultCode());
        deliverResult(login, signUp);
        assertEquals(1001, shadowOf(login).getResultCode());
        deliverResult(main, login);
        assertTrue(visibleTexts(main.getTabModels()[3].getFragment().getView()).contains("Dora"));

        // Tab 3 is selected on the tab view directly, and settle() lets its loads finish before
        // the settings button is tapped.
        main.getTabView().setSelection(3);
        settle();
        click(main, R.id.setting_btn);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.setting_sign_out_btn);
        waitUntilFinishing(setting);
        deliverResult(main, setting);
        // Signing out from settings makes main start the login screen again, which next() takes.
        login = next(main, LoginActivity.class);
        // The 18-character password is within the 20-character limit; the 21-character ones in the
        // check tests break it.
        login(login, "dora@example.com", "dora-long-password");
        waitUntilFinishing(login);
        assertEquals(1001, shadowOf(login).getResultCode());
    }

    /** Job 5: forgotten password from the login screen sends the reset mail. */
    @Test
    public void resetPasswordSendsTheMail() {
        ResetPasswordActivity reset = openReset();
        ((EditText) reset.findViewById(R.id.user_email_edit)).setText("anna@example.com");
        click(reset, R.id.reset_btn);
        waitForToast(string(R.string.send_email_success));
        // The reset request's loading dialog must be gone once the answer arrives, not only the
        // toast shown.
        assertNoLoadingBar(reset);
    }

    /** Job 5, recreated (e.g. turned): the reset screen keeps one email form, and it sends the mail. */
    @Test
    public void recreatedResetScreenKeepsOneForm() {
        LoginActivity login = next(launch(), LoginActivity.class);
        click(login, R.id.forget_password);
        // The screen is built from the intent that login started rather than through next(), so
        // recreate() can run after setup(). A single child in the form container means the
        // recreated screen did not add a second form.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().recreate().get();
        assertEquals(1, ((ViewGroup) reset.findViewById(R.id.reset_password_main)).getChildCount());
        ((EditText) reset.findViewById(R.id.user_email_edit)).setText("anna@example.com");
        click(reset, R.id.reset_btn);
        waitForToast(string(R.string.send_email_success));
    }

    /** Job 6: an account whose profile is not filled signs in, picks a body type, then sees the tabs. */
    @Test
    public void unfilledAccountPicksItsBodyTypeThenSeesTheTabs() throws Exception {
        // The account exists at the server before the app starts, registered without a profile.
        registerAtServer("erin@example.com", "erin123", "Erin");
        MainActivity main = signIn("erin@example.com", "erin123");
        // main builds no tab models while the profile is unfilled, and opens the body-type step
        // instead.
        assertNull(main.getTabModels());
        RegisterActivity register = next(main, RegisterActivity.class);

        // Tapping the label clicks its clickable parent, and the step then finishes with its own
        // code.
        clickText(register, "Pear");
        waitUntilFinishing(register);
        assertEquals(1002, shadowOf(register).getResultCode());
        deliverResult(main, register);
        assertTabs(main);
        assertEquals(2, MediaAuthorization.getUserInfo(main).getUserProfile().getBodyType());
        // A new launch shows the tabs at once, so the filled profile was stored.
        assertTabs(launch());
    }

    /** Job 6, back: leaving the first profile step signs out and shows the login screen again. */
    @Test
    public void leavingTheProfileStepSignsOut() throws Exception {
        registerAtServer("erin@example.com", "erin123", "Erin");
        MainActivity main = signIn("erin@example.com", "erin123");
        RegisterActivity register = next(main, RegisterActivity.class);
        // Back from the first profile step ends with a different code. main answers it by signing
        // out and opening login again.
        click(register, R.id.back_btn);
        assertEquals(1010, shadowOf(register).getResultCode());
        deliverResult(main, register);
        next(main, LoginActivity.class);
        assertFalse(MediaAuthorization.getSingleInstance().checkHasAuthorized(main));
    }

    /** Login checks: empty fields, email format, password length up to 20, then the server's refusal. */
    @Test
    public void loginChecksItsFieldsAndShowsTheServerRefusal() {
        LoginActivity login = next(launch(), LoginActivity.class);
        // Each login() call clears earlier toasts, so every assertToast sees only that attempt.
        // The empty email is checked first, then a malformed address, then a 21-character
        // password.
        login(login, "", "anna123");
        assertToast(string(R.string.please_input_confirm_email_and_password));
        login(login, "anna@example", "anna123");
        assertToast(string(R.string.please_input_confirm_email));
        login(login, "anna@example.com", "anna12345678901234567");
        assertToast(string(R.string.password_invalid));
        // Only this attempt reaches the server. Its refusal text comes from the server, and the
        // screen stays open.
        login(login, "anna@example.com", "wrong123");
        waitForToast("Wrong email or password");
        assertFalse(login.isFinishing());
    }

    /** Sign-up checks, in order, then a taken email keeps the screen open. */
    @Test
    public void signUpChecksItsFieldsAndRefusesATakenEmail() {
        LoginActivity login = next(launch(), LoginActivity.class);
        click(login, R.id.go_to_signup_btn);
        SignUpActivity signUp = next(login, SignUpActivity.class);
        // The checks fire in this order: empty name, empty email, email format, empty password,
        // then a 21-character password. Each later case passes all the earlier checks.
        signUp(signUp, "", "dora@example.com", "dora123");
        assertToast(string(R.string.sign_up_username_isempty));
        signUp(signUp, "Dora", "", "dora123");
        assertToast(string(R.string.sign_up_email_isempty));
        signUp(signUp, "Dora", "dora.example.com", "dora123");
        assertToast(string(R.string.sign_up_email_format_error));
        signUp(signUp, "Dora", "dora@example.com", "");
        assertToast(string(R.string.sign_up_pwd_isempty));
        signUp(signUp, "Dora", "dora@example.com", "dora12345678901234567");
        assertToast(string(R.string.sign_up_pwd_length_error));
        // The email is already registered at the server. The refusal toast arrives after the
        // request, and sign-up does not finish.
        signUp(signUp, "Anna", "anna@example.com", "anna123");
        waitForToast(string(R.string.mailbox_has_been_registered));
        assertFalse(signUp.isFinishing());
    }

    /** Reset checks: a malformed email, then an email no account uses. */
    @Test
    public void resetPasswordChecksTheEmailAndShowsTheServerRefusal() {
        ResetPasswordActivity reset = openReset();
        EditText email = (EditText) reset.findViewById(R.id.user_email_edit);
        // The format check is local and answers at once, without the server.
        email.setText("anna.example.com");
        click(reset, R.id.reset_btn);
        assertToast(string(R.string.please_input_confirm_email));
        email.setText("nobody@example.com");
        click(reset, R.id.reset_btn);
        // A well-formed email that no account uses is refused by the server, and the loading
        // dialog still closes.
        waitForToast("No account uses this email");
        assertNoLoadingBar(reset);
    }

    /**
     * Each call builds a new MainActivity. Its next started activity tells whether it asked for
     * login.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void assertTabs(MainActivity main) {
        List<String> names = Arrays.asList(string(R.string.home_tab_leku), string(R.string.home_tab_categories),
                string(R.string.home_tab_community), string(R.string.me_page_title));
        // The tab view must show the four tab titles in this order. The first tab must be current
        // with the home fragment, and every tab's fragment must already hold a view.
        assertEquals(names, visibleTexts(main.getTabView()));
        assertEquals(0, main.getTabView().getCurrentTab());
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);
        for (TabModel tab : main.getTabModels()) {
            assertNotNull(tab.getFragment().getClass().getSimpleName(), tab.getFragment().getView());
        }
    }

    private ResetPasswordActivity openReset() {
        LoginActivity login = next(launch(), LoginActivity.class);
        click(login, R.id.forget_password);
        return next(login, ResetPasswordActivity.class);
    }

    private static void login(LoginActivity login, String email, String password) {
        // The toast record is reset first, so a later check cannot pass on an older toast.
        ShadowToast.reset();
        ((TextView) login.findViewById(R.id.user_email_edit)).setText(email);
        ((TextView) login.findViewById(R.id.user_password_edit)).setText(password);
        click(login, R.id.login_btn);
    }

    private static void signUp(SignUpActivity signUp, String name, String email, String password) {
        ShadowToast.reset();
        ((TextView) signUp.findViewById(R.id.user_name_edit)).setText(name);
        ((TextView) signUp.findViewById(R.id.user_email_edit)).setText(email);
        ((TextView) signUp.findViewById(R.id.user_password_edit)).setText(password);
        click(signUp, R.id.sign_up_btn);
    }

    /** Taps the view and lets the main looper run, as the next frame would. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, such as a started activity or a
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertNoLoadingBar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // The loading dialog is a fragment found by its tag. The looper is idled first so that a
        // pending dismissal has run.
        assertNull(activity.getFragmentManager().findFragmentByTag("tg_loading_dialog"));
    }

    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void facebookIdentity(String id, String name, String email, String gender) {
        // The birthday is the same for every identity; the other four values come from the
        // arguments.
        String[] values = {id, name, email, gender, "01/02/1990"};
        for (int i = 0; i < FACEBOOK_FIELDS.length; i++) {
            System.setProperty("sample.facebook." + FACEBOOK_FIELDS[i], values[i]);
        }
    }

    /** Taps the view that shows the text (its clickable parent when it is not clickable itself). */
    private static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // The first matching view is used. The walk up assumes some ancestor is clickable.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no view shows " + text, found.isEmpty());
        View view = found.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An account registered elsewhere (its profile not filled yet), straight at the server. */
    private void registerAtServer(String email, String password, String userName) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/wish/user/register").openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(("method=register&email=" + email + "&password=" + password + "&userName=" + userName)
                .getBytes(StandardCharsets.UTF_8));
        out.close();
        // The server marks success with "code":0 in its body. Any other answer fails the test
        // before the app starts.
        assertTrue(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":0"));
    }

    private static void waitUntilFinishing(final Activity activity) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    private static Callable<Boolean> startedActivity(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This peeks without taking the intent, so next() can still fetch and check it.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        };
    }
}

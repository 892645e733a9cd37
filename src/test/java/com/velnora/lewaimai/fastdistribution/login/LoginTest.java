/*
 * Tests the login screen and request signing under Robolectric: a typed login, an empty field, a
 * wrong password, a saved login, a request whose saved password no longer matches, and how NewSign
 * responds to each input. The UI tests build LoginActivity, act, then wait with
 * TestSupport.waitUntil, which runs the main looper until the reply from another thread has been
 * handled.
 */
package com.velnora.lewaimai.fastdistribution.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.velnora.lewaimai.fastdistribution.HomeActivity;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.TestSupport;
import com.velnora.lewaimai.fastdistribution.function.login.activity.LoginActivity;
import com.velnora.lewaimai.fastdistribution.function.mine.request.NormalRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;
import com.velnora.lewaimai.fastdistribution.utils.NewSign;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        // Makes sure the shared backend is running before each test, so the app's requests reach
        // it.
        TestSupport.backend();
    }

    /**
     * Returns right after the tap; each caller waits for its own result, since the login reply
     * arrives later.
     */
    private LoginActivity typeAndLogin(String user, String pass) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_username)).setText(user);
        ((EditText) a.findViewById(R.id.et_password)).setText(pass);
        a.findViewById(R.id.tv_login).performClick();
        return a;
    }

    @Test
    public void loginOpensHomeAndSavesTheCredentials() {
        LoginActivity a = typeAndLogin(TestSupport.USER, TestSupport.PASS);
        // A successful login finishes LoginActivity, so isFinishing marks the point where the
        // reply was handled.
        TestSupport.waitUntil(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TestSupport.USER, SharedPreferencesUtil.getUserName());
        assertEquals(TestSupport.PASS, SharedPreferencesUtil.getPass());
    }

    @Test
    public void anEmptyFieldIsRefusedWithoutARequest() {
        LoginActivity a = typeAndLogin(TestSupport.USER, "");
        // The refusal is expected as a toast, with the password left unsaved.
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", SharedPreferencesUtil.getPass());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity a = typeAndLogin(TestSupport.USER, "wrong");
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast must carry the backend's message for a failed login, passed through unchanged.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("", SharedPreferencesUtil.getPass());
    }

    @Test
    public void aSavedLoginGoesStraightToHome() {
        TestSupport.saveLogin();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With credentials already saved, setup alone finishes the activity and starts
        // HomeActivity, with no tap and no waiting.
        assertTrue(a.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredLoginClearsThePasswordAndOpensLogin() {
        TestSupport.saveLogin();
        // Adds an endpoint that echoes its type parameter, so a failure can only come from the
        // login check and not from the endpoint.
        TestSupport.backend().register("test/echo", call -> call.param("type"));
        // The saved password now differs from the backend's, so the request's sign no longer
        // matches the account.
        SharedPreferencesUtil.savePass("changed-elsewhere");
        // A final array lets the anonymous listener store msg and code; the wait ends once
        // failed[1] is non-null.
        final String[] failed = new String[2];
        HttpManager.sendRequest("test/echo", NormalRequest.NormalTypeRequest("1",
                "https://api.delivery.example/tcseller/test/echo"), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
            }

            @Override
            public void onRequestFail(String msg, String code) {
                failed[0] = msg;
                failed[1] = code;
            }

            @Override
            public void onCompleted() {
            }
        });
        TestSupport.waitUntil(() -> failed[1] != null);
        assertEquals(HttpManager.CODE_USER_NO_LOGIN, failed[1]);
        // The expired login must clear the saved password and start LoginActivity from the
        // application.
        assertEquals("", SharedPreferencesUtil.getPass());
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theSignCoversEveryFieldThePasswordAndTheUrlButNotTheFieldOrder() {
        ArrayList<String> ab = new ArrayList<>(Arrays.asList("a=1", "b=2"));
        ArrayList<String> ba = new ArrayList<>(Arrays.asList("b=2", "a=1"));
        String url = "https://api.delivery.example/tcseller/x";
        // Signs params a=1 and b=2 with password p and the url; each assert below changes one
        // input.
        String sign = NewSign.getNewSignNoLogin("1", "n", "u", "p", url, ab);
        // The same params in reverse order give the same sign, because NewSign sorts a copy before
        // joining.
        assertEquals(sign, NewSign.getNewSignNoLogin("1", "n", "u", "p", url, ba));
        // Changing only the password, the url or a param value gives a different sign.
        assertNotEquals(sign, NewSign.getNewSignNoLogin("1", "n", "u", "q", url, ab));
        assertNotEquals(sign, NewSign.getNewSignNoLogin("1", "n", "u", "p", url + "y", ab));
        assertNotEquals(sign, NewSign.getNewSignNoLogin("1", "n", "u", "p", url,
                new ArrayList<>(Arrays.asList("a=1", "b=3"))));
    }
}

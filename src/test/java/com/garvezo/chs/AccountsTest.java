/*
 * Robolectric tests that drive the sign-up, sign-in, password reset, password change and logout
 * screens by clicking real views and reading toasts, using ServerTestCase's helpers. Checks made
 * on the device, such as a short phone number or an unticked agreement, show their toast at once
 * and are asserted directly. Checks that need a server reply are awaited. Signing in as CUSTOMER
 * is expected to give uid 1.
 */
package com.garvezo.chs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.garvezo.chs.activity.A0_SigninActivity;
import com.garvezo.chs.activity.A1_SignupActivity;
import com.garvezo.chs.activity.EcmobileMainActivity;
import com.garvezo.chs.ecnew.Edit_passwordActivity;
import com.garvezo.chs.ecnew.ForgetPSDActivity;
import com.garvezo.chs.ecnew.PersonalDetailsActivity;
import com.garvezo.chs.protocol.SESSION;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountsTest extends ServerTestCase {

	/**
	 * Fills the sign-up form without submitting it. The code is requested before smsCode reads it,
	 * and both password fields get the same value. One click on agree_layout ticks the agreement;
	 * a second click withdraws it.
	 */
	private A1_SignupActivity signUpForm(String mobile, String password) throws Exception {
		A1_SignupActivity signup = launch(A1_SignupActivity.class);
		type(signup, R.id.user_phone, mobile);
		signup.findViewById(R.id.get_verification_code).performClick();
		type(signup, R.id.verification_code, smsCode(mobile));
		type(signup, R.id.password, password);
		type(signup, R.id.secend_password, password);
		signup.findViewById(R.id.agree_layout).performClick();
		return signup;
	}

	/**
	 * Polls, because the toast for a server reply appears only after the asynchronous call
	 * returns.
	 */
	private void expectToast(String text) throws Exception {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void signUpMakesTwoAccountsAndRefusesAWrongCodeAndAUsedPhone() throws Exception {
		A1_SignupActivity first = signUpForm("13900000001", "secret1");
		first.findViewById(R.id.first_register).performClick();
		await(() -> first.isFinishing());
		expectToast(app.getString(R.string.welcome));
		// The uid after the first sign-up identifies the new account; the second account's uid
		// must differ from it and match the SESSION singleton.
		String firstUid = uid();
		assertFalse(firstUid.isEmpty());

		A1_SignupActivity second = signUpForm("13900000002", "secret2");
		second.findViewById(R.id.first_register).performClick();
		await(() -> second.isFinishing());
		assertNotEquals(firstUid, uid());
		assertEquals(uid(), SESSION.getInstance().uid);

		A1_SignupActivity wrongCode = signUpForm("13900000003", "secret3");
		// Reads back the code the form holds and types a different one: 000000, or 111111 when
		// 000000 is the right code.
		String right = ((TextView) wrongCode.findViewById(R.id.verification_code)).getText().toString();
		type(wrongCode, R.id.verification_code, right.equals("000000") ? "111111" : "000000");
		wrongCode.findViewById(R.id.first_register).performClick();
		expectToast("验证码错误");
		// A refused code leaves the screen open for another try.
		assertFalse(wrongCode.isFinishing());

		A1_SignupActivity used = signUpForm("13900000001", "secret4");
		used.findViewById(R.id.first_register).performClick();
		expectToast("手机号已被使用");

		A1_SignupActivity notAgreed = signUpForm("13900000005", "secret5");
		// The second click on the agreement withdraws it; the refusal is local, so the toast is
		// asserted without waiting.
		notAgreed.findViewById(R.id.agree_layout).performClick();
		notAgreed.findViewById(R.id.first_register).performClick();
		assertEquals("请先同意用户注册协议", ShadowToast.getTextOfLatestToast());
		// With different passwords and the agreement ticked again, the mismatch is reported
		// instead.
		type(notAgreed, R.id.secend_password, "other55");
		notAgreed.findViewById(R.id.agree_layout).performClick();
		notAgreed.findViewById(R.id.first_register).performClick();
		assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signInChecksThePhoneAndThePassword() throws Exception {
		A0_SigninActivity signin = launch(A0_SigninActivity.class);
		// Seven digits are rejected on the device, before any request is made.
		type(signin, R.id.login_name, "1380000");
		signin.findViewById(R.id.login_login).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		type(signin, R.id.login_name, CUSTOMER);
		type(signin, R.id.login_password, "wrong-password");
		signin.findViewById(R.id.login_login).performClick();
		expectToast("用户名或密码错误");
		assertFalse(signin.isFinishing());
		assertEquals("", uid());

		type(signin, R.id.login_password, CUSTOMER_PASSWORD);
		signin.findViewById(R.id.login_login).performClick();
		await(() -> signin.isFinishing());
		// A successful sign-in finishes with result code 10 for the caller.
		assertEquals(10, shadowOf(signin).getResultCode());
		assertEquals("1", uid());
		// The sid is kept in the userInfo preferences, while the password value appears nowhere in
		// them.
		assertFalse(app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("sid", "").isEmpty());
		assertFalse(app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getAll().containsValue(CUSTOMER_PASSWORD));
	}

	@Test
	public void aForgottenPasswordIsReplacedWithACode() throws Exception {
		ForgetPSDActivity forget = launch(ForgetPSDActivity.class);
		type(forget, R.id.user_phone, CUSTOMER);
		forget.findViewById(R.id.get_verification_code).performClick();
		type(forget, R.id.verification_code, smsCode(CUSTOMER));
		type(forget, R.id.password, "newpass1");
		type(forget, R.id.secend_password, "newpass1");
		forget.findViewById(R.id.first_register).performClick();
		await(() -> forget.isFinishing());
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

		// The old password is now refused, and the new one signs in as the same uid 1.
		A0_SigninActivity old = launch(A0_SigninActivity.class);
		type(old, R.id.login_name, CUSTOMER);
		type(old, R.id.login_password, CUSTOMER_PASSWORD);
		old.findViewById(R.id.login_login).performClick();
		expectToast("用户名或密码错误");
		signIn(CUSTOMER, "newpass1");
		assertEquals("1", uid());
	}

	@Test
	public void changingThePasswordNeedsTheOldOne() throws Exception {
		signIn(CUSTOMER, CUSTOMER_PASSWORD);
		Edit_passwordActivity edit = launch(Edit_passwordActivity.class);
		// A wrong old password gets the failure toast.
		type(edit, R.id.oldpassword, "notmine");
		type(edit, R.id.newpassword, "changed1");
		edit.findViewById(R.id.xiugai).performClick();
		expectToast("修改失败，请重新尝试");
		type(edit, R.id.oldpassword, CUSTOMER_PASSWORD);
		// Clears earlier started activities so the check below sees only what this click starts.
		clearStarted();
		edit.findViewById(R.id.xiugai).performClick();
		await(() -> shadowOf(edit).peekNextStartedActivity() != null);
		// After a change, the app sends the user to sign-in, and the new password works there.
		assertEquals(A0_SigninActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
		signIn(CUSTOMER, "changed1");
		assertEquals("1", uid());
	}

	@Test
	public void loggingOutClearsTheSessionAndTheProfileOffersSignInAgain() throws Exception {
		signIn(CUSTOMER, CUSTOMER_PASSWORD);
		EcmobileMainActivity main = launch(EcmobileMainActivity.class);
		main.findViewById(R.id.tab_profile).performClick();
		idle();
		TextView name = (TextView) main.findViewById(R.id.profile_name);
		await(() -> CUSTOMER.equals(name.getText().toString()));
		// While signed in, the profile shows the customer's 800 points and hides the sign-in
		// entry.
		assertEquals("积分：800", ((TextView) main.findViewById(R.id.profile_integral)).getText().toString());
		assertFalse(main.findViewById(R.id.profile_signin).isShown());

		PersonalDetailsActivity details = launch(PersonalDetailsActivity.class);
		details.findViewById(R.id.exit).performClick();
		expectToast(app.getString(R.string.logout_success));
		// Logout empties both the uid and the SESSION singleton's sid.
		assertEquals("", uid());
		assertEquals("", SESSION.getInstance().sid);
		// signed out already: the refusal is shown, not a second success
		details.findViewById(R.id.exit).performClick();
		expectToast("请先登录");
		// Leaving the profile tab and coming back makes it show the sign-in entry again.
		main.findViewById(R.id.tab_home).performClick();
		idle();
		main.findViewById(R.id.tab_profile).performClick();
		idle();
		assertTrue(main.findViewById(R.id.profile_signin).isShown());
	}
}

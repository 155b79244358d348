/*
 * Collects an SMS verification code and completes one of five flows: registration, password reset,
 * payment-password reset, mobile change or identity verification. The caller passes a Serializable
 * request object as an extra, and onCreate takes the first non-null one in a fixed order; ok and
 * sms branch in the same order to choose the server call and the SMS purpose. A 60-second resend
 * countdown starts on entry. It is driven by runnable on a Handler and cancelled in onDestroy.
 * Each successful flow sets RESULT_OK and finishes, so the caller learns the outcome through its
 * activity result.
 */
package com.calberen.finance;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.models.Entity;
import com.calberen.finance.models.UserAccount;

import java.io.Serializable;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.verification_code)
public class VerificationCodeActivity extends com.calberen.finance.base.BaseActivity
{
	@InjectView(R.id.codeEdit)		EditText codeEdit;		
	@InjectView(R.id.codeButton)	TextView codeButton;
	@InjectView(R.id.mobileLabel)	TextView mobileLabel;
	@InjectView(R.id.inviteCode)	EditText inviteCode;
	@InjectView(R.id.codeLayout)	LinearLayout codeLayout;
	
	
	@Inject CostomToast toast;
	@Inject Rest rest;
	@Inject ActionBarController actionBarController;
	
	String mobile = "";
	/**
	 * Seconds left on the resend countdown; startTimer sets it to 60 and each tick lowers it by
	 * one.
	 */
	long second;
	Handler handler = new Handler();
	// Counts the resend button down once per second
	Runnable runnable = new Runnable()
	{

		@Override
		public void run() 
		{
			// Starting from 60, the label counts 59″ down to 0″; the tick after 0″ re-enables the
			// button, about 61 seconds after startTimer.
			if(second > 0)
			{
				second --;
				codeButton.setText("" + second + "″");
				
				handler.postDelayed(this, 1000);
			}
			else
			{
				codeButton.setText("重新获取");
				codeButton.setEnabled(true);
			}
		}
		
	};
	
	Register register;
	Forgot forgot;
	ForgotPay forgotPay;
	ModifyMobile modifyMobile;
	IdentityAuth identityAuth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// A visi of 0, which is also the default when the extra is missing, hides the invite-code
		// section; any other value shows it.
		int visi = getIntent().getIntExtra("visi", 0);
		codeLayout.setVisibility(visi == 0 ? View.GONE : View.VISIBLE);
		
		register = (Register)getIntent().getSerializableExtra("register");
		forgot = (Forgot)getIntent().getSerializableExtra("forgot");
		forgotPay = (ForgotPay)getIntent().getSerializableExtra("forgotPay");
		modifyMobile = (ModifyMobile)getIntent().getSerializableExtra("modifyMobile");
		identityAuth = (IdentityAuth)getIntent().getSerializableExtra("identityAuth");
				

		actionBarController
			.setTitle("手机验证")
			.setActionBarLeft(0, null);

		// The first non-null request wins; with none present mobile stays empty. For a mobile
		// change the displayed number is the new one.
		if(register != null)mobile = register.mobile;
		else if(forgot != null)mobile = forgot.mobile;
		else if(forgotPay != null)mobile = forgotPay.mobile;
		else if(modifyMobile != null)mobile = modifyMobile.newMobile;
		else if(identityAuth != null)mobile = identityAuth.mobile;
		
		// Expects at least 11 characters: 12345678901 shows as 123****8901.
		mobileLabel.setText("短信验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7, 11));
		
		// The countdown starts on entry without an SMS being requested here.
		startTimer();
	}

	public void ok(View view)
	{
		if (Validation.hasTextForEditText(codeEdit, "验证码"))
		{
			String code = codeEdit.getText().toString();
			
			if(register != null)
			{
				// Push ids are read from the "default" preferences and become empty strings when
				// absent.
				SharedPreferences prefs = getSharedPreferences("default", MODE_PRIVATE);
				String userid = prefs.getString("BPushUserId", "");
				String channelid = prefs.getString("BPushChannelId", "");
				
				// register.password fills both the password and the confirmation arguments, and
				// the invite code comes from the on-screen field rather than the request object.
				rest.register(mobile, register.password, register.password, codeEdit.getText() != null ? codeEdit.getText().toString() : "", inviteCode.getText().toString(), "android", Build.VERSION.RELEASE, userid, channelid, new ResponseListener<UserAccount>(this) {

					@Override
					protected void onSuccess(UserAccount acc) {
						// The new account becomes the shared session account before the screen
						// closes.
						UserAccount.account = acc;
						
						setResult(RESULT_OK);
						finish();
					}
					
				});
			}
			else if(forgot != null)
			{
				rest.forgot(mobile, forgot.password, forgot.confirmPassword, code, new ResponseListener<Entity>(this) {

					@Override
					protected void onSuccess(Entity entity) {
						
						toast.text(VerificationCodeActivity.this, entity._msg);
						
						// After a password reset the login screen opens, and this screen still
						// returns RESULT_OK.
						startActivity(new Intent(VerificationCodeActivity.this, LoginActivity.class));
						setResult(RESULT_OK);
						finish();
					}

				});
			}
			else if(forgotPay != null)
			{
				// Unlike the login-password reset, no mobile number is sent with this call.
				rest.forgotPayPwd(forgotPay.password, forgotPay.confirmPassword, code, new ResponseListener<Entity>(this) {

					@Override
					protected void onSuccess(Entity entity) {
						
						toast.text(VerificationCodeActivity.this, entity._msg);
						
						setResult(RESULT_OK);
						finish();
					}

				});
			}
			else if(modifyMobile != null)
			{
				rest.changeMobile(modifyMobile.payPwd, modifyMobile.newMobile, code, new ResponseListener<Entity>(this) {

					@Override
					protected void onSuccess(Entity entity) {
						
						toast.text(VerificationCodeActivity.this, entity._msg);
						
						setResult(RESULT_OK);
						finish();
					}

				});
			}
			else if(identityAuth != null)
			{
				rest.identityAuth(identityAuth.name, identityAuth.ID, code, new ResponseListener<Entity>(this) {

					@Override
					protected void onSuccess(Entity entity) {
						
						toast.text(VerificationCodeActivity.this, entity._msg);
						
						setResult(RESULT_OK);
						finish();
					}
					@Override
					protected boolean hasServerError(Entity entity)
					{
						// Code -11: photo upload still required, continue in IdentityAuthActivity
						if("-11".equals(entity._code))
						{
							toast.text(VerificationCodeActivity.this, entity._msg);
							
							// The result is set and the screen closed before IdentityAuthActivity
							// starts, so the caller already sees RESULT_OK while the upload step
							// continues.
							setResult(RESULT_OK);
							finish();

							Intent intent = new Intent(VerificationCodeActivity.this, IdentityAuthActivity.class);
							intent.putExtra("mobile", mobile);
							intent.putExtra("isUploadPhoto", true);
							startActivity(intent);
							
							// Returning true reports the code as handled; any other code gets the
							// listener's default handling.
							return true;
						}
						else return super.hasServerError(entity);
						
					}
				});
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// When a child started with request code 0 returns OK, this screen also closes with OK and
		// passes the result up the chain.
		if(requestCode == 0 && resultCode == RESULT_OK)
		{
			setResult(RESULT_OK);
			finish();
		}
	}



	public void sms(View view)
	{
		String mod = "";
		String phone = "";
		// Only the register and reset-password flows send the mobile number; the other three send
		// an empty phone with just the purpose string.
		if(register != null)
		{
			mod = "register";
			phone = mobile;
		}
		else if(forgot != null)
		{
			mod = "resetpwd";
			phone = mobile;
		}
		else if(forgotPay != null)mod = "resetpaypwd";
		else if(modifyMobile != null)mod = "editphone";
		else if(identityAuth != null)mod = "attestation" ;
		
		
		rest.sms(mod, phone, new ResponseListener<Entity>(this) {

			@Override
			protected void onSuccess(Entity entity) 
			{
				// The countdown restarts only after the server confirms the SMS request.
				startTimer();
			}

		});
	}
	
	public void contact(View view)
	{
		// ACTION_DIAL opens the dialer with the number and needs no call permission.
		Intent data = new Intent(Intent.ACTION_DIAL);    
		data.setData(Uri.parse("tel:4000000000"));    
		startActivity(data);
	}
	
	
	void startTimer()
	{
		second = 60;
		codeButton.setText(second + "″");
		// The button stays disabled while the countdown runs, which stops a second tap from
		// posting a second runnable next to the first.
		codeButton.setEnabled(false);
		
		// The first tick runs after one second. Each tick then reschedules itself until the
		// screen is destroyed.
		handler.postDelayed(runnable, 1000);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removing pending posts stops the self-rescheduling runnable from touching the views
		// after the activity is gone.
		handler.removeCallbacks(runnable);
	}
	
	
	/**
	 * Request for registration, sent as the "register" extra; this screen reads only mobile and
	 * password from it.
	 */
	public static class Register implements Serializable
	{
		private static final long serialVersionUID = -3860530066231892494L;
		
		public String mobile;
		public String password;
		public String confirmPassword;
		public String inviteCode;
	}
	
	/**
	 * Request for a login-password reset, sent as the "forgot" extra; mobile, password and
	 * confirmPassword all go to rest.forgot.
	 */
	public static class Forgot implements Serializable
	{
		private static final long serialVersionUID = 7093587948207507395L;
		
		public String mobile;
		public String password;
		public String confirmPassword;
	}
	
	/**
	 * Request for a payment-password reset, sent as the "forgotPay" extra; its mobile is shown but
	 * not sent with the reset.
	 */
	public static class ForgotPay implements Serializable
	{
		private static final long serialVersionUID = -2210028867378580553L;
		
		public String mobile;
		public String password;
		public String confirmPassword;
	}
	
	/**
	 * The code goes to newMobile, and payPwd and newMobile are sent with it to changeMobile.
	 */
	public static class ModifyMobile implements Serializable
	{
		private static final long serialVersionUID = 4293535087180464561L;
		
		public String payPwd;
		public String newMobile;
		public String mobile;
	}
	
	/**
	 * name and ID go to identityAuth with the code; mobile is the number shown and passed on to
	 * IdentityAuthActivity on code -11.
	 */
	public static class IdentityAuth implements Serializable
	{
		private static final long serialVersionUID = -5638489256424796315L;
		
		public String name;
		public String ID;
		public String mobile;
	}
}

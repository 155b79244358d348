/*
 * Identity-verification form with two modes, chosen by the isUploadPhoto extra. Without a photo it
 * checks the name and ID, requests an SMS code, and passes mobile, name and ID to
 * VerificationCodeActivity for a result. With a photo it needs a cropped card image from
 * ImagesController and uploads it with the name and ID. Both modes require the agreement box
 * first. Picker, camera, crop and verification results all return through onActivityResult under
 * request codes 100, 101, 102 and 0.
 */
package com.calberen.finance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.Entity;

import java.io.File;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.identity_auth)
public class IdentityAuthActivity extends BaseActivity {

	@InjectView(R.id.nameEdit)
	EditText nameEdit;
	@InjectView(R.id.IDEdit)
	EditText IDEdit;
	@InjectView(R.id.agreeBox)
	CheckBox agreeBox;
	@InjectView(R.id.cameraBgView)
	View cameraBgView;
	@InjectView(R.id.cardImageView)
	ImageView cardImageView;

	@Inject ActionBarController actionBarController;
	@Inject CostomToast toast;
	@Inject ImagesController imagesController;
	@Inject Rest rest;

	/**
	 * Chooses the mode; IdentityAuthDialog sets it when the account's realname_status is 3.
	 */
	boolean isUploadPhoto;
	Bitmap photo;
	/**
	 * Overwritten in onCreate by the mobile extra, which is null when the extra is absent.
	 */
	String mobile="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isUploadPhoto = getIntent().getBooleanExtra("isUploadPhoto", false);
		mobile = getIntent().getStringExtra("mobile");
		actionBarController.setActionBarLeft(0, null).setTitle("身份认证");

		cameraBgView.setVisibility(isUploadPhoto ? View.VISIBLE : View.GONE);
	}

	/**
	 * Checks run in order, and the first failure stops: agreement, then the photo in upload mode,
	 * then name, then ID.
	 */
	public void ok(View view){
		if(!agreeBox.isChecked()){
			toast.text(this, "未同意协议");
			return;
		}

		if(!isUploadPhoto){
			if (!Validation.hasTextForEditText(nameEdit, "真实姓名")) return;
			if (!Validation.isIDCardForEditText(IDEdit)) return;

			// The SMS request is tagged attestation; the next screen is opened only after it
			// succeeds.
			rest.sms("attestation", "", new ResponseListener<Entity>(this) {
				@Override
				protected void onSuccess(Entity entity) {
					toast.text(IdentityAuthActivity.this, entity._msg);

					Intent intent = new Intent(IdentityAuthActivity.this, VerificationCodeActivity.class);
					VerificationCodeActivity.IdentityAuth identityAuth = new VerificationCodeActivity.IdentityAuth();
					identityAuth.mobile = mobile;
					identityAuth.name = nameEdit.getText().toString();
					identityAuth.ID = IDEdit.getText().toString();
					intent.putExtra("identityAuth", identityAuth);
					// Request code 0 comes back to onActivityResult, which closes this screen once
					// verification reports RESULT_OK.
					IdentityAuthActivity.this.startActivityForResult(intent, 0);
				}
			});

		}else{

			if(photo == null)
			{
				toast.text(this, "请选择身份证图片");
				return;
			}

			if (!Validation.hasTextForEditText(nameEdit, "真实姓名")) return;
			if (!Validation.isIDCardForEditText(IDEdit)) return;

			rest.identityAuthWithImage(photo, nameEdit.getText().toString(), IDEdit.getText().toString(), new ResponseListener<Entity>(this) {
				@Override
				protected void onSuccess(Entity entity) {
					toast.text(IdentityAuthActivity.this, entity._msg);
					IdentityAuthActivity.this.finish();
				}
			});
		}

	}

	public void pickerImage(View view){
		// The picked image is expected back under request code 100 for the gallery or 101 for the
		// camera.
		imagesController.choose(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so an earlier photo stays selected.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 从相册选取
				case 100:
					imagesController.crop(null, data.getData(), null);
					break;

				// 拍照
				case 101:
					imagesController.crop(null, ImagesController.imageCaptureUri, null);
					break;

				// 裁剪结果
				case 102:
					Bundle extras = data.getExtras();
					if (extras != null) {
						// The cropped bitmap arrives as the data extra and becomes the photo that
						// ok uploads.
						photo = extras.getParcelable("data");
						cardImageView.setImageBitmap(photo);

						// The camera's temporary capture file is deleted once the crop has
						// delivered its bitmap.
						if(imagesController.imageCaptureUri != null){
							File f = new File(imagesController.imageCaptureUri.getPath());
							if (f.exists())
								f.delete();
						}
					}

					break;

				// 验证码页面认证完成
				case 0:
					finish();
					break;
			}
		}
	}

	public void agree(View view){
		WebActivity.startWebActivity(this, "服务协议", "https://my.lender.example/agreement.html?type=agree&_code=appandroid");
	}
}

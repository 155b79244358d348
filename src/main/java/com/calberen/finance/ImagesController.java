/*
 * Lets the user take a photo or pick one from the gallery through a chooser dialog, and can then
 * send an image to a square crop. Results return to the fragment, or to the injected activity when
 * the fragment is null, with request codes 100 for gallery, 101 for camera and 102 for crop. The
 * camera target Uri is kept in the static imageCaptureUri so the result handler can locate the
 * photo afterwards.
 */
package com.calberen.finance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.google.inject.Inject;

import java.io.File;

public class ImagesController {
	public static Uri imageCaptureUri;

	@Inject
	Activity activity;

	public void choose(final Fragment fragment) {
		new AlertDialog.Builder(activity).setTitle("选择图片")
				.setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							// The file is named by the current time in the external cache
							// directory, so each capture gets a new file.
							imageCaptureUri = Uri.fromFile(new File(activity.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg"));
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCaptureUri);
							start(fragment, intent, 101);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
							start(fragment, intent, 100);
						}
					}
				}).show();
	}

	public void crop(Fragment fragment, Uri uri, Uri output) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// The crop asks for a 1:1 aspect and a 300×300 output.
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		// With an output Uri the cropped image is written there; otherwise it comes back inline in
		// the result intent.
		if (output != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		} else {
			intent.putExtra("return-data", true);
		}
		start(fragment, intent, 102);
	}

	private void start(Fragment fragment, Intent intent, int requestCode) {
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}
}

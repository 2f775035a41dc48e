/*
 * Shows a bottom dialog with three choices: pick a photo from the gallery, take a photo, or
 * cancel. A gallery or camera tap calls photoChoiceListener when one is set. Otherwise it starts
 * the matching intent from the activity, with request code 11 for the gallery and 101 for the
 * camera. Every tap then dismisses the dialog. The camera path needs external storage and the
 * CAMERA permission, and it writes the photo to one fixed file, shared through FileProvider on
 * Android 7 and later.
 */
package com.evtatec.lvyouquan.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.ExternalStorage;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

public class PhotoPickerDialog implements View.OnClickListener, DialogInterface.OnDismissListener
{
	private Dialog dialog;
	private LayoutInflater inflater;
	private Activity activity;
	
	private DismissListener dismissListener;
	/**
	 * When non-null, it replaces the built-in gallery and camera actions entirely.
	 */
	private PhotoChoiceListener photoChoiceListener;
	
	public PhotoPickerDialog(Activity activity)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		
		initDialog();
	}
	
	private void initDialog()
	{
		// The theme and the bottom gravity set below make the dialog appear as a sheet at the
		// bottom of the screen.
		dialog = new Dialog(activity, R.style.style_dialog_bottom_in);
		View rootView = inflater.inflate(R.layout.dialog_bottom_photo, null);
		
		TextView selectPhotoView = (TextView) rootView.findViewById(R.id.id_tv_select_photo_dialog);
		TextView takePhotoView = (TextView) rootView.findViewById(R.id.id_tv_take_photo_dialog);
		TextView cancelView = (TextView) rootView.findViewById(R.id.id_tv_cancel_dialog);
		
		selectPhotoView.setOnClickListener(this);
		takePhotoView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		
		dialog.setContentView(rootView);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		
		// 当且仅当有必要的时候才去写Dialog的dismiss监听
		if (dismissListener != null)
		{
			dialog.setOnDismissListener(this);
		}
	}
	
	// 从相册中选择
	private void pickFromGallery()
	{
		// When external storage is unavailable, the tap does nothing.
		if (ExternalStorage.isAvailable(activity))
		{
			Intent mediaStoreIntent = new Intent(Intent.ACTION_PICK, null);
			mediaStoreIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// The activity's onActivityResult must handle request code 11 to receive the chosen
			// image's Uri.
			activity.startActivityForResult(mediaStoreIntent, 11);
		}
	}
	
	// 从相机拍照
	private void takePhoto()
	{
		if (ExternalStorage.isAvailable(activity))
		{
			ExternalStorage.directory.mkdirs();
			
			RxPermissions rxPermissions = new RxPermissions(activity);
			// The request is asynchronous; the camera starts only inside accept when permission is
			// granted, and a denial does nothing.
			rxPermissions.request(Manifest.permission.CAMERA)
					.subscribe(new Consumer<Boolean>()
					{
						@Override
						public void accept(Boolean granted) // granted 值为 true 时表示用户授权了此权限
						{
							if (granted) // 假如用户授权了相机权限
							{
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								File fileDir = new File(Environment.getExternalStorageDirectory(), "bodoo/");
								if (!fileDir.exists())
								{
									fileDir.mkdirs();
								}
								// The name is fixed, so each new photo overwrites the previous one
								// at this path.
								File file = new File(fileDir, "zhaopian" + ".jpg");
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
								{
									LogUtil2.log("OPPO 拍照测试 " );
									intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
											"com.evtatec.lvyouquan.fileProvider", file));
								} else
								{
									LogUtil2.log("OPPO 拍照测试 " );
									intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
								}
								// With EXTRA_OUTPUT set, the image is written to the file above,
								// not returned in the result data, so the activity should read it
								// from that path for request code 101.
								activity.startActivityForResult(intent, 101);
							}
						}
					});
		}
	}
	
	public void show()
	{
		dialog.show();
	}

	@Override
	public void onClick(View view)
	{
        // The cancel button falls to the default case and only dismisses.
        switch(view.getId())
        {
        case R.id.id_tv_select_photo_dialog:
        	if(photoChoiceListener != null)
        	{
        		photoChoiceListener.onPickFromGallery();
        	}
        	else
        	{
        		pickFromGallery();
        	}
        	break;
        case R.id.id_tv_take_photo_dialog:
        	if(photoChoiceListener != null)
        	{
        		photoChoiceListener.onTakePhoto();
        	}
        	else
        	{
        		takePhoto();
        	}
        	
        	break;
        default:
        	break;
        }

        // Runs after every button, including the two that start an activity or a permission
        // request.
        dialog.dismiss();
	}

	/**
	 * Called only if initDialog registered this object as the dismiss listener, which it does only
	 * when dismissListener was already non-null.
	 */
	@Override
	public void onDismiss(DialogInterface dialogInterface)
	{
		dismissListener.onDismiss();
	}
	
	/**
	 * An implementation takes over both actions, so the activity's request codes 11 and 101 are
	 * not used.
	 */
	public interface PhotoChoiceListener
	{
		void onTakePhoto();
		
		void onPickFromGallery();
	}
	
	// Dialog消失监听
	public interface DismissListener
	{
		void onDismiss();
	}
}

/*
 * Lets the user take an avatar with the camera or pick one from the gallery, then downscales,
 * rotates and saves it and hands the saved file on as an UploadBean. init wires the buttons and,
 * when external storage is mounted, names a timestamped origin file for the camera output and a
 * compress file for the result under the external cache. onClick starts the camera once
 * permissions are granted, or the picker, through the activity, and then dismisses.
 * onActivityResult handles the returned request code. The caller sets PhotoCallback to receive the
 * bean.
 */
package com.garbelix.spreadnews.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.bean.UploadBean;
import com.garbelix.spreadnews.databinding.PhotoDialogBinding;
import com.garbelix.spreadnews.util.ImageUtils;
import com.garbelix.spreadnews.util.PermissionUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoDialog extends BaseDialog<PhotoDialogBinding> implements View.OnClickListener {


    /**
     * Request codes that tell a camera result from a gallery result in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 0x801;
    private static final int REQUEST_GALLERY = 0x802;

    private String fileSavePath;//缓存目录
    /**
     * Set in init only when external storage is mounted; otherwise both stay null.
     */
    private File originFile;
    private File compressFile;
    PhotoCallback mPhotoCallback;

    public interface PhotoCallback {
        void onResult(UploadBean bean);
    }

    public void setPhotoCallback(PhotoCallback mPhotoCallback) {
        this.mPhotoCallback = mPhotoCallback;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_photo;
    }

    @Override
    protected void init() {
        mBind.camera.setOnClickListener(this);
        mBind.cancel.setOnClickListener(this);
        mBind.gallery.setOnClickListener(this);

        fileSavePath = mActivity.getExternalCacheDir() + "/pic";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(fileSavePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Both names share one timestamp, so the origin and the compressed file of one dialog
            // pair up.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String date = dateFormat.format(new Date());
            String originName = "pic_origin_" + date + ".png";//存放原始图片
            String compressName = "pic_compress_" + date + ".png";//存放压缩处理后的图片
            originFile = new File(fileSavePath, originName);
            compressFile = new File(fileSavePath, compressName);
        } else {
            Toast.makeText(mActivity, "无法保存头像，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled capture or pick, is ignored.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CAMERA) {
                // The camera wrote the full photo into originFile through EXTRA_OUTPUT. It is
                // reloaded at a 250x250 target, turned by the degree ImageUtils reads from the
                // file and saved as JPEG into compressFile, and the origin is deleted only after
                // the save succeeds.
                Bitmap scaleBitmap = ImageUtils.getBitmap(originFile, 250, 250);
                int degree = ImageUtils.readPictureDegree(originFile.getPath());
                //执行旋转操作
                scaleBitmap = ImageUtils.rotateBitmap(degree, scaleBitmap);
                boolean result = ImageUtils.save(scaleBitmap, compressFile, Bitmap.CompressFormat.JPEG, true);
                if (result) {
                    originFile.delete();
                    if (null != mPhotoCallback) {
                        UploadBean bean = new UploadBean("avatar", compressFile);
                        mPhotoCallback.onResult(bean);
                    }
                }
            } else if (requestCode == REQUEST_GALLERY) {
                // The picker returns a content Uri; the DATA column of its first row gives the
                // file path.
                Uri uri = data.getData();
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = mActivity.getContentResolver().query(uri, projection, null, null, null);
                cursor.moveToFirst();
                String path = cursor.getString(cursor.getColumnIndex(projection[0]));
                cursor.close();
                if (path == null) {//相册图片没有本地路径, 无法读取
                    return;
                }
                Bitmap scaleBitmap = ImageUtils.getBitmap(path, 250, 250);
                int degree = ImageUtils.readPictureDegree(path);
                //执行旋转操作
                scaleBitmap = ImageUtils.rotateBitmap(degree, scaleBitmap);
                // The gallery original is left in place; only the compressed copy is written and
                // reported as "avatar".
                boolean result = ImageUtils.save(scaleBitmap, compressFile, Bitmap.CompressFormat.JPEG, true);
                if (result) {
                    if (null != mPhotoCallback) {
                        UploadBean bean = new UploadBean("avatar", compressFile);
                        mPhotoCallback.onResult(bean);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCamera:
                // The camera needs CAMERA and storage read access, so the capture intent is
                // launched only from the granted callback.
                PermissionUtils.requestPermissions(mActivity, 222
                        , new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        new PermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                Uri photoUri = getPhotoUri();
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The read grant and EXTRA_OUTPUT make the camera app write the
                                // full-size photo into originFile.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                mActivity.startActivityForResult(intent, REQUEST_CAMERA);
                            }

                            @Override
                            public void onPermissionDenied(String[] deniedPermissions) {
                                Toast.makeText(mActivity, "无权限", Toast.LENGTH_SHORT).show();
                            }
                        });

                break;
            case R.id.tvGallery:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                mActivity.startActivityForResult(intent, REQUEST_GALLERY);
                break;
        }
        // Runs for every button, and cancel does nothing else.
        dismiss();
    }

    private Uri getPhotoUri() {
        // From Android N on, file Uris passed to other apps throw, so a FileProvider content Uri
        // with the authority packageName + ".fileprovider" is used; older versions take the plain
        // file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", originFile);
        } else {
            return Uri.fromFile(originFile);
        }
    }
}

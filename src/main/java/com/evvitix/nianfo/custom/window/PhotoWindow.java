/*
 * Chooser dialog that gets a cropped picture from the camera or the gallery. A button click closes
 * the dialog and starts an external activity through the hosting BaseActivity. That activity must
 * pass its results to handleActivityResult. A camera or gallery result starts a crop: square when
 * mode is 0, 2:3 portrait when mode is 1. The crop's output Uri then goes to the PhotoCallback.
 * outputUri is shared across these steps: takePhoto sets it to the camera file, each crop call
 * replaces it with a new destination, and the crop result reads it back.
 */
package com.evvitix.nianfo.custom.window;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseDialog;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.FileUtils;
import com.evvitix.nianfo.util.ToastUtils;

import java.io.File;

public class PhotoWindow extends BaseDialog {

    /**
     * handleActivityResult uses these codes to tell which step finished. They must not clash with
     * other request codes the host activity handles.
     */
    private final int takePhotoRequestCode = 1000;
    private final int pickRequestCode = 1001;
    private final int cropRequestCode = 1002;
    /**
     * Where the current step writes its image. Camera and crop results are read from this field,
     * not from the result Intent.
     */
    private Uri outputUri;

    private PhotoCallback callback;
    // 0：按1:1裁剪，1：按2:3裁剪
    public int mode = 0;
    private String imagePath;

    public PhotoWindow(Context context) {
        super(context);
    }

    public void cropSquare(Uri uri) {
        imagePath = uri.getPath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        uri = !uri.getPath().startsWith("file://") ? Uri.parse("file://" + uri.getPath()) : uri;
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置裁剪框宽高为1:1
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        // Each crop writes a new JPEG under FileUtils.getRootDir(), named by the current time in
        // milliseconds, so earlier crops are not overwritten.
        String outputPath = "file://" + FileUtils.getRootDir() + "/" + System.currentTimeMillis() + ".jpg";
        outputUri = Uri.parse(outputPath);
        intent.putExtra("output", outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        BaseActivity activity = (BaseActivity) context;
        // The result comes back under cropRequestCode. The cast requires the dialog's context to
        // be a BaseActivity.
        activity.startActivityForResultNoAnim(intent, cropRequestCode);
    }

    /**
     * Same flow as cropSquare, but with a 2:3 frame scaled to 200 by 300 pixels and a fresh output
     * file.
     */
    public void cropPortrait(Uri uri) {
        imagePath = uri.getPath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        uri = !uri.getPath().startsWith("file://") ? Uri.parse("file://" + uri.getPath()) : uri;
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置裁剪框宽高为2:3
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 3);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 300);

        String outputPath = "file://" + FileUtils.getRootDir() + "/" + System.currentTimeMillis() + ".jpg";
        outputUri = Uri.parse(outputPath);
        intent.putExtra("output", outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        BaseActivity activity = (BaseActivity) context;
        activity.startActivityForResultNoAnim(intent, cropRequestCode);
    }

    public void setTitle(int res) {
        ((TextView) findViewById(R.id.window_title)).setText(context.getText(res));
    }

    public void openAlbum() {
        Intent pick = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        BaseActivity activity = (BaseActivity) context;
        // The gallery's result Intent carries the chosen image's Uri in its data.
        activity.startActivityForResult(pick, pickRequestCode);
    }

    public void takePhoto() {
        File outputPath = FileUtils.getTempPhotoDir();
        // The camera saves to this timestamped file in the temp photo directory. The file, not the
        // result Intent, holds the picture, so handleActivityResult reads outputUri.
        outputUri = Uri.fromFile(new File(outputPath, System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        BaseActivity activity = (BaseActivity) context;
        activity.startActivityForResult(intent, takePhotoRequestCode);
    }

    @Override
    @OnClick({R.id.photo_btn_takephoto, R.id.photo_btn_album, R.id.photo_btn_cancel})
    public void onClick(View view) {
        // Dismisses first for every button. Cancel therefore just closes the dialog, and the other
        // two start their activity after it is gone.
        this.dismiss();
        if (view.getId() == R.id.photo_btn_takephoto) {
            // If CommUtils reports no camera available, a toast asks the user to allow photo
            // taking and nothing is started.
            if (CommUtils.isCameraAvailable()) {
                takePhoto();
            } else {
                ToastUtils.showText(context, "请开启拍照权限");
            }
        } else if (view.getId() == R.id.photo_btn_album) {
            openAlbum();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored at every step, and outputUri stays unchanged.
        if (resultCode == android.app.Activity.RESULT_OK) {
            //照相
            if (requestCode == takePhotoRequestCode) {
                if (mode == 0) {
                    cropSquare(outputUri);
                } else if (mode == 1) {
                    cropPortrait(outputUri);
                }
            }
            //打开相册
            else if (requestCode == pickRequestCode) {
                // The gallery Uri is resolved to a file path through the MediaStore DATA column,
                // reading only the first row, and the crop starts from that path.
                Uri uri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                if (mode == 0) {
                    cropSquare(Uri.parse(picturePath));
                } else if (mode == 1) {
                    cropPortrait(Uri.parse(picturePath));
                }
            }
            //裁剪完成
            else if (requestCode == cropRequestCode) {
                // The callback receives the destination set by the last crop call. With no
                // callback set, the result is dropped.
                if (callback != null) {
                    callback.onImageCropped(outputUri);
                }
            }
        }
    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.window_photo_layout, null);
    }

    public void setCallback(PhotoCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the Uri of the cropped JPEG written by the crop activity.
     */
    public interface PhotoCallback {
        void onImageCropped(Uri uri);
    }
}

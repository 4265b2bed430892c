/*
 * Shows and edits the signed-in user's profile. initData fills the nickname and account fields
 * from AppPrefs and loads the stored avatar URL with Picasso, then creates the UserApiClient and
 * ImagePicker that later actions rely on. A click on the save text trims and submits the nickname,
 * and onUserNameSaved later stores the value kept in newUserName. A click on the avatar row opens
 * a two-action dialog that goes either to the camera, through a runtime permission request when
 * the permission is missing, or to the album. onActivityResult then chains cropping and passes the
 * cropped image to uploadAvatar, and onAvatarUploaded saves the returned URL and reloads the
 * avatar.
 */
package com.brisario.smartapartment.page.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.presenter.UserApiClient;
import app.common.core.net.json.JsonUtils;
import app.base.lib.media.picker.ImagePicker;
import app.common.widget.AppPrefs;
import app.common.widget.ToastUtil;
import app.common.ui.dialog.ActionDialog;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.UserInfoChangeRequest;
import com.brisario.smartapartment.view.ImageViewPlus;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity  {

    /**
     * These view fields are assigned by UserInfoActivity_ViewBinding from the layout before use,
     * and its unbind sets them back to null.
     */
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;

    @BindView(R.id.img_head_pic)
    public ImageView imgHeadPic;
    @BindView(R.id.user_hear)
    public ImageViewPlus userHear;
    @BindView(R.id.user_name)
    public EditText userName;
    @BindView(R.id.user_account)
    public TextView userAccount;
    @BindView(R.id.user_change_password)
    public LinearLayout userChangePassword;

    /**
     * Created in initData; onActivityResult and the dialog actions call it, so they need initData
     * to have run first.
     */
    public ImagePicker imagePicker;
    /**
     * Built on the first showPhotoDialog call and reused after that.
     */
    public ActionDialog photoDialog;
    /**
     * Holds the last trimmed, non-empty nickname sent by submitUserName; onUserNameSaved writes
     * whatever this holds when it runs, so after two quick saves the later text is what gets
     * stored.
     */
    public String newUserName;
    /**
     * Created in initData and used for both the nickname update and the avatar upload.
     */
    public UserApiClient presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_information;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.setting_user_information);
        imgRight.setVisibility(View.GONE);
        tvRight.setText(R.string.device_manage_save);
        tvRight.setVisibility(View.VISIBLE);
        // The account line prefers the phone number; the email is shown only when the stored phone
        // is null or empty.
        userName.setText(AppPrefs.getMnickname(this));
        String phone = AppPrefs.getMphone(this);
        String mail = AppPrefs.getMemail(this);
        if (TextUtils.isEmpty(phone)){
            userAccount.setText(mail);
        } else {
            userAccount.setText(phone);
        }
        loadHeadPic();

        presenter = new UserApiClient();


        imagePicker = new ImagePicker(this);
    }

    /**
     * 加载头像
     * */
    public void loadHeadPic(){
        String headUrl = AppPrefs.getMappheadimgurl(this);
        // With no stored URL nothing is requested, so the view keeps the image the layout gives
        // it.
        if (TextUtils.isEmpty(headUrl))
            return;
        RequestCreator request = Picasso.with(this).load(headUrl);
        // The same icon serves as the placeholder while loading and as the image if loading fails.
        request.placeholder(R.mipmap.icon_user_head_pic);
        request.error(R.mipmap.icon_user_head_pic);
        request.into(userHear);
    }

    /**
     * 申请摄像头权限
     * */
    public final void requestCameraPermission(){
        // Asks for the camera group at runtime; only a grant opens the camera, and a denial only
        // shows a tip.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.CAMERA)
                .onGranted(data -> imagePicker.openCamera())
                .onDenied(data -> showTip("请允许相机权限用于拍照"))
                .start();
    }


    /**
     * One handler serves four ids; UserInfoActivity_ViewBinding installs the listeners that call
     * it, so an id added here must be wired there too.
     */
    @OnClick({R.id.rl_left, R.id.user_change_password, R.id.user_head_layout, R.id.tv_right})
    public void onAboutClick(View view) {
        switch (view.getId()) {
        case R.id.rl_left:
            finish();
            break;
        case R.id.tv_right:
            submitUserName();
            break;
        case R.id.user_head_layout:
            showPhotoDialog();
            break;
        case R.id.user_change_password:
            openActivity(UserChangePassWordActivity.class);
            break;
        default:
            break;
        }
    }



    public void showToast(String toast){
        ToastUtil.showShortToast(this, toast);
    }

    /**
     * 头像上传成功，保存并重新加载头像
     * */
    public void onAvatarUploaded(BaseRespon<String> respon){
        ToastUtil.showShortToast(this, "上传头像成功");
        String headUrl = respon.getData();
        // The URL is stored before the empty check, so an empty response still replaces the saved
        // value and the next loadHeadPic then skips loading.
        AppPrefs.setMappheadimgurl(this, headUrl);
        if (TextUtils.isEmpty(headUrl))
            return;
        // Because both caches are skipped, Picasso fetches the image again even when the server
        // returns the same URL as before.
        RequestCreator request = Picasso.with(this).load(headUrl);
        request.placeholder(R.mipmap.icon_user_head_pic);
        // Unlike loadHeadPic, this request passes the NO_CACHE values of MemoryPolicy and NetworkPolicy.
        request.memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[0]);
        request.networkPolicy(NetworkPolicy.NO_CACHE, new NetworkPolicy[0]);
        request.error(R.mipmap.icon_user_head_pic);
        request.into(userHear);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancel, are ignored; each OK result moves one
        // step: code 100 starts cropPhoto, 101 crops the Uri carried in the returned Intent, and
        // 102 shows the cropped bitmap and uploads the cropped image.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 100:
                    imagePicker.cropPhoto();
                    break;
                case 101:
                    imagePicker.cropImage(data.getData());
                    break;
                case 102:
                    // The cropped bitmap is shown at once, before the upload finishes; if
                    // onAvatarUploaded runs, it reloads the avatar from the returned URL.
                    Bitmap bitmap=imagePicker.getCroppedBitmap();
                    userHear.setImageBitmap(bitmap);
                    // 上传头像
                    presenter.uploadAvatar(this,imagePicker.getCroppedImage());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 提交用户名
     * */
    public void submitUserName(){
        // Trimming comes before the empty check, so input of only spaces counts as empty and no
        // request is sent.
        newUserName = userName.getText().toString().trim();
        if (TextUtils.isEmpty(newUserName)){
            ToastUtil.showShortToast(this,getString(R.string.add_device_name_empty));
            return;
        }
        // The JSON body carries only the new nickname; the stored token is passed as a separate
        // argument.
        String token = AppPrefs.getToken(this);
        UserInfoChangeRequest request = new UserInfoChangeRequest(newUserName);
        presenter.updateUserInfo(this,JsonUtils.toJson(request),token);
    }

    /**
     * Saves newUserName, not the current EditText text, so edits made after submitting are not
     * stored here.
     */
    public void onUserNameSaved(){
        ToastUtil.showShortToast(this,getString(R.string.device_name_save_success));
        AppPrefs.setMnickname(this,newUserName);
    }

    /**
     * 显示上传头像的对话框
     * */
    public void showPhotoDialog(){
        // Built once and kept in photoDialog, so later taps reuse the same dialog and listener.
        if (photoDialog == null){
            photoDialog = new ActionDialog(this, new ActionDialog.OnActionListener() {
                @Override
                public void onFirstAction() {
                    // hasPermission returns true when the camera permission is not granted, so
                    // this branch requests it and the camera opens from the grant callback; when
                    // it is already granted the camera opens directly.
                    boolean permission = hasPermission(UserInfoActivity.this, Manifest.permission.CAMERA);
                    if (permission){
                        requestCamera(UserInfoActivity.this);
                        return;
                    }
                    UserInfoActivity.this.imagePicker.openCamera();
                }

                @Override
                public void onSecondAction() {
                    UserInfoActivity.this.imagePicker.openAlbum();
                }
            });
        }
        photoDialog.show();
    }

    /**
     * 申请摄像头权限
     * */
    public static void requestCamera(UserInfoActivity activity) {
        activity.requestCameraPermission();
    }

    /**
     * True when the permission is missing, that is, when checkSelfPermission gives anything other
     * than PERMISSION_GRANTED.
     */
    public static boolean hasPermission(UserInfoActivity activity,String permission){
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public void showMessage(String message){
        ToastUtil.showShortToast(this, message);
    }
}

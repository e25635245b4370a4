/*
 * Shows and edits the user's profile. On data init it fetches user info to fill the avatar, name
 * and sex rows. Tapping the avatar starts a TakePhoto pick; the compressed image is uploaded, and
 * the returned "img" path is then saved to the profile. The name row opens ResetNameActivity for a
 * result, and the sex dialog sends code "1" or "2". Each successful profile update caches the
 * returned data under LOGIN_USERINFO and posts REFRESH_USER. TakePhoto is created before
 * super.onCreate and receives the state, result and permission callbacks forwarded from this
 * activity.
 */
package com.belvodex.shunfeng_user.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belvodex.shunfeng_user.common.constants.ConstantString;
import com.belvodex.shunfeng_user.common.constants.ConstantUrl;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.base.BaseActivity;
import com.belvodex.shunfeng_user.common.bean.EventBusBundle;
import com.belvodex.shunfeng_user.common.customview.ArrowText;
import com.belvodex.shunfeng_user.common.dialog.ChooseSexdialog;
import com.belvodex.shunfeng_user.common.utils.ImageUtils;
import com.belvodex.shunfeng_user.common.utils.OkhttpUtils;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.belvodex.shunfeng_user.common.utils.ToastUtils;
import com.belvodex.shunfeng_user.main.model.UserInfoModel;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.IOException;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_mine_headimg)
    ImageView ivMineHeadimg;
    @BindView(R.id.at_user_name)
    ArrowText atUserName;
    @BindView(R.id.at_reset_sex)
    ArrowText atResetSex;
    /**
     * Created lazily by getTakePhoto; onCreate calls that first, so onViewClicked can read the
     * field directly.
     */
    private TakePhoto takePhoto;
    /**
     * Kept only while a permission check is pending, then handed back to PermissionManager in
     * onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    /**
     * Compressed image path from the last successful pick; takeSuccess sets it and httpUploadImg
     * uploads it.
     */
    private String compressPath;
    /**
     * Request code for ResetNameActivity; onActivityResult pairs it with result code 120.
     */
    private int RESET_NAME=110;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto is created and given the saved state before super.onCreate runs, so the
        // instance exists before the rest of the activity setup.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto store its own state alongside the activity's.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_user_info;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public void initView() {
        tvMainTitle.setText("个人资料");
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {
        // The rows get their values only from this request; until it succeeds they keep whatever
        // the layout shows.
        httpGetUserInfo();
    }

    @Override
    public void getMessage(String msg) {

    }

    @OnClick({R.id.iv_mine_headimg, R.id.at_user_name, R.id.at_reset_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mine_headimg:
                //更换头像
                ImageUtils.showChoosePicture(UserInfoActivity.this,takePhoto,1);
                break;
            case R.id.at_user_name:
                Intent intent=new Intent(UserInfoActivity.this,ResetNameActivity.class);
                // The name row's current text seeds the edit screen; the new name comes back
                // through onActivityResult.
                intent.putExtra("userName",atUserName.getGreenTitle());
                startActivityForResult(intent,RESET_NAME);
                break;
            case R.id.at_reset_sex:
                new ChooseSexdialog(UserInfoActivity.this){
                    @Override
                    public void onChoose(String sex) {
                        atResetSex.setGreenTitle(sex);
                        // The row is updated before the request is sent, and it keeps the chosen
                        // label even if the request fails. "男" sends code 1, and any other choice
                        // sends 2.
                        if (sex.equals("男")){
                            showprogressDialog("正在提交...");
                            httpChangeSex("1");
                        }else {
                            showprogressDialog("正在提交...");
                            httpChangeSex("2");
                        }
                    }
                };
                break;
        }
    }

    private void httpChangeSex(String sex) {
        FormBody formBody=new FormBody.Builder()
                .add("token", PrefersUtils.getString(ConstantString.TOKEN))
                .add("sex",sex)
                .build();
        OkhttpUtils.RequestCallback callBack=new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                ToastUtils.showMessage("修改成功");
                PrefersUtils.putString(ConstantString.LOGIN_USERINFO,data);
                // The label is rebuilt from the code that was sent, using the same mapping as
                // httpGetUserInfo.
                atResetSex.setGreenTitle(sex.equals("1")?"男":"女");
                EventBus.getDefault().post(new EventBusBundle(ConstantString.REFRESH_USER,""));
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.UPDATE_USERINFO,formBody,callBack);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type =
                PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        // The invokeParam saved by invoke() lets the library carry on with, or abandon, the call
        // that was waiting for this permission.
        PermissionManager.handlePermissionsResult(UserInfoActivity.this, type, invokeParam, this);
    }


    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy from TakePhotoInvocationHandler is bound with this activity as its
            // InvokeListener, so its permission checks go through invoke() below.
            takePhoto =
                    (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to TakePhoto first, including the name edit's. Only request 110 with
        // result 120 updates the name row, so backing out of the edit leaves the row unchanged.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        if (requestCode==RESET_NAME&&resultCode==120){
            String name=data.getStringExtra("name");
            atUserName.setGreenTitle(name);
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        compressPath = result.getImage ().getCompressPath ();
        // Without a compressed path nothing is uploaded and no progress dialog appears.
        if (compressPath != null) {
            showprogressDialog("正在上传...");
            httpUploadImg();
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type =
                PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only WAIT keeps the parameter; any other result is returned to the library unchanged.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private void httpUploadImg(){
        OkhttpUtils.RequestCallback callBack=new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                // The upload response must be a JSON object whose "img" string is the stored path.
                // The dialog is dismissed before the follow-up profile update, which runs without
                // one.
                String img= (String) JSON.parseObject(data).get("img");
                httpUpdateUserInfo(img);
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }
        };
        OkhttpUtils.getInstance().updateImage(ConstantUrl.ADD_IMG,compressPath,callBack);
    }

    /**
     * Second step of an avatar change, saving the uploaded path to the profile; all of its failure
     * paths are silent.
     */
    private void httpUpdateUserInfo(String img) {
        FormBody formBody=new FormBody.Builder()
                .add("token", PrefersUtils.getString(ConstantString.TOKEN))
                .add("img",img)
                .build();
        OkhttpUtils.RequestCallback callBack=new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                ToastUtils.showMessage("上传成功");
                // The URL is plain concatenation: an img of "u/1.png" loads IMG_URL followed
                // directly by "u/1.png".
                ImageUtils.loadCirclePic(UserInfoActivity.this,ConstantUrl.IMG_URL + img,ivMineHeadimg,R.drawable.tx);
                // As with name and sex changes, the returned data replaces the cached
                // LOGIN_USERINFO and REFRESH_USER is posted.
                PrefersUtils.putString(ConstantString.LOGIN_USERINFO,data);
                EventBus.getDefault().post(new EventBusBundle(ConstantString.REFRESH_USER,""));
            }

            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onNoData() {

            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.UPDATE_USERINFO,formBody,callBack);
    }

    /**
     * Fetches the profile without a progress dialog; every failure path is silent.
     */
    private void httpGetUserInfo() {
        FormBody formBody=new FormBody.Builder()
                .add("token", PrefersUtils.getString(ConstantString.TOKEN))
                .build();
        OkhttpUtils.RequestCallback callBack=new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                // The response is mapped onto UserInfoModel, and a null result leaves the rows
                // untouched.
                UserInfoModel userInfoModel=JSON.parseObject(data,UserInfoModel.class);
                if (userInfoModel!=null){
                    //头像
                    ImageUtils.loadCirclePic(UserInfoActivity.this,ConstantUrl.IMG_URL + userInfoModel.getImg(),ivMineHeadimg,R.drawable.tx);
                    atUserName.setGreenTitle(userInfoModel.getUser_name());
                    // Sex code "1" shows 男, and any other value shows 女.
                    atResetSex.setGreenTitle(userInfoModel.getSex().equals("1")?"男":"女");
                }
            }

            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onNoData() {

            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.USER_INFO,formBody,callBack);
    }
}

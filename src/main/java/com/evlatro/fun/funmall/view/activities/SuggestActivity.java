/*
 * Collects a complaint or suggestion text, an optional contact phone and up to three gallery
 * images, then sends them through RequestSever.postFile. Tapping an image slot records the slot in
 * selectImg, asks for storage permission, then opens the gallery. onActivityResult turns the
 * picked URI into a file path, previews it in that slot, stores the path and reveals the next
 * slot. On submit, getMap builds the text parameters and also refills the shared files list that
 * getInfo uploads. A response code of 200 closes the screen.
 */
package com.evlatro.fun.funmall.view.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.base.MainActivity;
import com.evlatro.fun.funmall.custom.LoadingDialog;
import com.evlatro.fun.funmall.utils.PermissionUtils;
import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.evlatro.fun.funmall.utils.Xutils.MyStringCallback;
import com.evlatro.fun.funmall.utils.Xutils.RequestSever;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class SuggestActivity extends MainActivity implements EasyPermissions.PermissionCallbacks{

    private EditText editPhone;
    private EditText editProblem;

    private ImageView mImageOne;
    private ImageView mImageTwo;
    private ImageView mImageThree;

    /**
     * File paths of the images chosen for slots one to three. Each stays null until its slot is
     * filled, and picking again for a slot replaces its path.
     */
    private String filePathOne;
    private String filePathTwo;
    private String filePathThree;
    /**
     * Slot (1–3) that the next gallery result goes to. onClick sets it before the permission and
     * picker steps, and onActivityResult reads it when the picker returns.
     */
    private int selectImg;

    /**
     * Paths sent with the submit request. getMap rebuilds it on each submit, so getMap must run
     * before getInfo hands it to postFile.
     */
    private List<String> files = new ArrayList<>();

    /**
     * Request code that links the gallery pick started in choosePic to its handling in
     * onActivityResult.
     */
    public static final int IMAGE_REQUEST_CODE = 0x10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_suggest);
        setTitle(resToString(R.string.complaints_suggestions_title));
        initView();
    }

    private void initView() {
        final TextView txtNum = findViewById(R.id.txt_num);
        editPhone = findViewById(R.id.edit_phone);
        editProblem = findViewById(R.id.edit_problem);
        editProblem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This listener only displays the current length against 200; nothing here stops
                // longer input.
                txtNum.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Button btnCommit = findViewById(R.id.btn_commit);


        // The activity itself receives these clicks and onClick dispatches on the view id.
        btnCommit.setOnClickListener(this);

        mImageOne = findViewById(R.id.img_suggest_one);
        mImageTwo = findViewById(R.id.img_suggest_two);
        mImageThree = findViewById(R.id.img_suggest_three);

        mImageOne.setOnClickListener(this);
        mImageTwo.setOnClickListener(this);
        mImageThree.setOnClickListener(this);
        // Slots two and three start hidden and are shown one at a time as the previous slot gets
        // an image, so images fill in order.
        mImageTwo.setVisibility(View.GONE);
        mImageThree.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_commit:
                // Empty problem text blocks submission, while the phone stays optional because
                // getMap falls back to the stored phone.
                if(TextUtils.isEmpty(editProblem.getText())){
                    makeToast(resToString(R.string.pls_input_suggest),Toast.LENGTH_SHORT);
                    return;
                }
                // getMap() is evaluated before getInfo runs, and it refills files as a side
                // effect, so the upload sees the current images.
                getInfo("https://api.example/Customer/AddSuggestion", getMap());
                break;
            case R.id.img_suggest_one:
                // The slot is remembered before the asynchronous permission and picker steps,
                // because the result callback has no other way to know which image was tapped.
                selectImg = 1;
                requestPermission();
                break;
            case R.id.img_suggest_two:
                selectImg = 2;
                requestPermission();
                break;
            case R.id.img_suggest_three:
                selectImg = 3;
                requestPermission();
                break;
            default:
                break;
        }
    }

    /**
     * 申请相册权限
     */
    private void requestPermission() {
        // The listener calls choosePic. onPermissionsGranted also calls it for a grant reported
        // under PermissionUtils.CAMERA_CODE, the code passed here.
        PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionUtils.PermissionListener() {
                    @Override
                    public void handleWithPermission() {
                        choosePic();
                    }
                }, "需要相册权限", PermissionUtils.CAMERA_CODE);
    }

    /**
     * 打开相册选择图片
     */
    private void choosePic(){
        // ACTION_PICK on the external images collection returns a content URI rather than a path,
        // so onActivityResult has to resolve it.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks (a non-OK result) are ignored.
        if (requestCode == IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                final Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                // The DATA column holds the on-disk path, which both decodeFile and the upload
                // need.
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(uri, filePathColumns, null, null,
                        null);
                if (c != null) {
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                    String picturePath = c.getString(columnIndex);
                    c.close();
                    // Example: tapping slot two sets selectImg to 2, so the picked image previews
                    // in mImageTwo, becomes filePathTwo and reveals slot three. Slot three reveals
                    // nothing further.
                    switch (selectImg){
                        case 1:
                            Bitmap bitmap1 = BitmapFactory.decodeFile(picturePath);
                            mImageOne.setImageBitmap(bitmap1);
                            mImageTwo.setVisibility(View.VISIBLE);
                            filePathOne = picturePath;
                            break;
                        case 2:
                            Bitmap bitmap2 = BitmapFactory.decodeFile(picturePath);
                            mImageTwo.setImageBitmap(bitmap2);
                            mImageThree.setVisibility(View.VISIBLE);
                            filePathTwo = picturePath;
                            break;
                        case 3:
                            Bitmap bitmap3 = BitmapFactory.decodeFile(picturePath);
                            mImageThree.setImageBitmap(bitmap3);
                            filePathThree = picturePath;
                            break;
                        default:
                            break;
                    }

                }
            }catch (Exception e){
                Toast.makeText(mContext,"图片上传出现异常，请联系客服",Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 组织参数
     */
    private Map<String,Object> getMap(){
        Map<String,Object> params = new HashMap<>();
        // Falls back to the given default when no CustomerId is stored.
        params.put("CustomerId",SharedPreferencesUtils.getString("CustomerId", "10000"));
        String phone = editPhone.getText().toString();
        // An empty phone field uses the stored phone instead, so Contact is always present.
        if(TextUtils.isEmpty(phone)){
            params.put("Contact",SharedPreferencesUtils.getString("phone", "10000"));
        }else{
            params.put("Contact",phone);
        }
        params.put("Content",editProblem.getText().toString());

        // Clearing first keeps repeated submits, such as a retry after a failed request, from
        // appending the same paths again.
        files.clear();
        // Empty slots are skipped and a path already listed is not added twice. For example,
        // picking the same image for slots one and two sends one file.
        if(!TextUtils.isEmpty(filePathOne) && !files.contains(filePathOne)){
            files.add(filePathOne);
        }
        if(!TextUtils.isEmpty(filePathTwo) && !files.contains(filePathTwo)){
            files.add(filePathTwo);
        }
        if(!TextUtils.isEmpty(filePathThree) && !files.contains(filePathThree)){
            files.add(filePathThree);
        }
        // Only text fields go in the map; the images travel separately through files.
        return params;
    }

    /**
     * 发起网络请求
     */
    private void getInfo(String url, Map<String,Object> params){
        // The dialog opened here is closed in both onSuccess and onError.
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        RequestSever.postFile(url, params, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingDialog.closeLoadDialog();
                JSONObject json = JSON.parseObject(result);
                int code = json.getInteger("code");
                String message = json.getString("message");
                // The server message is shown for every parsed response, but only code 200 also
                // closes the screen; otherwise the user stays and can resubmit.
                makeToast(message, Toast.LENGTH_SHORT);
                if (code == 200) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingDialog.closeLoadDialog();
            }
        },files);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Grants under other request codes are ignored.
        if (requestCode == PermissionUtils.CAMERA_CODE){
            choosePic();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}

/*
 * A form row that lets the user pick one image and keeps its path, file name and extension. The
 * constructor reads the ApplyItemView attributes, inflates the row and shows a default image.
 * Tapping that image asks for camera and storage permission, then opens the GalleryPick gallery
 * with a Glide-based loader and this view's own callback. On success the first returned path goes
 * through setImgData, which stores it, loads it with Glide and hides the add icon and hint, and
 * then the optional OnChooseImgCallback is told. checkChooseEmpty and cleanChoose read and reset
 * the same stored fields.
 */
package com.lanbenex.ssfw_commonlib.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanbenex.ssfw_commonlib.R;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

public class SingleChooseImageView extends FrameLayout {

    private OnChooseImgCallback mOnChooseImgCallback;
    private ImageView ivValue;
    private ImageView ivAdd;

    /**
     * Resource id from choose_def_img, 0 when the attribute is absent; shown at construction and
     * shown again by cleanChoose.
     */
    private int defImg;
    /**
     * Null until a picture is chosen or setImgData is called; checkChooseEmpty decides emptiness
     * from this field alone.
     */
    private String imgPath;
    private String imgName;
    /**
     * Holds the text after the last dot of the chosen file's name, as split in onSuccess.
     */
    private String imgGs;
    private Context mContext;
    private View root;
    private TextView tvXing;
    private TextView tvHint;
    private TextView tvKey;
    private String keyName;


    public SingleChooseImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // All four values are copied out before recycle(), because the TypedArray must not be read
        // after it is recycled.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ApplyItemView, 0, 0);

        boolean isMust = a.getBoolean(R.styleable.ApplyItemView_is_must, false);

        this.keyName = a.getString(R.styleable.ApplyItemView_key);
        String hint = a.getString(R.styleable.ApplyItemView_hint);

        defImg = a.getResourceId(R.styleable.ApplyItemView_choose_def_img, 0);
        a.recycle();


        // Inflated with attachToRoot false and then added by hand, so root is the item layout
        // itself and not this FrameLayout.
        root = LayoutInflater.from(context).inflate(R.layout.layout_single_choose_image, this, false);
        tvHint = root.findViewById(R.id.tv_hint);
        tvKey = (TextView) root.findViewById(R.id.tv_key);
        tvXing = (TextView) root.findViewById(R.id.tv_xing);
        ivValue = (ImageView) root.findViewById(R.id.iv_value);
        ivAdd = (ImageView) root.findViewById(R.id.iv_add);

        addView(root);

        setIsMust(isMust);

        setInputKey(keyName, hint);

        ivValue.setImageResource(defImg);
        // Tapping the image is the only way into selection, and it still works after a pick, so
        // the user can replace the image.
        ivValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                choosePic();
            }
        });

    }

    public void setIsMust(boolean isMust) {
        if (isMust) {
            tvXing.setVisibility(View.VISIBLE);
        } else {
            tvXing.setVisibility(View.INVISIBLE);
        }
    }

    public void setInputKey(String keyName, String hint) {
        if (TextUtils.isEmpty(hint)) {
            tvHint.setText("上传" + keyName);
        } else {
            tvHint.setText(hint);
        }

        this.keyName = keyName;
        tvKey.setText(keyName);
    }

    /**
     * The scale type switches to CENTER_CROP for the chosen picture, and cleanChoose does not set
     * it back, so the default image is center-cropped from then on.
     */
    public void setImgData(String path, String name, String gs) {
        this.imgPath = path;
        this.imgName = name;
        this.imgGs = gs;

        ivValue.setScaleType(ImageView.ScaleType.CENTER_CROP);
        showImgData(path);
    }

    /**
     * Only displays the path; it does not store it, so getImgPath and checkChooseEmpty keep their
     * earlier values when this is called alone.
     */
    public void showImgData(String path) {
        Glide.with(mContext).load(path).into(ivValue);
        ivAdd.setVisibility(View.GONE);
        tvHint.setVisibility(View.GONE);
    }

    private void choosePic() {

        // The gallery opens only when both permissions are granted; a denial only shows a toast
        // and leaves the current choice as it was.
        AndPermission.with(mContext)
                .permission(Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // A new config is built on each grant and binds iHandlerCallBack, so
                        // results always return to this view; cropping is off and a camera entry
                        // is shown.
                        GalleryConfig galleryConfig = new GalleryConfig.Builder()
                                .imageLoader(new GlideImageLoader())
                                .iHandlerCallBack(iHandlerCallBack)
                                .provider("com.lanbenex.provider")
                                .crop(false)
                                .isShowCamera(true)
                                .filePath("/Gallery/Pictures")
                                .build();

                        // mContext is cast to Activity, so this view must be created with an
                        // Activity context or the cast throws ClassCastException.
                        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open((Activity) mContext);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        UiUtils.showToastShort("没有权限，无法使用");
                    }
                })
                .start();

    }

    public String getImgPath() {
        return imgPath;
    }

    public String getImgName() {
        return imgName;
    }

    public String getImgGs() {
        return imgGs;
    }

    public boolean checkChooseEmpty() {
        return checkChooseEmpty(null);
    }

    /**
     * Returns false, after a toast, when no image is stored; true means an image was chosen. With
     * no msg the toast is a fixed prefix plus keyName.
     */
    public boolean checkChooseEmpty(String msg) {
        if (TextUtils.isEmpty(imgPath)) {
            if (TextUtils.isEmpty(msg)) {
                UiUtils.showToastShort("请选择" + keyName);
            } else {
                UiUtils.showToastShort(msg);
            }
            return false;
        }
        return true;
    }

    /**
     * Restores the state right after construction: the three fields null, the default image, and
     * the add icon and hint visible again.
     */
    public void cleanChoose() {
        imgPath = null;
        imgName = null;
        imgGs = null;
        ivValue.setImageResource(defImg);
        ivAdd.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);
    }

    /**
     * 自定义图片加载器
     */
    class GlideImageLoader implements ImageLoader {

        @Override
        public void displayImage(Activity activity, Context context, String path, GalleryImageView
                imageView, int width, int height) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context)
                    .load(path)
                    .into(imageView);

        }

        @Override
        public void clearMemoryCache() {
        }

    }

    /**
     * Initialized when the view is built and handed to every GalleryConfig; of its callbacks only
     * onSuccess acts.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // Only the first path is used, so photoList must hold at least one entry.
            File file = new File(photoList.get(0));
            // Splits on a literal dot and takes the last piece: "IMG_1.jpg" gives "jpg", while a
            // name with no dot such as "photo" gives the whole name.
            String[] fileinfo = file.getName().split("\\.");

            setImgData(photoList.get(0), file.getName(), fileinfo[fileinfo.length - 1]);

            // The listener runs after setImgData, so chooseSuccess can already read the new path,
            // name and extension through the getters.
            if (mOnChooseImgCallback != null) {
                mOnChooseImgCallback.chooseSuccess();
            }

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError() {

        }
    };

    public void setOnChooseImgCallback(OnChooseImgCallback onChooseImgCallback) {
        mOnChooseImgCallback = onChooseImgCallback;
    }

    public interface OnChooseImgCallback {
        void chooseSuccess();
    }

}

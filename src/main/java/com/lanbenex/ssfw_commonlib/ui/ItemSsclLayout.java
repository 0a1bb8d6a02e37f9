/*
 * A vertical layout that shows one material category's title and a grid of tiles, one per entry of
 * picList. picList is normally the same list object as picMap.get(title). Each change to the list
 * ends with show(), which rebuilds every tile from the list. The add tile opens a gallery after a
 * permission check; the gallery's callback filters files by size, appends them and tells the
 * caller. A delete tile removes its path and tells the caller too. The caller's map therefore
 * always holds the current paths, placeholder included.
 */
package com.lanbenex.ssfw_commonlib.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanbenex.ssfw_commonlib.R;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One category of materials: its title and its files as tiles. The files are the list
 * picMap.get(title) of the caller, whose "" entry is the add tile; picked files are added to that
 * same list and deleted ones removed from it, and the callbacks tell the caller of each.
 */
public class ItemSsclLayout extends LinearLayout {

    private final Context mContext;
    private final String title;
    /**
     * Owned by the caller and shared. The constructor may add an entry for title, and picks and
     * deletes change that entry's list in place.
     */
    private final Map<String, List<String>> picMap;
    private final boolean editable;
    /**
     * The same object as picMap.get(title) unless setPicList swaps it. After a swap, tile deletes
     * and picks act on the new list, while delItemAndShow still edits the map's list.
     */
    private List<String> picList;
    private boolean isCanDuoxuan = true;
    /**
     * 0, the default, means no limit, since the check runs only when maxSize > 0.
     */
    private int maxSize;

    private final TextView tvXing;
    private final GridLayout glPics;
    private OnSelectItemCallBack mOnSelectItemCallBack;
    private OnDelItemCallBack mOnDelItemCallBack;

    public ItemSsclLayout(Context activity, String title, Map<String, List<String>> picMap, boolean editable) {
        super(activity);
        this.mContext = activity;
        this.title = title;
        this.picMap = picMap;
        this.editable = editable;
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.layout_item_sscl, this, true);
        tvXing = findViewById(R.id.tv_xing);
        ((TextView) findViewById(R.id.tv_sscl_title)).setText(title);
        glPics = findViewById(R.id.gl_sscl_pics);
        // With no entry yet, a new list holding only the "" placeholder is created and stored in
        // the map. The caller then sees later picks without extra work.
        picList = picMap.get(title);
        if (picList == null) {
            picList = new ArrayList<>();
            picList.add("");
            picMap.put(title, picList);
        }
        show();
    }

    /**
     * The new list is only shown and used; it is not put into picMap.
     */
    public void setPicList(List<String> list) {
        picList = list;
        show();
    }

    public void setIsMust() {
        tvXing.setVisibility(View.VISIBLE);
    }

    public void setIsCanDuoxuan(boolean isCanDuoxuan) {
        this.isCanDuoxuan = isCanDuoxuan;
    }

    /**
     * Files larger than maxSize bytes are refused.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Removes from the list stored under the given title, which may be another category, and then
     * redraws this layout's own picList. remove(Object) drops only the first equal path.
     */
    public void delItemAndShow(String title, String path) {
        picMap.get(title).remove(path);
        show();
    }

    private void show() {
        // Tiles follow picList order, so the add tile sits wherever "" is in the list (first when
        // the constructor created it).
        glPics.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (final String path : picList) {
            // A read-only layout skips the placeholder, so it has no add tile, and it hides the
            // delete marks.
            if ("".equals(path) && !editable) {
                continue;
            }
            View tile = inflater.inflate(R.layout.item_sscl_pic, glPics, false);
            ImageView ivPic = tile.findViewById(R.id.iv_sscl_pic);
            TextView tvDel = tile.findViewById(R.id.tv_sscl_del);
            if ("".equals(path)) {
                ivPic.setImageResource(R.mipmap.ic_commonlib_add);
                tvDel.setVisibility(View.GONE);
                tile.findViewById(R.id.tv_sscl_add).setVisibility(View.VISIBLE);
                ivPic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choosePic();
                    }
                });
            } else {
                // The error drawable is shown when the path cannot be loaded.
                Glide.with(mContext).load(path).error(R.mipmap.ic_commonlib_img_error).into(ivPic);
                tvDel.setVisibility(editable ? View.VISIBLE : View.GONE);
                tvDel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first entry equal to path, redraws, and only then tells the
                        // caller, which therefore sees the list without it.
                        picList.remove(path);
                        show();
                        if (mOnDelItemCallBack != null) {
                            mOnDelItemCallBack.onDelItem(path);
                        }
                    }
                });
            }
            glPics.addView(tile);
        }
    }

    private void choosePic() {
        // Camera and storage permissions must both be granted. If either is denied, a toast
        // appears and the gallery is not opened.
        AndPermission.with(mContext)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        GalleryConfig galleryConfig = new GalleryConfig.Builder()
                                .iHandlerCallBack(iHandlerCallBack)
                                .provider("com.lanbenex.provider")
                                .multiSelect(isCanDuoxuan, 9)
                                .crop(false)
                                .isShowCamera(true)
                                .filePath("/Gallery/Pictures")
                                .build();
                        // The cast means the layout must be created with an Activity as its
                        // context.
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

    private final IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(List<String> photoList) {
            for (String path : photoList) {
                // The file size in bytes is compared with maxSize, and the message gives whole
                // megabytes by integer division. 5242880 shows "5M", while a limit under 1048576
                // shows "0M". Refused files are skipped and the others are still added.
                if (maxSize > 0 && new File(path).length() > maxSize) {
                    UiUtils.showToastShort("文件不能超过" + maxSize / 1024 / 1024 + "M");
                    continue;
                }
                // Each accepted path goes after the existing entries, with one redraw and one
                // callback per path, named with this layout's title.
                picList.add(path);
                show();
                if (mOnSelectItemCallBack != null) {
                    mOnSelectItemCallBack.onSelectItem(title, path);
                }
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

    public void setOnSelectItemCallBack(OnSelectItemCallBack onSelectItemCallBack) {
        mOnSelectItemCallBack = onSelectItemCallBack;
    }

    public void setOnDelItemCallBack(OnDelItemCallBack onDelItemCallBack) {
        mOnDelItemCallBack = onDelItemCallBack;
    }

    public interface OnSelectItemCallBack {
        void onSelectItem(String title, String path);
    }

    public interface OnDelItemCallBack {
        void onDelItem(String path);
    }
}

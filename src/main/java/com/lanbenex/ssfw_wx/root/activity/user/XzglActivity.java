/*
 * Lists the files in the tdh folder at the root of external storage and lets the user open or
 * delete each one. initData first checks that storage is mounted. getFiles then fills listData,
 * and that same list object is handed to WjAdapter, so rows the adapter removes also vanish from
 * the activity's list. The name and preview views of a row open the file through
 * FileUtils.openFile. The delete view asks for confirmation in a DialogTip before calling
 * FileUtils.deleteFile and refreshing. If the folder is missing it is created and the list stays
 * empty for that visit.
 */
package com.lanbenex.ssfw_wx.root.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.ui.DialogTip;
import com.lanbenex.ssfw_commonlib.util.FileUtils;
import com.lanbenex.ssfw_wx.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class XzglActivity extends BaseActivity{


    private ListView listView;
    private TextView filePath;
    private WjAdapter adapter;
    /**
     * Passed by reference into WjAdapter, so adapter-side removals change this list too.
     */
    private ArrayList<FileItem> listData = new ArrayList<>();
    /**
     * Raw listing from the last getFiles call; listFiles can return null on an I/O error, which is
     * replaced by an empty array below so the loop runs zero times.
     */
    private File[] currentFiles;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_xzgl;
    }

    @Override
    protected void initView() {

        ImageView backBtn = (ImageView) findViewById(R.id.back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("下载管理");
        listView = (ListView) findViewById(R.id.listView);
        filePath = (TextView) findViewById(R.id.wjwz);
    }

    @Override
    protected void initData() {

        // Without mounted storage neither getFiles nor the adapter runs, so the ListView stays
        // blank and only the toast is shown.
        if (existSDCard()) {
            getFiles();
            adapter = new WjAdapter(XzglActivity.this, listData);
            listView.setAdapter(adapter);

        } else {

            Toast.makeText(XzglActivity.this, "没有检测到SD卡,请检查是否插入SD卡！",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void initThing() {

    }

    private void getFiles() {
        // Example: if the storage root is /storage/emulated/0, str becomes
        // /storage/emulated/0/tdh, and that full path is shown in the wjwz text view.
        String path = Environment.getExternalStorageDirectory() + "/";
        String str = path + "tdh";
        filePath.setText("文件存放的位置：" + str);

        File file = new File(str);
        if (file.exists()) {
            currentFiles = file.listFiles();
            if (currentFiles == null) {
                currentFiles = new File[0];
            }
            for (int i = 0; i < currentFiles.length; i++) {
                FileItem item = new FileItem();
                item.setFileName(currentFiles[i].getName());
                FileInputStream fs = null;
                try {
                    fs = new FileInputStream(currentFiles[i]);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        fs.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Rebuilds the entry's full path from the folder path and name to test it.
                // Directories and names starting with mysignature are left out: tdh/report.pdf is
                // listed, while tdh/mysignature1.png and a sub-folder tdh/img are not.
                String moveTo = str + "/" + currentFiles[i].getName();
                File file2 = new File(moveTo);
                boolean isDirectory = file2.isDirectory();
                if (!isDirectory && !item.fileName.startsWith("mysignature")){
                    listData.add(item);
                }
            }
        }else {
            // mkdir creates only the last path element, so the storage root must already exist;
            // nothing is listed on this run.
            if (!file.exists()) {
                file.mkdir();
            }
        }

    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount (MEDIA_MOUNTED_READ_ONLY) or any other state
     * counts as no card.
     */
    private boolean existSDCard() {
        String sDState = Environment.getExternalStorageState();
        if (sDState.equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * Carries only the bare name from File.getName, without the folder path.
     */
    class FileItem {
        private String fileName;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

    }

    /**
     * Binds the shared FileItem list to wj_item rows. The two-argument constructor is the one that
     * sets the list and inflater that getCount and getView rely on.
     */
    class WjAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;
        private ArrayList<FileItem> mAppList;
        /**
         * Reassigned on every getView call, so it refers only to the row bound most recently.
         */
        private ViewHolder holder;
        /**
         * Holds the latest delete dialog; its buttons dismiss whatever dialog this field holds
         * when they are pressed.
         */
        private DialogTip dialogTip;

        public WjAdapter(Context c, ArrayList<FileItem> appList) {
            this.mAppList = appList;
            this.mContext = c;
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public WjAdapter() {
            super();
        }

        public int getCount() {
            return mAppList.size();
        }

        public Object getItem(int position) {
            return mAppList.get(position);
        }

        /**
         * Ids equal positions, so they shift after an item is removed.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            // A recycled row already carries its ViewHolder in its tag; a new row is inflated once
            // and its views are looked up once and stored there.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = mInflater.inflate(R.layout.wj_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.wjm);
                holder.yl= (TextView) convertView.findViewById(R.id.yl);
                holder.delete= (TextView) convertView.findViewById(R.id.delete);
                convertView.setTag(holder);
            }
            FileItem item = mAppList.get(position);
            String wjName = item.getFileName();
            holder.name.setText(wjName == null ? "" : wjName);

            // Fresh listeners are attached on each bind so a recycled row acts on the item it now
            // shows, not on the one it showed before.
            holder.name.setOnClickListener(new clickListener(item));
            holder.delete.setOnClickListener(new clickListener(item));
            holder.yl.setOnClickListener(new clickListener(item));

            return convertView;
        }

        // 用于文件的打开和删除
        class clickListener implements View.OnClickListener {
            /**
             * The item captured when the row was bound; one listener class serves the name,
             * preview and delete views by switching on the clicked view's id.
             */
            private FileItem item;

            clickListener(FileItem item) {
                this.item = item;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.delete:

                        dialogTip = new DialogTip(mContext,"提示","是否要删除该文件？");
                        dialogTip.setBtCancelConfig("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogTip.dismiss();
                            }
                        });

                        dialogTip.setBtOkConfig("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletes using the item's stored name, then removes the same
                                // object from mAppList, which is the activity's listData.
                                // notifyDataSetChanged redraws the list without that row.
                                FileUtils.deleteFile(item.getFileName());
                                mAppList.remove(item);
                                notifyDataSetChanged();
                                dialogTip.dismiss();
                            }
                        });

                        dialogTip.show();
                        break;
                    // The name click and the yl (preview) click take the same path: an intent is
                    // started only when FileUtils.openFile returns non-null, and a directory gets
                    // a toast instead.
                    case R.id.wjm:

                        File file = new File(item.getFileName());
                        if (!file.isDirectory()) {
                            //先获取要打开的路径,这里的file就是你要打开的文件
                            Intent intent = FileUtils.openFile(mContext,item.getFileName());
                            if (intent != null) {
                                mContext.startActivity(intent);
                            }
                        }else {
                            Toast.makeText(mContext, "此文件为文件夹", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.yl:
                        //浏览
                        File file2 = new File(item.getFileName());
                        if (!file2.isDirectory()) {
                            //先获取要打开的路径,这里的file就是你要打开的文件
                            Intent intent2 = FileUtils.openFile(mContext, item.getFileName());
                            if (intent2 != null) {
                                mContext.startActivity(intent2);
                            }

                        }else {
                            Toast.makeText(mContext, "此文件为文件夹", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }

        /**
         * Row views cached in the row's tag so findViewById runs only on first inflation.
         */
        private class ViewHolder {
            TextView name;
            ImageView img;
            TextView yl;
            TextView delete;

        }
    }
}

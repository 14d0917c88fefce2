/*
 * A full-screen folder picker that starts in the parent of the current save directory and lists
 * only subfolders whose names have no dot. The user can open a folder, go up with the back key or
 * the action bar, create a folder, or store a chosen path through StoragePaths.setSaveDir.
 * Navigation state lives in currentDir, itemPaths and currentFiles, and the last two are built
 * together in the same order because adapter positions index into currentFiles. Going up to a
 * folder whose path contains neither "storage" nor the package name, or one that cannot be listed,
 * finishes the activity.
 */
package com.brinedor.starcamera.camera;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedor.starcamera.main.FullscreenActivity;
import com.wantu.setting.BackPathActionBarView;
import com.wantu.setting.CommonBottomView;
import com.wantu.setting.FileAdapter;

import java.io.File;
import java.util.ArrayList;

import com.kola.oppof11.camera.R;

import unnamed.StoragePaths;

public class FileSystemActivity extends FullscreenActivity implements
        AdapterView.OnItemClickListener, BackPathActionBarView.BackTopLayerListener,
        CommonBottomView.OnClickCreateFolderListener, FileAdapter.OnSelectedBtnItemCall {

    private TextView pathText;
    String TAG = "FileSystemActivity";
    private ListView fileList;
    private TextView emptyText;
    private CommonBottomView bottomView;
    private BackPathActionBarView actionBar;


    /**
     * Holds the save directory with any trailing slash removed. The list starts one level above
     * it.
     */
    private String currentPath;// 第一级路径
    private FileAdapter adapter;

    /**
     * 当前显示的文件夹路径列表
     */
    private ArrayList<String> itemPaths = new ArrayList<String>();

    private File currentDir;
    /**
     * Kept parallel to itemPaths, with the same order and length.
     */
    private ArrayList<File> currentFiles;

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(pro.us.sdk.R.layout.activity_file_system);
        // initViews must run first because bindListeners uses the adapter it creates.
        initViews();
        bindListeners();
    }

    public void initViews() {
        actionBar = (BackPathActionBarView) findViewById(R.id.actionBarView);
        bottomView = (CommonBottomView) findViewById(R.id.actionBottomView);
        pathText = (TextView) findViewById(R.id.txt_showfile);
        fileList = (ListView) findViewById(R.id.list_files);

        emptyText = (TextView) findViewById(R.id.null_tv);

        currentPath = StoragePaths.getSaveDir();
        // For example "/storage/emulated/0/Pictures/App/" becomes
        // "/storage/emulated/0/Pictures/App", and the parent "/storage/emulated/0/Pictures" is
        // what gets listed.
        if (currentPath.endsWith("/")) {
            currentPath = getParentPath(currentPath);
        }

        // Must follow the findViewById calls, because it writes pathText and the action bar title.
        // The result is null when the folder cannot be listed; the list then starts empty.
        itemPaths = loadFolderItems();
        if (itemPaths == null) {
            itemPaths = new ArrayList<String>();
            setCurrentFiles(new ArrayList<File>());
        }
        adapter = new FileAdapter(getApplicationContext(),
                pro.us.sdk.R.layout.item_file_folder, itemPaths);
    }

    public void bindListeners() {
        actionBar.setBackTopLayerListener(this);
        bottomView.setOnClickCreateFolderListener(this);
        adapter.setOnSelectedBtnItemCall(this);
        adapter.setCurrentPathName(currentPath);
        fileList.setAdapter(adapter);
        fileList.setOnItemClickListener(this);
        actionBar.saveButtomIsShow(true);
    }

    /**
     * Sets the title, currentDir and path text to the parent folder before listing it.
     */
    private ArrayList<String> loadFolderItems() {
        String parentPath = getParentPath(currentPath);
        File dir = new File(parentPath);
        setActionBarTitle(dir.getName());
        setCurrentDir(dir);
        pathText.setText(parentPath);
        return listSubfolders(parentPath);
    }

    /**
     * Returns null when the path is not a directory or cannot be listed, and then leaves
     * currentFiles as it was. The dot filter hides names like ".thumbnails" but also "my.photos".
     * This method does not change currentDir.
     */
    private ArrayList<String> listSubfolders(String strPath) {
        ArrayList<String> fileDirs = new ArrayList<String>();
        ArrayList<File> files = new ArrayList<File>();

        File dir = new File(strPath);
        if (dir.isDirectory()) {
            File[] arrFolders = dir.listFiles();
            if (arrFolders != null) {
                for (int i = 0; i < arrFolders.length; i++) {
                    if (arrFolders[i].isDirectory()
                            && !getFileName(getAbsolutePathOf(arrFolders[i]))
                            .contains(".")) {
                        fileDirs.add(getAbsolutePathOf(arrFolders[i]));
                        files.add(arrFolders[i]);
                    }
                }
            } else {
                return null;
            }
            setCurrentFiles(files);
            emptyText.setVisibility(View.INVISIBLE);
            if (files.isEmpty()) {
                emptyText.setVisibility(View.VISIBLE);
            }
            return fileDirs;
        } else {
            return null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Key code 4 is the back key, which moves up a folder instead of going to the default
        // handling.
        if (keyCode == 4) {
            navigateUp();
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    public void onBackTopLayer() {
        emptyText.setVisibility(View.INVISIBLE);
        // 返回上级目录
        navigateUp();
    }

    /**
     * A null result means the activity is already finishing, so the list is not refreshed.
     */
    public void navigateUp() {
        String absolutePath = getAbsolutePathOf(getCurrentDir());
        if (absolutePath != null) {
            itemPaths = getParentFolderItems(absolutePath);
            if (itemPaths != null) {
                refreshList(itemPaths);
            }
        }
    }

    // 显示文件列表
    public void refreshList(ArrayList<String> fileItems) {
        if (null != fileItems) {
            pathText.setText(getAbsolutePathOf(getCurrentDir()));
            adapter.updateItems(fileItems);

        }
    }

    /**
     * Checks run in order: a missing parent, then a path check, then a listing failure, and any of
     * them finishes the activity. Going up from "/storage/emulated/0" reaches "/storage/emulated"
     * and then "/storage", but "/" fails the path check and closes the picker. currentDir changes
     * only after every check passes.
     */
    private ArrayList<String> getParentFolderItems(String strPath) {
        ArrayList<String> fileItems = new ArrayList<String>();
        ArrayList<File> files = new ArrayList<File>();
        File dir = new File(strPath).getParentFile();
        if (dir == null || !dir.isDirectory()) {
            exitBrowser();
            return null;
        } else {
            emptyText.setVisibility(View.INVISIBLE);
            // 获取 parentDir 目录下的文件项
            File[] arrFiles = dir.listFiles();

            if (!dir.getAbsolutePath().toString().contains("storage")
                    && !dir.getAbsolutePath().toString()
                    .contains(getPackageName())) {
                exitBrowser();
                return null;
            } else if (arrFiles == null) {
                exitBrowser();
                return null;
            }
            setCurrentDir(dir);

            // 对只处理文件夹
            for (int i = 0; i < arrFiles.length; i++) {
                if (arrFiles[i].isDirectory()
                        && !getFileName(getAbsolutePathOf(arrFiles[i]))
                        .contains(".")) {
                    fileItems.add(getAbsolutePathOf(arrFiles[i]));
                    files.add(arrFiles[i]);
                }

            }

            setActionBarTitle(getCurrentDir().getName());
            setCurrentFiles(files);
        }

        return fileItems;
    }

    @Override
    public void exitBrowser() {
        finish();
    }

    /**
     * Returns the text after the last slash, or the whole string when there is no slash.
     */
    private String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1, path.length());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onSavePath(String fileName) {
        StoragePaths.setSaveDir(fileName);

    }

    @Override
    public boolean cannotOpen(String fileName) {
        File file = new File(fileName);
        return !file.isDirectory() || file.listFiles() == null;
    }

    /**
     * position must index currentFiles in the same order the adapter shows itemPaths. If the
     * folder cannot be listed, a toast is shown and the displayed list is left unchanged.
     */
    @Override
    public void onItemSelected(int position) {
        final String fileName = getCurrentFiles().get(position).getName();
        File file = getCurrentFiles().get(position);
        if (file.isDirectory()) {
            setCurrentDir(file);
            itemPaths = listSubfolders(getAbsolutePathOf(getCurrentDir()));
            if (itemPaths == null) {
                Toast.makeText(this, R.string.current_folder_not_open,
                        Toast.LENGTH_SHORT).show();
            } else {
                setActionBarTitle(getCurrentDir().getName());
                refreshList(itemPaths);
            }

        }

    }

    public void setActionBarTitle(String title) {
        actionBar.setTextViewText(title);
    }

    /**
     * Counts slashes to find the parent. With two or more, it cuts at the last one, so "/a/b"
     * gives "/a" and "/a/" gives "/a". With exactly one it returns "/", so "/a" gives "/". The
     * path must contain at least one slash.
     */
    public String getParentPath(String _path) {
        int cnt = 0;
        for (int i = 0; i < _path.length(); i++) {
            if (_path.charAt(i) == '/') {
                cnt++;
            }
        }
        if (cnt > 1)
            return _path.substring(0, _path.lastIndexOf("/"));
        else
            return _path.substring(_path.lastIndexOf("/"),
                    _path.lastIndexOf("/") + 1);
    }

    @Override
    public void onCreateFolder(final String str) {

        String _fileName = getAbsolutePathOf(getCurrentDir())
                + "/" + str;

        File f = new File(_fileName.toString());

        if (f != null) {
            if (f.exists()) {
                Toast.makeText(FileSystemActivity.this, R.string.folder_exists,
                        Toast.LENGTH_LONG).show();

            } else {
                if (f.mkdir()) {
                    itemPaths.add(_fileName);
                    getCurrentFiles().add(f);
                    refreshList(itemPaths);
                } else {
                    Toast.makeText(FileSystemActivity.this, R.string.no_create_folder,
                            Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    public String getAbsolutePathOf(File file) {
        return file.getAbsolutePath();
    }

    public ArrayList<File> getCurrentFiles() {
        return currentFiles;
    }

    public void setCurrentFiles(ArrayList<File> currentFiles) {
        this.currentFiles = currentFiles;
    }

    public File getCurrentDir() {
        return currentDir;
    }

    public void setCurrentDir(File currentDir) {
        this.currentDir = currentDir;
    }

}

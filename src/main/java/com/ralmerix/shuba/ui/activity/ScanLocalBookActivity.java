/*
 * Finds .txt files under a directory given in the launching intent and lists them as local books.
 * initView sets up the list, starts a background thread that runs queryFiles, and shows a loading
 * dialog. queryFiles walks the directory tree through recursive getFileName calls, which build one
 * BookDetailBean per text file into the list field. It then posts that list to the main-thread
 * handler, which adds it to the adapter and closes the dialog.
 */
package com.ralmerix.shuba.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.adapter.ScanLocalBookAdapter;
import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.manager.CollectionsManager;
import com.ralmerix.shuba.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 扫描本地书
 */
public class ScanLocalBookActivity extends BaseActivity{
    @Bind(R.id.irc)
    IRecyclerView mRecyclerView;
    @Bind(R.id.toolbar)
    Toolbar mCommonToolbar;
    private ScanLocalBookAdapter mAdapter;
    private static final String LOCALPATH = "LOCALPATH";
    private String mLocalPath;
    /**
     * Filled on the scan thread by getFileName and then handed to the main thread as the message
     * object; queryFiles replaces it with a new list at the start of each scan.
     */
    private List<BookDetailBean> list;
    private static final int QUERY_LOCAL_TXT=1;

    /**
     * The handler is created while the activity is constructed on the main thread, so messages
     * sent from the scan thread are handled there, where the adapter and dialog may be touched.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==QUERY_LOCAL_TXT){
                Log.d("okhttpmsg", "msg");
                if (msg.obj!=null){
                    List item= (List) msg.obj;
                    mAdapter.addAll(item);
                }
                // Runs even when msg.obj is null, so the loading dialog closes whatever the scan
                // found.
                LoadingDialog.cancelDialogForLoading();
            }
        }
    };
    /**
     * The path becomes the root directory that queryFiles walks; a null path makes the File
     * constructor throw on the scan thread.
     */
    public static void startActivity(Context packageContext,String path) {
        packageContext.startActivity(new Intent(packageContext, ScanLocalBookActivity.class).putExtra(LOCALPATH,path));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_local_book;
    }

    @Override
    public void initPresenter() {
        mCommonToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists only from API 21, so older devices fall back to a
                // plain finish.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        if(!getString(R.string.bar_write).equals("no")){
            mCommonToolbar.setNavigationIcon(R.drawable.btn_back_selector_write);
        }else {
            mCommonToolbar.setNavigationIcon(R.drawable.btn_back_selector);
        }
    }

    @Override
    public void initView() {
        mLocalPath = getIntent().getStringExtra(LOCALPATH);
        mAdapter = new ScanLocalBookAdapter(this, R.layout.item_recommend_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The dialog is shown after the thread starts, but the handler's message is handled only
        // once initView has returned to the main looper, so the cancel cannot run before the show.
        new Thread(new ScanRunnable()).start();
        LoadingDialog.showDialogForLoading(ScanLocalBookActivity.this, getString(R.string.local_scan_book), true);
    }
    public class ScanRunnable implements Runnable {   // 在后台线程中扫描本地文件

        @Override
        public void run() {
            Log.d("okhttprun","run");
            queryFiles();

        }

    }

    private void queryFiles(){
        File path = new File(mLocalPath);//初始目录
        list =new ArrayList<>();
        // When external storage is not mounted the walk is skipped, yet an empty list is still
        // posted so the dialog gets closed.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//如果外部储存可用
            getFileName(path.listFiles());//获取根目录的文件名
        }
        Log.d("okhttpgetMessage","Message"+list.size());

        Message message=Message.obtain();
        message.what=QUERY_LOCAL_TXT;
        message.obj=list;
        handler.sendMessage(message);
    }
    /**
     * Recurses into every subdirectory; listFiles returns null for a path it cannot list, and the
     * null check turns that into a step that adds nothing.
     */
    private void getFileName(File[] files){
        if(files!=null){//先判断目录是否为空，否则会报空指针
            for(File file:files){
                if(file.isDirectory()){//检查此路径名的文件是否是一个目录(文件夹)
                    Log.d("logtxt1", "若是文件目录。继续读1" + file.getName() + file.getPath());
                    getFileName(file.listFiles());
                }else{
                    String fileName=file.getName();

                    if (fileName.endsWith(".txt")){//判断文件名是否以.txt结尾
                        BookDetailBean.Chapters chapters=new BookDetailBean.Chapters();
                        List<BookDetailBean.Chapters> cList=new ArrayList<>();
                        // The chapter id is one more than the number of local books already in the
                        // collection, so two local books give "3"; every txt found in one scan
                        // gets the same id, because this loop adds nothing to the collection.
                        int size=0;
                        List<BookDetailBean> list = CollectionsManager.getInstance().getCollectionList();
                        if(list != null && !list.isEmpty()) {
                            for (BookDetailBean book : list){
                                if (book.isLocal())
                                size++;
                            }
                        }
                        chapters.setTitle(fileName);
                        chapters.setChapterId("" + (size+1));
                        cList.add(chapters);
                        Log.d("logtxt2","文件名txt：：   "+fileName.substring(0,fileName.lastIndexOf(".")));
                        BookDetailBean item=new BookDetailBean();
                        // The absolute path is used as both the book id and the local path, so
                        // each file gets its own id.
                        item.setBookId(file.getAbsolutePath());
                        item.setLocalPath(file.getAbsolutePath());
                        item.setBookName(fileName);
                        item.setLocal(true);
                        item.setChapters(cList);
                        // this.list is the field; the local list above holds only the collection.
                        // Duplicates are judged by BookDetailBean.equals.
                        if (!this.list.contains(item))
                        this.list.add(item);
                        Log.d("okhttpgetFileName","getFileName"+this.list.size());
                    }
                }
            }}
    }


}

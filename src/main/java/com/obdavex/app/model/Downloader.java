/*
 * Downloads one URL into a cache file under savePath, resuming from the cached length with an HTTP
 * Range request when possible, then renames the file to saveFile plus the server-derived suffix
 * and can install it as an apk. startTask applies the network policy and then calls download,
 * start, pause or cancel. download starts a MyThread, whose run probes the server with
 * HttpURLConnection for size, name and last-modified, checks them against the DownloadDatabase
 * record, and then streams the body through an asynchronous OkHttp call. The numeric downloadState
 * is shared by the caller's thread, the worker thread and the OkHttp callback thread, and it gates
 * every step. Progress and completion go to the internal mHandler, which throttles notification
 * updates and forwards messages carrying the URL and progress to the handler given to the
 * constructor.
 */
package com.obdavex.app.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obdavex.app.download.DownloadInfo;
import com.obdavex.app.download3.DownloadDatabase;
import com.obdavex.app.storage.FileSuffixUtils;
import com.obdavex.app.utils.FileUtils;
import com.obdavex.app.utils.InstallUtil;
import com.obdavex.app.utils.NetworkUtils2;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * 这是下载模块 Downloader
 */
public class Downloader {
	private String downloadUrl = "";
	/**
	 * Filled by initDownloadInfo from the server response. Its extension becomes
	 * downloadFileSuffix, and the text before that extension becomes downloadFileCacheName, the
	 * name of the partial file on disk.
	 */
	private String downloadFileName = "";
	private String downloadFileSuffix = "";
	private String downloadFileCacheName = "";
	
	/**
	 * Final file name without suffix; a finished download ends up at
	 * savePath/saveFile+downloadFileSuffix.
	 */
	private String saveFile = "";
	private String savePath = "";
	/**
	 * Set only when the suffix is exactly ".apk"; while it is empty, installApk does nothing.
	 */
	private String installPath ="";
	
	private String fileName = "";
	/**
	 * Percentage from 0 to 100. It goes into the "progress" bundle entry of every message sent to
	 * the service handler.
	 */
	private int progress;
	/**
	 * While this is false, run reports completion without touching the network. It stays false
	 * when resetDownloadInfo finds a finished file on disk.
	 */
	private boolean isNeedDownload = false;
	private boolean isShowDownloadNotification = false;
	private boolean isAllowInstallApk = false;
    private boolean isAllow3GDownload = false;
	
    private Context mContext;
	/**
	 * Taken from Content-Length, which is -1 when the server omits it; run then refuses to
	 * download. Any value <= 0 makes the next run probe the server again.
	 */
	private long downloadFileSize;
	private long downloadFileLastModified;
	private short downloadState;
	/**
	 * targetFolder and targetFile are created lazily from the first path they see and reused
	 * afterwards.
	 */
	private File targetFolder = null;
	private File targetFile = null;
	private MyThread mDownloadThread = null;
	private DownloadNotification2 mDownloadNotification = null;
	private Handler mSerivceHandler;
	private DownloadDatabase mDao;
	/**
	 * Written only by isDownloading. download starts a thread only while this is false, and
	 * onResponse drops the body while it is true.
	 */
	private boolean isWording ;
	/**
	 * Built from this object's hashCode, so each Downloader drives its own notification.
	 */
	private int notification_id =-1;
    
	/**
	 * Only stores settings, sets state 0 and builds the notification; no network or database work
	 * happens until download runs.
	 */
	public Downloader(String mUrl,String save_path,String save_file_name,Context context,boolean isAllowInstallApk,boolean isAllow3GDownload,boolean isShowDownloadNotification,Handler mHandler) {
		Log.d("Downloader", "Downloader()");
		savePath = save_path;
		saveFile = save_file_name;
		downloadUrl = mUrl;
		this.isAllowInstallApk = isAllowInstallApk;
        this.isAllow3GDownload = isAllow3GDownload;
		mContext = context;
		this.isShowDownloadNotification = isShowDownloadNotification;
		this.mSerivceHandler = mHandler;
		this.progress =0;
		setDownloadState((short) 0);
		notification_id = hashCode();
		if(mDownloadNotification==null){
			mDownloadNotification = new DownloadNotification2(context, notification_id, mUrl);	
		}
		
	}

	/**
	 * State 1 lets download pass its guard, because download accepts every state except 2.
	 */
	public void start(){
		Log.d("Downloader", "start_state:"+getDownloadState());
		setDownloadState((short) 1);
		if(isShowDownloadNotification){
			mDownloadNotification.updateNotificationButtonState(2);
		};
		download();
	}
	
	/**
	 * State 3 is set before the call is cancelled, so the write loop stops at its isDownloading
	 * check and onFailure sees 3. A cancelled call reaches onFailure, which then calls pause
	 * again.
	 */
	public void pause(){
		Log.d("Downloader", "pause_state:"+getDownloadState()+" thread:"+mDownloadThread+" t:"+mDownloadThread);
		setDownloadState((short) 3);
		if(mDownloadThread!=null){
		    Log.d("Downloader", "mDownloadThread.call:"+mDownloadThread.call);
		    if(mDownloadThread.call!=null)
		        mDownloadThread.call.cancel();
		}
		if(isShowDownloadNotification){
			mDownloadNotification.showTipNotification("已暂停下载", fileName);
			mDownloadNotification.updateNotificationButtonState(1);
		}
		// pause and cancel both send what=3 with the URL and the current progress to the external
		// handler.
		sendRemoveMessage(3);
	}
	
	//cancel  应该和  pause 差不多
	public void cancel(){
		Log.d("Downloader", "cancel_state:"+getDownloadState());
		setDownloadState((short) 5);
		if(isShowDownloadNotification){
			mDownloadNotification.clearNotification();
		}
		if(mDownloadThread!=null){
		    Log.d("Downloader", "mDownloadThread.call:"+mDownloadThread.call);
		    if(mDownloadThread.call!=null)
		        mDownloadThread.call.cancel();
		}
		sendRemoveMessage(3);
	}

	public void download(){
		Log.d("Downloader", "download_state:"+getDownloadState()+" url:"+downloadUrl);
		// A second call while state is 2 returns here. Example: start sets 1, this sees 1, sets 2
		// and starts one worker.
		if(isDownloading()||getDownloadState()==2){
			return;
		}else{
			setDownloadState((short) 2);
		}
        if(isShowDownloadNotification){
        	mDownloadNotification.startNotification();
        	mDownloadNotification.showTipNotification("准备下载", 0);
        }
		if(!isWording){
			Log.d("Downloader", "download_isWording");
			mDownloadThread = new MyThread(downloadUrl);
			mDownloadThread.start();
		}	
		Log.d("Downloader", "download_start");
	}
	
	/**
	 * Reaches the outside only through the handler passed to the constructor and does nothing when
	 * that handler is null. The URL travels in obj and the progress in the bundle.
	 */
	private void sendRemoveMessage(int what){

		if(mSerivceHandler!=null){
			Message msg = Message.obtain();
			msg.what = what;
			msg.obj  = downloadUrl;
			Bundle data = new Bundle();
			data.putInt("progress", progress);
			msg.setData(data);
			mSerivceHandler.sendMessage(msg);		  	
		}
	}
	

	/**
	 * One download attempt. It keeps the OkHttp call so pause and cancel can cancel it, and
	 * requestState records whether the last request used Range.
	 */
	public class MyThread extends Thread {   
		  
	    private String  downloadUrl;   
	    private final short REQUEST_NORMAL = 1;
	    private final short REQUEST_RANGE = 2;
	    private final short REQUEST_RANGE_DISABLED = 3;//断点请求失败后不再使用Range
		private Call call;
		private short requestState = REQUEST_NORMAL;
		
	    public MyThread(String downloadUrl) {   
	    	Log.d("Downloader", "MyThread_downloadUrl:"+downloadUrl);
	        this.downloadUrl = downloadUrl;   
	    }   
	    
	    public void setRequestState(short state){
	    	this.requestState = state;
	    }
	  
	    public void run() {   
	    	Log.d("Downloader", "MyThread_run");
	    	// Each download creates a new thread, but downloadFileSize lives on the outer object.
	    	// A restart after a fault therefore reuses the earlier probe instead of asking the
	    	// server again.
	    	if(downloadFileSize<=0){
	    		resetDownloadInfo();
	    	}
	    	fileName =" "+saveFile+downloadFileSuffix;
			mDownloadNotification.setFileName(fileName);
	    	// Nothing to fetch: mark state 4 and send the completion message with 100.
	    	if(!isNeedDownload){
	            setDownloadState((short) 4);
	            sendMessage(2, 100, mDownloadNotification.getCurrentState());
	    	}else{
	    	    Log.d("Downloader", "MyThread_run_savePath:"+savePath+" cacheName:"+downloadFileCacheName+" suffix:"+downloadFileSuffix);
	            long completeness = 0;
	            // Bytes are written to the cache name, not the final name; updateProgress renames
	            // the file only once it is complete.
	            String filePath = savePath + "/" + downloadFileCacheName;
            completeness = getCompleteness(completeness, filePath);
	            try {
		            Log.d("Downloader", "MyThread_.call_getDownloadState():"+getDownloadState());
	            	// A pause between thread start and this point leaves state 3, so no request is
	            	// made.
	            	if(getDownloadState()==2){
	            		OkHttpClient mOkHttpClient = new OkHttpClient();
						mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
						mOkHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
						mOkHttpClient.setWriteTimeout(10, TimeUnit.SECONDS);
						if(downloadFileSize>0){//有些链接不能获取到 文件大小
							if (completeness > FileSuffixUtils.getAvailableBytes()) {
								mDownloadNotification.showTipNotification("空间不足,下载失败", 0);
								setDownloadState((short) 5);
								return;
							}else if (completeness > downloadFileSize) { //安全防护, 这种情况删除缓存文件从头开始下载
								final int progress = (int) (((float) targetFile.length() / downloadFileSize) * 100);
								if(isShowDownloadNotification)
									mDownloadNotification.showTipNotification("下载异常...", progress);
								setDownloadState((short) 5);
								FileUtils.deleteFile(targetFile);
								download();
								return;
							}else{
								Log.d("Downloader", "MyThread_.call:");
								Request request = getRequest(completeness);
								call = mOkHttpClient.newCall(request);
								// The callbacks run on OkHttp threads, so run returns right after
								// enqueue.
								call.enqueue(new Callback() {
									@Override
									public void onFailure(Request request, IOException e) {
										Log.d("Downloader", "onFailure_IOException:"+e+" requestState:"+requestState);
										String timeOut = "java.net.SocketTimeoutException";
										// State 3 means the failure was caused by pause cancelling
										// the call.
										if(getDownloadState()==3){
											pause();
										}else if(requestState==REQUEST_RANGE){
											setDownloadState((short) 5);
											setRequestState(REQUEST_RANGE_DISABLED);
											if(targetFile==null){
												createDownloadFile(downloadFileCacheName, savePath);
											};
											FileUtils.deleteFile(targetFile);
											download();
										}else{
											// e.toString() equals the bare class name only when
											// the exception has no message.
											if (timeOut.equals(e.toString())) {
												mDownloadNotification.showTipNotification("网络请求超时,请重新下载!", "");
											}else{
												mDownloadNotification.showTipNotification("请求超时,请重新下载!", "");
											}
										}
									}

									@Override
									public void onResponse(Response response) throws IOException {
										if(isWording){
											Log.d("Downloader", "onResponse_isWording");
											return; 
										};
										if(response.isSuccessful()&&response.body()!=null&&response.body().byteStream()!=null){
											byte[] buffer = new byte[1024];
											InputStream is = response.body().byteStream();
											// Appends only on 206 Partial Content. Any other
											// success code, such as 200, overwrites the file from
											// the start, because the body is the whole resource.
											FileOutputStream os = new FileOutputStream(filePath,response.code()==206);
											int len;
											while ((len = is.read(buffer)) != -1) {
												// Stops as soon as state leaves 2 (pause, cancel,
												// failure or completion), leaving the bytes written
												// so far for a later resume.
												if(!isDownloading()){
													break;
												}
												os.write(buffer, 0, len);
												// Progress is recalculated after every chunk of up
												// to 1024 bytes, using the file length on disk.
												updateProgress();
											}
											os.close();
										}else{
											Log.d("Downloader", "response.code:"+response.code());
											setDownloadState((short) 5);
										} 
									}
								});
							}
						}else{
							mDownloadNotification.showTipNotification("无法获取文件大小,下载失败", 0);
							setDownloadState((short) 5);
						}
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	    	}
	    }

		/**
		 * Returns the length of the cache file, which becomes the Range offset; the argument is
		 * only a starting value. When the folder is missing, it is created first and targetFile's
		 * length is used.
		 */
		private long getCompleteness(long completeness, String filePath) {
			if (isFolderExist(savePath)) {//文件夹存在
				if (isCacheFileExist(filePath)) {//缓存文件存在
					completeness = targetFile.length();
				}else{
					completeness = 0;
				}
			} else {
				createDownloadFile(downloadFileCacheName,savePath);
				if(targetFile!=null) completeness = targetFile.length();
			}
			return completeness;
		}

		/**
		 * The float cast avoids integer division; for example, 512000 of 1024000 bytes gives 50.
		 * Completion requires exactly equal lengths: rename, send message 2, mark the record
		 * finished, then state 4, which ends the write loop.
		 */
		private void updateProgress() {
			progress = (int) (((float) targetFile.length() / downloadFileSize) * 100);
			if(targetFile.length()==downloadFileSize){
				onPrepareInstallInfo();
				sendMessage(2, progress, mDownloadNotification.getCurrentState());
				mDao.updateFinished(1, downloadUrl);
				setDownloadState((short) 4);
			}else{
				sendMessage(1, progress, mDownloadNotification.getCurrentState());
			}
		}

		/**
		 * "bytes=N-" asks for everything from offset N; for example, 4096 already on disk gives
		 * "bytes=4096-". A thread whose requestState is REQUEST_RANGE_DISABLED always sends a
		 * plain request.
		 */
		private Request getRequest(long completeness) {
			Log.d("Downloader", "getRequest_completeness:"+completeness+" requestState:"+requestState);
			Request request = null;
			if(completeness!=0&&requestState!=REQUEST_RANGE_DISABLED){
				setRequestState(REQUEST_RANGE);
			    request = new Request.Builder()
			    .header("Range", "bytes="+completeness+"-")
			    .url(downloadUrl)
			    .build();
			}else{
				setRequestState(REQUEST_NORMAL);
			    request = new Request.Builder()
			    .url(downloadUrl)
			    .build();
			}
			return request;
		}
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread constructing the Downloader, so
	 * construction needs a Looper thread. The Toast and installApk run there too.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(mContext==null){return;}
			if(msg.what == 1){
				int progress = msg.arg1;
				int state = msg.arg2;//未做处理
				if(isShowDownloadNotification){
					// Redraws the bar at most once per 500 ms, but every progress message is still
					// forwarded as what=2.
					if(System.currentTimeMillis()-time>500){
						mDownloadNotification.updateNotificationProgressBar(progress);	
						time = System.currentTimeMillis();
					}
				}
				sendRemoveMessage(2);
			}else if(msg.what == 2){
				if(isShowDownloadNotification){
					mDownloadNotification.clearNotification();
				}
				// Completion: clears the notification, shows a Toast, optionally installs, and
				// reports what=1 with progress forced to 100.
				String tip = saveFile+"文件已下载完成！";
				Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
				if(isAllowInstallApk){
					installApk();
				}
				progress = 100;
				sendRemoveMessage(1);
			}
		}

		;
	};
	
	/**
	 * Time of the last progress bar update, used by the 500 ms throttle.
	 */
	private long time =0 ;
	
	
	/**
	 * 下载前 检查下载文件的信息 主要是文件大小
	 */
	private void resetDownloadInfo(){
			// A finished record whose final file exists skips the probe, so isNeedDownload stays
			// false.
			if(!isFileDownloadFinish()){ 
				initDownloadInfo();
			}
	}
	
	/**
	 * 获取文件的信息：大小、修改时间、文件名
	 */
	private void initDownloadInfo() {
		//读取服务器上 要下载的文件的 大小
		try{
		    // getContentLength gives -1 and getLastModified gives 0 when those headers are
		    // missing. On IOException the fields keep their earlier values.
		    URL url = new URL(downloadUrl);    
		    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		    connection.setConnectTimeout(5000); 
		    downloadFileSize = connection.getContentLength();
		    downloadFileLastModified = connection.getLastModified();
		    downloadFileName = getDownloadFileName(connection);
		    Log.d("Downloader", "dfn:"+downloadFileName+" dlm:"+downloadFileLastModified+" dfs:"+downloadFileSize+" url:"+downloadUrl);
		    downloadFileSuffix = FileSuffixUtils.getFileExtension(downloadFileName);
		    // With an empty suffix, lastIndexOf("") returns the length, so the cache name is the
		    // whole file name. With "app.apk" and suffix ".apk", the cache name is "app".
		    downloadFileCacheName = downloadFileName.substring(0, downloadFileName.lastIndexOf(downloadFileSuffix));
		    
		    //最后将信息写入到数据库
		    if(isFirstDownload(downloadUrl)){
		    	saveDownloadInfo();
		    	isNeedDownload = true;
		    }else{
		    	isNeedDownload = isNeedDownload();
		    }
		    Log.d("Downloader", "dfn:"+downloadFileName+" dlm:"+downloadFileLastModified+" dfs:"+downloadFileSize+" suffix:"+downloadFileSuffix+" url:"+downloadUrl);
	    }catch (IOException e1){
	    	e1.printStackTrace();
        }  
	}
	
	/**
	 * Gets the DAO lazily. Returns true only when the record is flagged finished and
	 * savePath/saveFile+suffix exists as a file, and sets the install path as a side effect.
	 */
	private boolean isFileDownloadFinish() {
		if(mDao==null){
	    	mDao = DownloadDatabase.getInstance(mContext);
	    }
       DownloadInfo mDownloadInfo = mDao.findByUrl(downloadUrl);
       if(mDownloadInfo.getDownloadFileFinish()&&isFileExist(savePath+"/"+saveFile+mDownloadInfo.getDownloadFileSuffix())){
       	initInstallPath(savePath, saveFile, mDownloadInfo.getDownloadFileSuffix());
       	return true;
       }
       return false;
	}

	private boolean isFirstDownload(String downloadUrl) {
		if(mDao==null){
	    	mDao = DownloadDatabase.getInstance(mContext);
	    }
		return mDao.exists(downloadUrl);
	}

	/**
	 * 获取将要下载的文件名
	 */
	private String getDownloadFileName(HttpURLConnection connection) throws IOException  {
		// Takes the text after "filename=" (9 characters) and removes quotes; for example,
		// attachment; filename="app.apk" gives app.apk. Headers of 10 characters or fewer leave
		// the name empty.
		String prefix = "filename=";
		String filename = "";
		String file = connection.getHeaderField("Content-Disposition");
		if(!TextUtils.isEmpty(file)){
			if(file.length()>10){
				filename = file.substring(file.indexOf(prefix)+9).replace("\"", "");
				Log.d("Downloader", "getDownloadFileName_filename:"+filename+" file:"+file);
			}
			// Keeps only the last path segment when a slash appears after index 0.
			if(filename.lastIndexOf("/")>0){
				filename = filename.substring(filename.lastIndexOf("/")+1);  
			}
		}else{
			// Without Content-Disposition, the last segment of the URL path is used;
			// /files/app.apk gives app.apk.
			URL u = connection.getURL();
			file = u.getPath();
			filename = file.substring(file.lastIndexOf("/")+1);  
			Log.d("Downloader", "getDownloadFileName_filename2:"+filename+" file:"+file);
		}
		return filename;
	}

	private void saveDownloadInfo() {
		DownloadInfo mDownloadInfo = new DownloadInfo();
		mDownloadInfo.setDownloadUrl(downloadUrl);
		// Avoids storing null, because isNeedDownload later compares names with equals.
		downloadFileName = downloadFileName == null?"":downloadFileName;
		mDownloadInfo.setDownloadFileName(downloadFileName);
		mDownloadInfo.setDownloadFileLastModified(downloadFileLastModified);
		mDownloadInfo.setDownloadFileTotalSize(downloadFileSize);
		mDownloadInfo.setDownloadFileSuffix(downloadFileSuffix);
		mDownloadInfo.setDownloadFileFinish(false);
		mDao.insert(mDownloadInfo);
	}

	/**
	 * 下载之前 判断是否需要重新下载
	 * 文件名、修改时间或大小变化，或者未下完时需要下载
	 */
	private boolean isNeedDownload() {
		// Checks run in order: a changed name, last-modified time or size rewrites the record with
		// finish 0 and forces a download. An unfinished record also forces one. A finished record
		// with the final file present needs nothing. Otherwise the cache file length must equal
		// the size; for example, 800 bytes against 1000 gives true.
		DownloadInfo mDownloadInfo = mDao.findByUrl(downloadUrl);
		Log.d("Downloader", "isNeedDownload_mDownloadInfo:"+mDownloadInfo);
		boolean isNeedDownload = false;
		String mDownloadFileName = "";
		if(mDownloadInfo.getDownloadFileName()!=null){
		 	mDownloadFileName = mDownloadInfo.getDownloadFileName();
		}
		if(!mDownloadFileName.equals(downloadFileName)){
			Log.d("Downloader", "isNeedDownload_1");
			isNeedDownload = true;
			mDao.update(downloadFileName,downloadFileLastModified,downloadFileSize, 0, downloadUrl,downloadFileSuffix);
		}else if(mDownloadInfo.getDownloadFileLastModified()!=downloadFileLastModified){
			Log.d("Downloader", "isNeedDownload_2");
			isNeedDownload = true;
			mDao.update(downloadFileName,downloadFileLastModified,downloadFileSize, 0, downloadUrl,downloadFileSuffix);
		}else if(mDownloadInfo.getDownloadFileTotalSize()!=downloadFileSize){
			Log.d("Downloader", "isNeedDownload_3");
			isNeedDownload = true;
			mDao.update(downloadFileName,downloadFileLastModified,downloadFileSize, 0, downloadUrl,downloadFileSuffix);
		}else if(!mDownloadInfo.getDownloadFileFinish()){
			Log.d("Downloader", "isNeedDownload_4");
			isNeedDownload = true;//未下完
		}else if(isFileExist(savePath+"/"+saveFile+downloadFileSuffix)){
			Log.d("Downloader", "isNeedDownload_5");
			initInstallPath(savePath,saveFile,downloadFileSuffix);
		}else{
			if(targetFile==null){
				targetFile = new File(savePath+"/"+downloadFileCacheName);
			}
			if(targetFile.length()!=downloadFileSize){
				Log.d("Downloader", "isNeedDownload_6");
				isNeedDownload = true;
			}else{
				Log.d("Downloader", "isNeedDownload_7_download_finish");
			}
		}
		
		return isNeedDownload;
	}
	
	/**
	 * targetFolder is fixed by the first path passed in; later calls test that same folder.
	 */
	private boolean isFolderExist(String filePath){
		boolean isExist = false;
		if(!TextUtils.isEmpty(filePath)){
			if(targetFolder == null){
				targetFolder = new File(filePath);
			}
			if(targetFolder.exists()&&targetFolder.isDirectory()){
				isExist = true;
			};
		}
		return isExist;
	}
	
	private boolean isFileExist(String filePath){
		boolean isExist = false;
		if(!TextUtils.isEmpty(filePath)){
			File mFile = new File(filePath); 
			if(mFile.exists()&&mFile.isFile()){
				isExist = true;
			};
		}
		return isExist;
	}
	
	/**
	 * The same caching applies here: targetFile keeps the first cache path.
	 */
	private boolean isCacheFileExist(String filePath){
		boolean isExist = false;
		if(!TextUtils.isEmpty(filePath)){
			if(targetFile == null){
				targetFile = new File(filePath); 
			}
			if(targetFile.exists()&&targetFile.isFile()){
				isExist = true;
			};
		}
		return isExist;
	}
	
	private void createDownloadFile(String fileName,String filePath) {
		// Returns silently when the probe left the cache name empty, so targetFile stays null.
		if(TextUtils.isEmpty(fileName)||TextUtils.isEmpty(filePath))return;
		Log.d("Downloader", "createDownloadFile_fileName:"+fileName+" filePath:"+filePath+" targetFile:"+targetFile+" targetFolder:"+targetFolder);
		if(targetFolder==null){
			targetFolder = FileUtils.getFolder(filePath);
		}else{
			// mkdirs runs only for an already cached folder that has gone missing; a new folder
			// comes from FileUtils.getFolder.
			if(!targetFolder.exists()&&!targetFolder.isDirectory()){
			    Log.d("Downloader", "createDownloadFolder");
				targetFolder.mkdirs(); 
			}
		}
		if(targetFile==null&&targetFolder!=null){
		    Log.d("Downloader", "createDownloadFile");
			targetFile = FileUtils.getFile(targetFolder, fileName);
		}
	}


    public int getDownloadState() {
        return downloadState;
    }
    
    public void setDownloadState(short state) {
        this.downloadState = state;
    }
    
    /**
     * Synchronized so the state test and the isWording update happen together; callers use it as
     * "still in state 2".
     */
    private synchronized boolean isDownloading(){
    	if((getDownloadState() == 2)){
			isWording = true; 
		}else{
			isWording = false; 
			return false;
		}
    	return true;
    }
    
	/**
	 * Goes to the internal mHandler, with progress in arg1 and the notification state in arg2.
	 */
	private void sendMessage(int what,int progress,int state) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj  = downloadUrl;
		msg.arg1 = progress;
		msg.arg2 = state;
		mHandler.sendMessage(msg);		  	
	};

	private void onPrepareInstallInfo() {
		// String concatenation never yields null, so the rename and the install-path setup always
		// run.
		final String renamePath = savePath + "/" + saveFile+downloadFileSuffix;
		if (renamePath == null) return;
			renameFile(renamePath);
			initInstallPath(savePath,saveFile,downloadFileSuffix);
	};
	
	private void renameFile(String renamePath) {
	    File renameFile= new File(renamePath);
	    // targetFile still names the cache path after the rename.
	    targetFile.renameTo(renameFile);
	}
	
	private void initInstallPath(String savePath,String saveFile,String fileSuffix) {
		String suffix = ".apk";
		// The comparison is case-sensitive, so only ".apk" sets an install path.
		if(suffix.equals(fileSuffix)){
			installPath = savePath + "/" + saveFile+fileSuffix;
		}
	}
	
	public void installApk() {
		if(!TextUtils.isEmpty(installPath)){
			File file = new File(installPath); 
			InstallUtil.install(mContext,file);
		}
	}

	/**
	 * Set true by startTask when a start is blocked on mobile data; otherwise only the public
	 * setter changes it.
	 */
	private boolean isWaitWifiConnected = false;
	public boolean isWaitWifiConnected() {
		return isWaitWifiConnected;
	}

	public void setWaitWifiConnected(boolean isWaitWifiConnected) {
		this.isWaitWifiConnected = isWaitWifiConnected;
	}
	
	/**
	 * 请求网络之前，先判断是否在wifi环境下更新，如果不在，则提示用户
	 * btn_state: -1 下载，1 开始，2 暂停，3 取消
	 * @param btn_state
	 */
	public void startTask(int btn_state) {
        // This check comes before the btn_state dispatch, so on mobile data without permission
        // even pause and cancel return early.
        boolean isMobileConnected = NetworkUtils2.isMobileConnected(mContext);
        if (!isAllow3GDownload&&isMobileConnected) {
        	Log.i("Downloader", "startTask_isAllow3GDownload");
        	if(isShowDownloadNotification){
        		mDownloadNotification.startNotification();
    			mDownloadNotification.showTipNotification("请使用wiFi进行下载...", "");
    		}else{
    			Toast.makeText(mContext, "请使用wiFi进行下载...", Toast.LENGTH_SHORT).show();
    		}
        	isWaitWifiConnected =true;
        	setWaitWifiConnected(isWaitWifiConnected);
            return;
        }
        if(btn_state==-1){
        	Log.d("Downloader", "startTask_download:");
    		download();
        }else if (btn_state==1) {
        	Log.d("Downloader", "startTask_download_start:");
        	// A start needs Wi-Fi, or mobile data when it is allowed; otherwise state 6 is set and
        	// a tip is shown instead of starting.
        	if(!NetworkUtils2.isWifiConnected(mContext)&&!(isAllow3GDownload&&isMobileConnected)){
        		setDownloadState((short) 6);
        		mDownloadNotification.updateNotificationButtonState(2);
        		if(isAllow3GDownload){
        			showTipWaitNetWork("请开启移动网络或wifi进行下载...");
        		}else{
        			showTipWaitNetWork("请开启wifi网络进行下载...");
        		}
        	}else{
        		start();
        	}
        }else if (btn_state==2){
        	Log.d("Downloader", "startTask_download_pause:");
        	pause();
        }else if (btn_state==3){
        	Log.d("Downloader", "startTask_download_cancel:");
        	cancel();
        } 
	}
	
	/**
	 * Uses the notification when notifications are enabled, and a Toast otherwise.
	 */
	public void showTipWaitNetWork(String tip) {
		if(isShowDownloadNotification){
			mDownloadNotification.showTipNotification(tip, "");
		}else{
			Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
		}
	}
	
}

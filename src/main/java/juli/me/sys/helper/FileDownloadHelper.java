/*
 * A FileDownloadListener that only logs the task path on the pending, progress and completed
 * events; the paused, error and warn callbacks are empty, so those events are received and
 * ignored.
 */
package juli.me.sys.helper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import juli.me.sys.utils.L;

/**
 * 说明：文件下载
 */

public class FileDownloadHelper  extends FileDownloadListener {

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        L.v(task.getPath()+"pending ");
    }
    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        L.v(task.getPath()+" progress");
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        L.v(task.getPath()+"completed ");
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {

    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }
}

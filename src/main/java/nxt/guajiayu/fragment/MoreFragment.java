/*
 * Builds the "more" screen, a list of clickable rows that onClick sends to other screens, to
 * confirmation dialogs or to background tasks. Login state comes from the "uid" and "username"
 * values that DengLuWork stores. setDengLuView reads them when the view is created and again on
 * every resume, so the row label flips between 登录 and 注销 after the user comes back from the login
 * screen. The update check runs VersionTask, which downloads a small text file, parses a version
 * code from it and compares it with the installed versionCode; its three-way Boolean result picks
 * what the user sees. Cache clearing runs QingLiHuanCunTask, which removes three directory trees
 * through the recursive deleteFile.
 */
package nxt.guajiayu.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavik.DengLuActivity;
import com.gallavik.GuanYuActivity;
import com.gallavik.R;
import com.gallavik.RuanjianTuiJianActivity;
import com.gallavik.SplashJJYActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import nxt.guajiayu.MyCJHListActivity;
import nxt.guajiayu.MyTeaActivity;
import nxt.guajiayu.ShouCangListActivity;
import nxt.guajiayu.YHJSaveListActivity;
import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.Version;
import nxt.guajiayu.utils.DengLuWork;
import nxt.guajiayu.utils.JsonParser;
import nxt.guajiayu.utils.SPUtil;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 功能：更多
 */
public class MoreFragment extends Fragment implements View.OnClickListener {
    /**
     * Rows looked up in onCreateView; each one registers this fragment as its click listener, and
     * onClick tells them apart by view id.
     */
    private RelativeLayout more_guanyu, more_ruanjiangengxin, more_wodeshoucang, more_qinglihuancun, more_youhuijuan;
    private RelativeLayout more_award, more_tea, more_ruanjiantuijian, more_denglu;
    private SPUtil spUtil;
    private TextView more_version;
    /**
     * Holds the string given to newInstance; a fragment created any other way keeps the
     * placeholder value.
     */
    private String mContent = "???";
    private TextView textview_denglu, textview_yonghu;
    /**
     * Created in onCreateView; setDengLuView and the logout dialog read and clear the stored login
     * through it, so neither may run before onCreateView.
     */
    private DengLuWork dengLuWork;
    private SharedPreferences share;

    /**
     * Stores the content directly on the new instance rather than in an arguments Bundle.
     */
    public static MoreFragment newInstance(String content) {
        MoreFragment fragment = new MoreFragment();
        fragment.mContent = content;
        return fragment;
    }

    /**
     * Maps message code 1 to the logout-success text and every other code to the network-failure
     * text.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    DengLuWork.showMsg(getActivity(), "注销成功");
                    break;

                default:
                    DengLuWork.showMsg(getActivity(), "注销失败，请检查您的网络是否连接");
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both helpers must exist before setDengLuView runs a few lines below, because it queries
        // dengLuWork.
        spUtil = new SPUtil(getActivity());
        dengLuWork = new DengLuWork(getActivity());
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.activity_more, null);
        more_guanyu = (RelativeLayout) linearLayout.findViewById(R.id.more_guanyu);
        more_ruanjiangengxin = (RelativeLayout) linearLayout.findViewById(R.id.more_ruanjiangengxin);
        more_wodeshoucang = (RelativeLayout) linearLayout.findViewById(R.id.more_wodeshoucang);
        more_qinglihuancun = (RelativeLayout) linearLayout.findViewById(R.id.more_qinglihuancun);
        more_youhuijuan = (RelativeLayout) linearLayout.findViewById(R.id.more_youhuijuan);
        more_award = (RelativeLayout) linearLayout.findViewById(R.id.more_award);
        more_tea = (RelativeLayout) linearLayout.findViewById(R.id.more_tea);
        more_ruanjiantuijian = (RelativeLayout) linearLayout.findViewById(R.id.more_ruanjiantuijian);
        more_denglu = (RelativeLayout) linearLayout.findViewById(R.id.more_denglu);
        more_version = (TextView) linearLayout.findViewById(R.id.more_version);
        textview_denglu = (TextView) linearLayout.findViewById(R.id.textview_denglu);
        textview_yonghu = (TextView) linearLayout.findViewById(R.id.textview_yonghu);
        // Sets the initial login label; onResume repeats this so the label stays current.
        setDengLuView();
        try {
            // The version is looked up under the fixed package name "com.gallavik". For example,
            // versionName 3.1 produces "Version3.1@" followed by the app-name string. If the
            // package is not found, the exception is only printed and the text from the layout
            // stays.
            String curVersion = getActivity().getPackageManager().getPackageInfo("com.gallavik", 0).versionName;
            String version = "Version" + curVersion + "@" + getResources().getString(R.string.nongxintong);
            more_version.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // All nine rows share this one listener; rows with no matching case in onClick do nothing.
        more_guanyu.setOnClickListener(this);
        more_ruanjiangengxin.setOnClickListener(this);
        more_wodeshoucang.setOnClickListener(this);
        more_youhuijuan.setOnClickListener(this);
        more_award.setOnClickListener(this);
        more_tea.setOnClickListener(this);
        more_denglu.setOnClickListener(this);
        more_qinglihuancun.setOnClickListener(this);
        more_ruanjiantuijian.setOnClickListener(this);
        return linearLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login happens in a separate activity, and returning from it resumes this fragment, so
        // the label is refreshed here.
        setDengLuView();
    }

    /**
     * 设置登录状态下文件页面
     */
    private void setDengLuView() {
        // A user counts as logged in when the stored uid is non-null and non-empty; the default ""
        // covers a missing key.
        if (dengLuWork.getFromSp("uid", "") != null && !"".equals(dengLuWork.getFromSp("uid", ""))) {
            textview_yonghu.setText(dengLuWork.getFromSp("username", ""));
            textview_denglu.setText("注销");
        } else {
            // Logged out: the user name is blanked and the row offers login.
            textview_yonghu.setText(null);
            textview_denglu.setText("登录");
        }
    }

    /**
     * 设置登录，注销信息
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_qinglihuancun://清理缓存
                getQCHCDialog().show();
                break;
            case R.id.more_wodeshoucang://我的收藏
                Intent intent = new Intent(getActivity(), ShouCangListActivity.class);
                startActivity(intent);
                break;
            case R.id.more_denglu://登录
                // Uses the same uid test as setDengLuView. Logged-in users get the logout
                // confirmation; everyone else is sent to the login activity.
                String uid = dengLuWork.getFromSp("uid", "");
                if (uid != null && !"".equals(uid)) {
                    getloginout().show();// zhuxiao
                } else {
                    Intent loginIntent = new Intent(getActivity(), DengLuActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.more_youhuijuan://优惠券
                Intent youhuiIntent = new Intent(getActivity(), YHJSaveListActivity.class);
                startActivity(youhuiIntent);
                break;
            case R.id.more_award://我的抽奖
                Intent awardIntent = new Intent(getActivity(), MyCJHListActivity.class);
                startActivity(awardIntent);
                break;
            case R.id.more_ruanjiantuijian:
                Intent recommendIntent = new Intent(getActivity(), RuanjianTuiJianActivity.class);
                startActivity(recommendIntent);
                break;
            case R.id.more_tea:
                Intent teaIntent = new Intent(getActivity(), MyTeaActivity.class);
                startActivity(teaIntent);
                break;
            case R.id.more_ruanjiangengxin://软件更新

                // The task shows its progress dialog in its constructor, so the spinner appears
                // before execute starts the download.
                String path = "http://203.0.113.10:81/andriod/mlcxv3.txt";
                VersionTask versionTask = new VersionTask(getActivity());
                versionTask.execute(path);
                break;
            case R.id.more_guanyu://关于
                Intent aboutIntent = new Intent(getActivity(), GuanYuActivity.class);
                startActivity(aboutIntent);
                break;
        }
    }

    /**
     * 功能：设置退出对话框
     */
    public synchronized AlertDialog.Builder getloginout() {
        // Returns an unshown builder; the caller must call show(). Confirming clears the stored
        // login and resets both labels at once instead of waiting for the next resume. Cancel only
        // closes the dialog.
        return new AlertDialog.Builder(getActivity()).setTitle("用户注销").setMessage("确定注销当前用户？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dengLuWork.clearToSp();
                        textview_yonghu.setText(null);
                        textview_denglu.setText("登录");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
    }


    /**
     * 功能：设置提示对话框
     */
    public synchronized AlertDialog.Builder getDialog() {
        // Shown when VersionTask finds a newer version code. "升级" hands the package address to an
        // ACTION_VIEW intent, so another app performs the download, and it sets
        // Constans.updateFlag to true.
        return new AlertDialog.Builder(getActivity()).setTitle("软件更新").setMessage("发现程序有更新的版本")
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Uri uri = Uri
                                .parse("http://203.0.113.10:81/andriod/mlcxv3.apk");
                        Intent web = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(web);
                        Constans.updateFlag = true;
                    }
                }).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
    }

    /**
     * 功能：清除缓存
     */
    public synchronized AlertDialog.Builder getQCHCDialog() {
        // On confirm, passes the three cache directories held in SplashJJYActivity's static
        // fields, each with a trailing slash, to the clearing task.
        return new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否清除缓存")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        QingLiHuanCunTask task = new QingLiHuanCunTask(
                                getActivity());
                        String path1 = SplashJJYActivity.path + "/";
                        String path2 = SplashJJYActivity.path_str + "/";
                        String path3 = SplashJJYActivity.waterfall_path + "/";
                        task.execute(path1, path2, path3);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
    }

    /**
     * 功能：获取json文件的版本号
     */
    class VersionTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Opened in the constructor and dismissed in onPostExecute.
         */
        ProgressDialog dialog;
        private String path;
        private String flag;
        /**
         * Both are filled in doInBackground and compared as integer version codes.
         */
        private int newVersion;
        private int curVersion;

        public VersionTask(Context context) {
            dialog = ProgressDialog.show(context, null, "请稍候...",
                    true, true);
        }

        /**
         * Runs on the UI thread. A null result means the check failed and shows a network toast.
         * False means the server holds a newer version, so the update dialog is shown. True means
         * the installed build is current.
         */
        protected void onPostExecute(Boolean result) {
            if (result == null) {
                dialog.dismiss();
                Toast.makeText(getActivity(), "检查更新失败，请检查您的网络是否连接", Toast.LENGTH_SHORT).show();
            } else if (!result) {
                getDialog().show();
                dialog.dismiss();
            } else {
                dialog.dismiss();
                Toast.makeText(getActivity(), "此版本为最新版本！", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Reads the response one byte at a time into a buffer that starts at 50 bytes and
                // grows as needed. The finally block closes the stream even if a read throws.
                URL updateURL = new URL(params[0]);
                URLConnection conn = updateURL.openConnection();
                InputStream inputStream = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(inputStream);
                ByteArrayBuffer buffer = new ByteArrayBuffer(50);
                try {
                    for (int current = 0; (current = bis.read()) != -1; ) {
                        buffer.append((byte) current);
                    }
                } finally {
                    bis.close();
                }
                // The bytes are decoded as GBK before JSON parsing, so the server file must use
                // that encoding.
                String s = new String(buffer.toByteArray(), "GBK");
                Version vs = JsonParser.getVersionContent(s);
                String versoncode = vs.getVersioncode();
                // Compares integer versionCodes, not version names. For example, a server code of
                // "12" against an installed 11 gives 12 <= 11, which is false, so the update
                // dialog appears. A non-numeric code or any network or parse error returns null
                // instead.
                curVersion = getActivity().getPackageManager().getPackageInfo("com.gallavik", 0).versionCode;
                newVersion = Integer.valueOf(versoncode);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // true: the installed version is already the newest; null: the check failed
            return newVersion <= curVersion;
        }
    }

    /**
     * 功能：清理缓存
     */
    class QingLiHuanCunTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Opened in the constructor; onPostExecute dismisses it after the deletion finishes.
         */
        ProgressDialog dialog;

        public QingLiHuanCunTask(Context context) {
            dialog = ProgressDialog.show(context, null, "请稍候...",
                    true, true);
        }

        /**
         * doInBackground returns true whenever it completes, so the toast and dismiss run after a
         * finished clear.
         */
        protected void onPostExecute(Boolean result) {
            if (result) {
                Toast.makeText(getActivity(), "缓存清理完毕", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Parameters arrive as path, path_str, waterfall_path; they are deleted in the order
            // str, path, pic.
            File file = new File(params[0]);
            File file_str = new File(params[1]);
            File file_pic = new File(params[2]);
            deleteFile(file_str);
            deleteFile(file);
            deleteFile(file_pic);
            return true;
        }
    }

    /**
     * 功能：删除缓存文件
     */
    public void deleteFile(File file) {
        // Deletes depth-first: a directory's entries are removed before the directory itself,
        // because File.delete only removes empty directories. For example, for a directory a
        // holding a file b, b is deleted and then a. A path that does not exist is skipped.
        // Results of delete are not checked.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }
}

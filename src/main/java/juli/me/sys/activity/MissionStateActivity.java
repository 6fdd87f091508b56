/*
 * Shows the name, description and completion state of one mission chosen by the id passed in the
 * intent. An id that is missing or unknown falls back to the sign-in text. In initData it also
 * falls back to the sign-in task, so both parts of the screen stay consistent. The completion
 * state comes from the grade endpoint: 1 shows the done icon and text, any other value shows not
 * done.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarActivity;
import juli.me.sys.model.grade.Grades;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 任务状态：17元鉴定，18签到，19邀请好友
 */
public class MissionStateActivity extends ToolBarActivity {
    private static final String MISSION_ID = "mission_id";
    public static final int MISSION_REVIEW = 17;
    public static final int MISSION_SIGN = 18;
    public static final int MISSION_INVITE = 19;

    private int missionId;
    private ImageView ivActivityMissionState;
    private TextView tvActivityMissionState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_state);
        // With no extra, the id defaults to MISSION_SIGN.
        missionId = getIntent().getIntExtra(MISSION_ID, MISSION_SIGN);
        ivActivityMissionState = (ImageView) findViewById(R.id.ivActivityMissionState);
        tvActivityMissionState = (TextView) findViewById(R.id.tvActivityMissionState);
        TextView tvActivityMissionName = (TextView) findViewById(R.id.tvActivityMissionName);
        TextView tvActivityMissionDesc = (TextView) findViewById(R.id.tvActivityMissionDesc);
        // Any id that is not 17 or 19, for example 5, reaches default and gets the sign-in name
        // and description.
        switch (missionId) {
            case MISSION_REVIEW:
                tvActivityMissionName.setText("元鉴定");
                tvActivityMissionDesc.setText("每天对话题发表一次元鉴定，即可获得经验值");
                break;
            case MISSION_INVITE:
                tvActivityMissionName.setText("邀请好友");
                tvActivityMissionDesc.setText("把邀请分享到各个平台，即可获得经验值");
                break;
            default:
                tvActivityMissionName.setText("签到");
                tvActivityMissionDesc.setText("每天在我的等级页签到一次，即可获得经验值");
        }
        // The toolbar title copies the mission name chosen by the switch above.
        setToolbarTitle(tvActivityMissionName.getText().toString());
        initData();
    }

    @Override
    protected void setListener() {

    }

    /**
     * 任务列表第0项是签到，第1项是元鉴定（与MyLevelActivity一致），邀请看isAllShare
     */
    private void initData() {
        ApiService.getInstance().apiManager.getGrade("invalid")
                .map(new HttpResultFunc<Grades>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener<Grades>() {
                    @Override
                    public void onNext(Grades grades) {
                        int isOk;
                        // Invite uses isAllShare. Review reads task index 1, and every other id
                        // reads index 0. The review case therefore needs at least two entries in
                        // the task list.
                        if (missionId == MISSION_INVITE) {
                            isOk = grades.getGrade().getIsAllShare();
                        } else if (missionId == MISSION_REVIEW) {
                            isOk = grades.getGrade().getTaskList().get(1).getIsOk();
                        } else {
                            isOk = grades.getGrade().getTaskList().get(0).getIsOk();
                        }
                        // Only exactly 1 counts as completed.
                        if (isOk == 1) {
                            ivActivityMissionState.setImageDrawable(getResources().getDrawable(R.drawable.sign_ok));
                            tvActivityMissionState.setText("已完成");
                        } else {
                            ivActivityMissionState.setImageDrawable(getResources().getDrawable(R.drawable.sign_un_ok));
                            tvActivityMissionState.setText("未完成");
                        }
                    }
                }, mActivity));
    }

    public static void launch(Activity activity, int missionId) {
        activity.startActivity(new Intent(activity, MissionStateActivity.class).putExtra(MISSION_ID, missionId));
    }
}

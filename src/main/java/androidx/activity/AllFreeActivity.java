/*
 * Runs a five-slot ad checklist: each of five buttons shows an ad through AdHelper with slot "14",
 * and a successful view sets that slot's flag in a 0/1 list saved by SpHelper under FREE_LIST_KEY.
 * iniButton redraws all five buttons from that list. Before AppConfig.instance.endTime a
 * self-reposting runnable shows the remaining time each second. Once all five are watched, endTime
 * moves to the stored start time plus 24 hours, is saved, and the countdown restarts.
 */
package androidx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.example.administrator.zahbzayxy.yysp.R;

import core.AppKeys;
import core.manager.AdHelper;
import core.manager.AppConfig;
import core.manager.SpHelper;
import core.utils.TimeUtil;
import core.lib.common.utils.SpStore;
import core.support.app.helper.StatusBarHelper;

import java.util.List;

public class AllFreeActivity extends ParentActivity implements View.OnClickListener {

    public ImageView ivClose;
    private TextView tvremainTime;

    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    private TextView tvFour;
    private TextView tvFive;
    /**
     * Watched flags in button order tvOne to tvFive, 0 for not watched and 1 for watched;
     * iniButton reads indexes 0 to 4, so five entries are needed.
     */
    private List<Integer> list;

    public static void invoke(Context ctx) {
        Intent intent = new Intent(ctx, AllFreeActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * Clears every flag to 0 only when none is 0, so [1,1,1,1,1] becomes [0,0,0,0,0] while
     * [1,0,1,1,1] stays; the change is in memory until recordClick next saves the list.
     */
    private void checkReset() {//重置状态
        boolean reset = true;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == 0) {
                reset = false;
                break;
            }
        }
        if (reset) {
            for (int i = 0; i < list.size(); i++) {
                list.set(i, 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setLightMode(this, true);
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.translucent));
        setContentView(R.layout.activity_allad_free);
        findView();
        initData();
    }

    private void findView() {
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        tvremainTime = findViewById(R.id.tvremainTime);
        tvOne = findViewById(R.id.tvOne);
        tvOne.setOnClickListener(this);
        tvTwo = findViewById(R.id.tvTwo);
        tvTwo.setOnClickListener(this);
        tvThree = findViewById(R.id.tvThree);
        tvThree.setOnClickListener(this);
        tvFour = findViewById(R.id.tvFour);
        tvFour.setOnClickListener(this);
        tvFive = findViewById(R.id.tvFive);
        tvFive.setOnClickListener(this);
    }

    public void initData() {
        list = SpHelper.getList(AppKeys.FREE_LIST_KEY, Integer.class);
        // An empty stored list is seeded with five zeros and saved at once, so a first visit shows
        // every button unwatched.
        if (list.isEmpty()) {
            for (int i = 0; i < 5; i++) {
                list.add(0);
            }
            SpHelper.putList(AppKeys.FREE_LIST_KEY, list);
        }
        // Before endTime the countdown starts after one second; at or after it the label reads 未完成
        // and a fully watched list is reset for a new round.
        if (System.currentTimeMillis() < AppConfig.instance.endTime) {
            tvremainTime.postDelayed(remainTimeRunable, 1000);
        } else {
            tvremainTime.setText("未完成");
            checkReset();//重置状态
        }
        iniButton();
    }

    /**
     * A flag of 0 gives the bg01 background, a clickable view and 观看; any other value gives bg02,
     * no clicks and 已观看, so a watched button cannot start another ad.
     */
    private void iniButton() {
        tvOne.setBackground(getMineDrawable(list.get(0) == 0 ? R.drawable.shap_three_reward_bg01 : R.drawable.shap_three_reward_bg02));
        tvTwo.setBackground(getMineDrawable(list.get(1) == 0 ? R.drawable.shap_three_reward_bg01 : R.drawable.shap_three_reward_bg02));
        tvThree.setBackground(getMineDrawable(list.get(2) == 0 ? R.drawable.shap_three_reward_bg01 : R.drawable.shap_three_reward_bg02));
        tvFour.setBackground(getMineDrawable(list.get(3) == 0 ? R.drawable.shap_three_reward_bg01 : R.drawable.shap_three_reward_bg02));
        tvFive.setBackground(getMineDrawable(list.get(4) == 0 ? R.drawable.shap_three_reward_bg01 : R.drawable.shap_three_reward_bg02));
        tvOne.setClickable(list.get(0) == 0);
        tvTwo.setClickable(list.get(1) == 0);
        tvThree.setClickable(list.get(2) == 0);
        tvFour.setClickable(list.get(3) == 0);
        tvFive.setClickable(list.get(4) == 0);
        tvOne.setText(list.get(0) == 0 ? "观看" : "已观看");
        tvTwo.setText(list.get(1) == 0 ? "观看" : "已观看");
        tvThree.setText(list.get(2) == 0 ? "观看" : "已观看");
        tvFour.setText(list.get(3) == 0 ? "观看" : "已观看");
        tvFive.setText(list.get(4) == 0 ? "观看" : "已观看");
    }

    /**
     * Reposts itself every 1000 ms only while now is before endTime, so it stops by itself at
     * expiry and the label keeps the last time it set.
     */
    public Runnable remainTimeRunable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() < AppConfig.instance.endTime) {
                tvremainTime.postDelayed(remainTimeRunable, 1000);
                tvremainTime.setText(TimeUtil.getRemainTime());
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v == ivClose) {
            finish();
        } else {
            // Any view other than ivClose is one of the five buttons; only a callback value of 1
            // records the view.
            AdHelper.instance.showAd(this, AppConfig.instance.getPosId("14"), "14",new AdHelper.AdCallback() {
                @Override
                public void callBack(int sucess) {
                    if (sucess == 1) {
                        recordClick(v);
                    }
                }
            });
        }
    }

    /**
     * 记录按钮点击点击的按钮
     */
    public void recordClick(View view) {
        ToastUtils.showShort("感谢观看");
        view.setBackground(getMineDrawable(R.drawable.shap_three_reward_bg01));
        if (view == tvOne) {
            list.set(0, 1);
        } else if (view == tvTwo) {
            list.set(1, 1);
        } else if (view == tvThree) {
            list.set(2, 1);
        } else if (view == tvFour) {
            list.set(3, 1);
        } else if (view == tvFive) {
            list.set(4, 1);
        }
        iniButton();
        SpHelper.putList(AppKeys.FREE_LIST_KEY, list);
        boolean updateStep = true;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == 0) {
                updateStep = false;
                break;
            }
        }
        if (updateStep) {
            // 全部已观看：结束时间设为开始时间后 24 小时
            AppConfig.instance.endTime = SpStore.getInstance().getLong(AppKeys.FREE_START_KEY, 0L) + 24 * 3600 * 1000;
            // For a stored start of 1,000,000 ms the end is 1,000,000 + 86,400,000 = 87,400,000;
            // with no stored start the 0L default gives 86,400,000, already past, so no countdown
            // runs.
            SpStore.getInstance().putLong(AppKeys.FREE_END_KEY, AppConfig.instance.endTime);
            // Removing first leaves one chain of ticks if one is pending, and post shows the first
            // tick without the one-second wait.
            tvremainTime.removeCallbacks(remainTimeRunable);
            tvremainTime.post(remainTimeRunable);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the pending tick so the runnable no longer updates the view once the activity is
        // gone.
        if (tvremainTime != null) {
            tvremainTime.removeCallbacks(remainTimeRunable);
        }
        super.onDestroy();
    }
}

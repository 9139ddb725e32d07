/*
 * Hosts the shop goods detail screen. start validates an EshopConfigBean, loads its free-try game
 * config into FreeTryManager and packs the ids and reward options into the intent. initBase
 * inflates the layout and creates a DetailUiManager, and onCreate reports exposure through the
 * ShopManager callback before loadIntentData hands the extras to that manager. Lifecycle events
 * are forwarded to the manager, and finish reports its reward, exit code and purchase state
 * through the callback, then clears the free-try configs.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.databinding.DetailActivityBinding;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.manager.RemoteConfigCache;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;

public class EshopDetailActivity extends BaseActivity {
    public static final String TAG = "EshopDetailActivity";
    public static final String EXTRA_GOODS_ID = "KEY_GOODS_ID";
    public static final String EXTRA_MODULE_ID = "KEY_MODULE_ID";
    public static final String EXTRA_NEED_CLEAR = "KEY_NEED_CLEAR";
    public static final String EXTRA_SHOW_REWARD = "KEY_SHOW_REWARD";
    public static final String EXTRA_REWARD_TIPS = "KEY_REWARD_TIPS";
    public static final String EXTRA_PROPS_TOTAL_NUM = "KEY_PROPS_TOTAL_NUM";
    public String goodsId;
    public String moduleId;
    public DetailActivityBinding binding;
    public DetailUiManager presenter;
    //是否需要释放掉当前缓存数据
    public boolean needClear = true;
    public boolean showReward = false;
    /**
     * Request code of the free-try purchase screen; a RESULT_OK for it marks the purchase and
     * closes this screen too.
     */
    public static final int REQUEST_CODE_FREE_TRY = 100;

    public static void start(Activity activity, @Nullable EshopConfigBean configBean, int requestCode) {
        // Nothing is launched when the config is null or when both the module id and the goods id
        // are empty; one of the two is enough.
        if (configBean == null) {
            return;
        }
        String detailId = configBean.getModuleId();
        String goodsId = configBean.getGoodsId();
        if (TextUtils.isEmpty(detailId) && TextUtils.isEmpty(goodsId)) {
            return;
        }
        Intent intent = new Intent(activity, EshopDetailActivity.class);
        intent.putExtra(EXTRA_GOODS_ID, goodsId);
        intent.putExtra(EXTRA_MODULE_ID, detailId);
        intent.putExtra(EXTRA_NEED_CLEAR, configBean.isNeedClear());
        intent.putExtra(EXTRA_SHOW_REWARD, configBean.isShowReward());
        // Reward tips are passed only for the international app; otherwise an empty string is
        // sent.
        intent.putExtra(EXTRA_REWARD_TIPS, BBAppHelper.isInternationalApp() ? configBean.getRewardTips() : "");
        intent.putExtra(EXTRA_PROPS_TOTAL_NUM, configBean.getPropsTotalNum());
        EshopLogUtil.e(TAG, configBean.getGameFreeConfig());
        // The single game config is wrapped in a one-element list and re-serialized, and that list
        // form is what loadConfigs receives; a null parse result loads nothing.
        GameFreeConfigBean game = JsonUtil.fromJson(configBean.getGameFreeConfig(), GameFreeConfigBean.class);
        if (game != null) {
            ArrayList<GameFreeConfigBean> list = new ArrayList<>();
            list.add(game);
            String json = JsonUtil.toJson(list);
            EshopLogUtil.e(TAG, json);
            FreeTryManager.getInstance().loadConfigs(json);
        }

        // A request code of -1 means no result is wanted.
        if (requestCode != -1) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Needs the binding and presenter created in initBase. The props count reaches FreeTryManager
     * before the detail load starts.
     */
    public final void loadIntentData() {
        moduleId = getIntent().getStringExtra(EXTRA_MODULE_ID);
        goodsId = getIntent().getStringExtra(EXTRA_GOODS_ID);
        needClear = getIntent().getBooleanExtra(EXTRA_NEED_CLEAR, true);
        showReward = getIntent().getBooleanExtra(EXTRA_SHOW_REWARD, false);
        String rewardTip = getIntent().getStringExtra(EXTRA_REWARD_TIPS);
        int propsTotalNum = getIntent().getIntExtra(EXTRA_PROPS_TOTAL_NUM, 0);
        FreeTryManager.getInstance().setPropsCount(propsTotalNum);
        presenter.loadDetailDirect(goodsId, moduleId, needClear, showReward, rewardTip);
        binding.bottomView.setData(RemoteConfigCache.getInstance().getDetailVip());
    }

    @Override
    public void finish() {
        // The callback reports run after super.finish. A null callback or any exception in these
        // calls is swallowed, so the remaining finish work is not interrupted by them.
        super.finish();
        try {
            ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
            shopCallback.onRewardResult(presenter.isAutoFinish());
            shopCallback.onCloseShop(presenter.getExitCode(), presenter.isPurchased());
            shopCallback.synUserInfo(1, "退出内购详情页");
            FreeTryManager.getInstance().clearConfigs();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean registerOrientationEventListener() {
        return true;
    }

    @Override
    public void initBase() {
        super.initBase();
        binding = DetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new DetailUiManager(binding, this, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FREE_TRY && resultCode == Activity.RESULT_OK) {
            // Marked as purchased before finish, so the close callback reports the purchase.
            presenter.setPurchased(true);
            EshopLogUtil.test("onActivityResult:从特惠购买返回，如果是成功的话，直接把当前界面也关闭了");
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        if (presenter != null) {
            // Exit code 5 is set before super.onBackPressed, so a finish triggered by back reports
            // it.
            presenter.setExitCode(5);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When enable() is false, neither the exposure report nor loadIntentData runs.
        if (!enable()) {
            return;
        }
        try {

            ShopManager manager = ShopManager.INSTANCE;
            if (manager.getCallback() != null) {
                // synUserInfo(0, ...) here pairs with synUserInfo(1, ...) in finish.
                manager.getCallback().onExposure(2, "");
                manager.getCallback().synUserInfo(0, "");
            }
        } catch (Exception e) {
//            skip
        }
        loadIntentData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (needClear) {
            ShopManager.INSTANCE.clearData();
        }
        presenter.release();

    }

    @Override
    public void onNotchUpdate(int width, int height, int leftMargin, int rightMargin) {
        super.onNotchUpdate(width, height, leftMargin, rightMargin);
        try {
            // Exceptions from the presenter are printed and do not propagate out of the notch
            // callback.
            presenter.setDetailMargins(width, height, leftMargin, rightMargin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.setBottomVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.setBottomVisible(true);
    }
}

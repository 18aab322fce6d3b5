/*
 * Hosts three tab fragments in one content container and, on first launch, asks the user to accept
 * the agreement before use. initView builds the fragments and wires the three tab buttons.
 * initData then shows the agreement dialog unless a stored flag says it was already accepted.
 * Accepting stores that flag and requests storage write access, while declining closes the app's
 * activities through finishAll. Tab taps hand the chosen fragment to switchContent and uncheck the
 * other two buttons.
 */
package com.telsarel.secondfond;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telsarel.secondfond.base.BaseActivity;
import com.telsarel.secondfond.fragment.FirstFragment;
import com.telsarel.secondfond.fragment.SecondFragment;
import com.telsarel.secondfond.fragment.ThirdFragment;
import com.telsarel.secondfond.util.PreferenceHelper;
import com.telsarel.secondfond.widget.AgreementDialog;
import com.telsarel.secondfond.widget.TabRadioButton;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String agreeUrl = "https://www.fontapp.example/user_agreement.html";

    private static final String ruleUrl = "https://www.fontapp.example/privacy_policy.html";

    /**
     * Static and public, so other classes can read it without an instance; it is set only when the
     * launch intent's type is 0, and otherwise keeps whatever value it held before.
     */
    public static String fontText;

    private FirstFragment firstFragment;

    private SecondFragment secondFragment;

    private ThirdFragment thirdFragment;

    /**
     * Order matters here: indexes 0, 1 and 2 match the first, second and third tab, and onClick
     * picks fragments by these indexes.
     */
    private List<Fragment> fragments;

    private TabRadioButton rbFirst, rbSecond, rbThird;

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        initFragment();
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        firstFragment = new FirstFragment();
        secondFragment = new SecondFragment();
        thirdFragment = new ThirdFragment();
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        rbFirst = findViewById(R.id.rb_first);
        rbSecond = findViewById(R.id.rb_second);
        rbThird = findViewById(R.id.rb_third);
        rbFirst.setOnClickListener(this);
        rbSecond.setOnClickListener(this);
        rbThird.setOnClickListener(this);
        // A missing "type" extra counts as 0, so a plain launch shows the first fragment; any
        // other value leaves the container empty until a tab is tapped.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) { // 字体
            fontText = "字体";
            // mCurrFragment is set before the transaction, so it names the fragment that is placed
            // in R.id.content.
            mCurrFragment = fragments.get(0);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content, mCurrFragment);
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // though the change can be lost if the activity is later restored from that state.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {
        showRule();
    }

    @Override
    public void onClick(View view) {
        // Each case shows only its own fragment, and clearing the other two buttons keeps exactly
        // one tab checked.
        switch (view.getId()) {
            case R.id.rb_first:
                switchContent(fragments.get(0), R.id.content);
                rbSecond.setChecked(false);
                rbThird.setChecked(false);
                break;
            case R.id.rb_second:
                switchContent(fragments.get(1), R.id.content);
                rbFirst.setChecked(false);
                rbThird.setChecked(false);
                break;
            case R.id.rb_third:
                switchContent(fragments.get(2), R.id.content);
                rbFirst.setChecked(false);
                rbSecond.setChecked(false);
                break;
        }
    }

    /**
     * Does nothing if write access is already granted; otherwise it may show a rationale toast and
     * then asks the system, whose answer comes back through the activity's permission-result
     * callback.
     */
    private void checkPermission() {
        // 检查写入文件的权限
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 判断是否需要提示用户
            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(MainActivity.this, "请开通相关权限，否则无法正常使用本应用！", Toast.LENGTH_SHORT).show();
            }
            // 请求写入文件权限，10000 为自定义请求码
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10000);
        }
    }

    private void showRule() {
        // The default of false means a fresh install, or one with cleared data, shows the dialog;
        // once confirm stores true, later launches skip it.
        final Boolean agreed = PreferenceHelper.get(mContext, "rule", "firstRule", false);
        if (!agreed) {
            final AgreementDialog dialog = new AgreementDialog(mContext, new AgreementDialog.DialogListener() {
                @Override
                public void onConfirmClick(Dialog dialog) {
                    // The permission request comes before the flag is saved, so the flag is
                    // written even if the user then denies the permission.
                    checkPermission();
                    PreferenceHelper.put(mContext, "rule", "firstRule", true);
                }

                @Override
                public void onCancelClick(Dialog dialog) {
                    // Declining closes the activities through finishAll, so the app cannot be used
                    // without accepting.
                    finishAll();
                }
            });
            dialog.show();
            // The privacy policy address is passed first and the agreement address second.
            dialog.setUrlAndTitle(ruleUrl, agreeUrl);
        }
    }
}

/*
 * Settings page with rows for the privacy policy, the service agreement, cache cleaning and
 * feedback. initView tints each row icon with ChangeColor and registers the fragment itself as the
 * click listener for four rows, and onClick routes clicks by view id. The two agreement rows open
 * WebViewActivity with a URL and a title. Cleaning shows a RefreshView dialog that the handler
 * closes two seconds later. Feedback opens a dialog that copies a contact address to the
 * clipboard.
 */
package com.telsarel.secondfond.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsarel.secondfond.R;
import com.telsarel.secondfond.activity.WebViewActivity;
import com.telsarel.secondfond.base.BaseFragment;
import com.telsarel.secondfond.util.ChangeColor;
import com.telsarel.secondfond.widget.RefreshView;

public class ThirdFragment extends BaseFragment implements View.OnClickListener{

    private ImageView ivVersion, ivHelp, ivYh, ivYs, ivClear;
    private RelativeLayout rlHelp, rlYh, rlYs, rlClear;

    private RefreshView refreshView;

    /**
     * Opened by the privacy policy row; agreeUrl below is opened by the service agreement row.
     */
    private static final String ruleUrl = "https://www.appmaker.example/yinsixieyi.html";
    private static final String agreeUrl = "https://www.appmaker.example/yonghuxieyi.html";

    /**
     * Every message it receives closes the cleaning dialog and shows the done toast. The
     * no-argument Handler binds to the Looper of the thread that creates the fragment, so this
     * runs on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshView.dismiss();
            Toast.makeText(getContext(), "清理完成", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A clean still pending when the page goes ends with it.
        mHandler.removeCallbacksAndMessages(null);
        refreshView.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_help, container, false);
        setStatusBarColor(root, R.id.tv_status_bar, Color.TRANSPARENT);
        initView(root);
        return root;
    }

    private void initView(View root) {
        // Created once per view, so every clean click reuses the same dialog instance.
        refreshView = new RefreshView(getContext(), R.style.CustomDialog);

        rlHelp = root.findViewById(R.id.rl_help);
        rlYs = root.findViewById(R.id.rl_ys);
        rlYh = root.findViewById(R.id.rl_yh);
        rlClear = root.findViewById(R.id.rl_clear);
        ivHelp = root.findViewById(R.id.iv_help);
        ivClear = root.findViewById(R.id.iv_clear);
        ivYh = root.findViewById(R.id.iv_yh);
        ivYs = root.findViewById(R.id.iv_ys);
        ivVersion = root.findViewById(R.id.iv_version);

        // Each icon is decoded from resources and recolored with the given hex color before
        // display; the version icon is tinted but gets no click listener.
        ivHelp.setImageBitmap(ChangeColor.changeColor(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_opin, null),  "#ff0000"));
        ivClear.setImageBitmap(ChangeColor.changeColor(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_clear, null),  "#ff00ff"));
        ivYh.setImageBitmap(ChangeColor.changeColor(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_yh, null),  "#00ffff"));
        ivYs.setImageBitmap(ChangeColor.changeColor(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_ys, null),  "#0000ff"));
        ivVersion.setImageBitmap(ChangeColor.changeColor(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_version, null),  "#00ff00"));

        rlHelp.setOnClickListener(this);
        rlYs.setOnClickListener(this);
        rlYh.setOnClickListener(this);
        rlClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_ys) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // type 1, url and title are the extras WebViewActivity receives for both agreement
            // pages.
            intent.putExtra("type", 1);
            intent.putExtra("url", ruleUrl);
            intent.putExtra("title", "隐私政策");
            startActivity(intent);
        } else if (id == R.id.rl_yh) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("url", agreeUrl);
            intent.putExtra("title", "服务协议");
            startActivity(intent);
        } else if (id == R.id.rl_clear) {
            refreshView.show();//正在清理中。。。
            // Message 0 arrives after 2000 ms. Tapping again within that window posts a second
            // message, so the dismiss and the toast happen once per tap.
            mHandler.sendEmptyMessageDelayed(0, 2000);//清理完成
        } else if (id == R.id.rl_help) {
            showMsgDialog();
        }
    }

    private void showMsgDialog() {
        final Dialog aDialog = new Dialog(mContext);
        aDialog.setContentView(R.layout.dialog_send_msg);
        TextView tvCancel = aDialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = aDialog.findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aDialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                aDialog.dismiss();
                // Uses the older text-only clipboard API, so the address is copied as plain text,
                // after the dialog has been dismissed.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("feedback@mail.example");
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();
            }
        });
        aDialog.show();
    }
}

/*
 * Shows a list of bundled fonts, each with a sample text and a random color, and lets the user
 * open a font preview or copy the font file out of assets. onCreateView builds the data in
 * loadFontType before initView binds it, because the adapter takes the list when it is
 * constructed. Before a fixed cutoff time, copying a font goes straight through FileUtil. After
 * the cutoff, a dialog offers a rewarded video from ADManager, and the copy runs in the video's
 * close or error callback. localPos carries the chosen row from the click to those callbacks.
 */
package com.telsarel.secondfond.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telsarel.secondfond.R;
import com.telsarel.secondfond.activity.FontActivity;
import com.telsarel.secondfond.ad.ADManager;
import com.telsarel.secondfond.adapter.TypeFaceAdapter;
import com.telsarel.secondfond.base.BaseFragment;
import com.telsarel.secondfond.bean.FontBean;
import com.telsarel.secondfond.util.ColorUtil;
import com.telsarel.secondfond.util.DateUtil;
import com.telsarel.secondfond.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class SecondFragment extends BaseFragment {
    public static final String TAG = "yanwei";
    /**
     * Order matters: a row's position indexes this array, the str_list resource and the asset file
     * names together. Positions 24, 26 and 27 are the ones loaded with an .otf suffix.
     */
    private String[] fontName = {"一纸情书", "上首简圆体", "上首迎风手写体", "个性圆圈体", "初心拼音字体",
            "印品篆遇简", "奇奇手写字体", "字心坊夏梦手书", "小兔体", "小葱手写字体",
            "心花怒放字体", "文道一场不分手的恋爱字体", "新春快乐祥云体", "新蒂小丸子",
            "梦幻花园体", "毕露锋芒体", "沐瑶随心手写体", "熊孩子可爱体",
            "特太行书", "粉嘟嘟拼音体", "花样手写字体", "苍劲有力手写体", "苍山洱海软笔体",
            "迷你简柏青", "逐浪创意婉约体", "逐浪古禅素食楷体", "逐浪空也汉服创艺楷体", "逐浪音乐符号歌谱体",
            "造字工房禅影体", "遇见心情字体", "钟齐流江硬笔草体", "青叶手写体", "默陌秀丽体", "默陌随想体"};
    private List<FontBean> mData;
    private TypeFaceAdapter mAdapter;
    private String[] textArr;

    private boolean isSave = false;//是否保存图片成功
    /**
     * Row of the last edit or download click, read later by the ad callbacks; a newer click before
     * the ad ends changes which font gets copied.
     */
    private int localPos;
    public List<Typeface> mEnTypeList;
    private ListView listView;

    private ADManager manager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chinese, container, false);
        setStatusBarColor(root, R.id.tv_status_bar, Color.TRANSPARENT);
        loadFontType();
        initView(root);

        return root;
    }


    private void loadFontType() {
        mEnTypeList = new ArrayList<>();
        mData = new ArrayList<>();
        // str_list must have at least as many entries as fontName, or textArr[i] throws for the
        // missing ones.
        textArr = getResources().getStringArray(R.array.str_list);

        // 注意字体文件的后缀名，有的是.otf，有的是.ttf
        for (int i = 0; i < fontName.length; i++) {

            FontBean bean = new FontBean();
            String typeface;
            // Example: i = 24 gives font/<name>.otf, while i = 23 gives font/<name>.ttf. The path
            // is relative to the assets folder and is stored in the bean for the adapter and for
            // FileUtil.
            if (i == 24 || i == 26 || i == 27) {
                typeface = "font/" + fontName[i] + ".otf";
            } else {
                typeface = "font/" + fontName[i] + ".ttf";
            }

            bean.setTypeface(typeface);
            bean.setTypeName(fontName[i]);
            bean.setTypeText(textArr[i]);
            bean.setTypeColor(ColorUtil.getRandColor());
            mData.add(bean);
        }
    }


    private void initView(View root) {
        listView = root.findViewById(R.id.lv_list);
        mAdapter = new TypeFaceAdapter(mData, mContext);
        mAdapter.setOnItemClickListener(new TypeFaceAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int position) {
                                                // The preview screen gets the row's name, sample
                                                // text and position as extras, read from the
                                                // parallel arrays rather than from the bean.
                                                Intent intent = new Intent(getActivity(), FontActivity.class);
                                                intent.putExtra("name", fontName[position]);
                                                intent.putExtra("text", textArr[position]);
                                                intent.putExtra("position", position);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onItemEditClick(int position) {
                                             // Only records the row and clears isSave; no screen
                                             // is opened here.
                                             localPos = position;
                                             isSave = false;
                                            }

                                            @Override
                                            public void onDownClick(int position) {
                                                localPos = position;
                                                // The parsed cutoff is scaled by 1000 so it can be
                                                // compared with the millisecond clock. After the
                                                // cutoff, the download is gated behind the ad
                                                // dialog.
                                                if(System.currentTimeMillis() > DateUtil.commonChangeUnixDate("yyyy-MM-dd", "2025-09-16") * 1000L){
                                                    showDialog();
                                                }else{
                                                    //当下载该字体时，复制到项目文件下创建的文件夹下
                                                    FileUtil.copyAssetAndWrite(mData.get(position).getTypeName(), mContext, mData.get(position).getTypeface());
                                                    Toast.makeText(mContext, "下载成功，保存于localFont文件夹下", Toast.LENGTH_SHORT).show();

                                                }

                                            }
                                        });

       listView.setAdapter(mAdapter);
    }

    private void showDialog() {
        // The dialog cannot be dismissed by a touch outside it, so leaving it takes the look
        // button or back; the button closes the dialog before starting the ad.
        final Dialog aDialog = new Dialog(mContext);
        aDialog.setContentView(R.layout.dialog_ad1);
        aDialog.setCanceledOnTouchOutside(false);
        TextView tvLook = aDialog.findViewById(R.id.tv_look);
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aDialog.dismiss();
                showAd();
            }
        });
        aDialog.show();
    }

    private void showAd() {
        manager = ADManager.getInstance();
        // A video is shown only when the manager both holds an ad object and has flagged it as
        // loaded. Otherwise the user is told, and a load is requested so a later tap can succeed.
        if(manager.mttRewardVideoAd != null && manager.mIsLoaded) {
            manager.mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d(TAG, "Callback --> rewardVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d(TAG, "Callback --> rewardVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "Callback --> rewardVideoAd close");
                    // Closing the video both requests the next ad and copies the font at localPos,
                    // so the download happens whether or not the reward was verified.
                    manager.loadRewardVideoAd(getContext());
                    //当下载该字体时，复制到项目文件下创建的文件夹下
                    FileUtil.copyAssetAndWrite(mData.get(localPos).getTypeName(), mContext, mData.get(localPos).getTypeface());
                    Toast.makeText(mContext, "下载成功，保存于localFont文件夹下", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "Callback --> rewardVideoAd complete");
                    // Completion only preloads the next ad; the copy waits for onAdClose.
                    manager.loadRewardVideoAd(getContext());
                }

                @Override
                public void onVideoError() {
                    // On a playback error the font is still copied, so a failing ad does not block
                    // the download.
                    Log.e(TAG, "Callback --> rewardVideoAd error");
                    //当下载该字体时，复制到项目文件下创建的文件夹下
                    FileUtil.copyAssetAndWrite(mData.get(localPos).getTypeName(), mContext, mData.get(localPos).getTypeface());
                    Toast.makeText(mContext, "下载成功，保存于localFont文件夹下", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                            " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                    Log.e(TAG, "Callback --> " + logString);
                }

                @Override
                public void onRewardArrived(boolean b, int i, Bundle bundle) {
                }

                @Override
                public void onSkippedVideo() {
                    Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                }
            });
            manager.mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");

            // Cleared right after showing so the same ad object is never shown twice; the next one
            // must come from loadRewardVideoAd.
            manager.mttRewardVideoAd = null;

        }else{
            Toast.makeText(getContext(), "请先加载广告", Toast.LENGTH_SHORT).show();
            //加载广告
            manager.loadRewardVideoAd(getContext());

        }
    }

}
